// Stand-in for the premium SDK's permission helper (not served). It really asks for the runtime
// permissions through the Activity Result API. Callers set three callbacks, then call request():
// onGranted = all granted, onRationale = a rationale is due (the callback may call request() again
// to ask), onPermanentlyDenied = refused for good (the system no longer asks).
package com.zipoapps.permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class MultiplePermissionsRequester(
    private val activity: AppCompatActivity,
    private val permissions: Array<String>
) {
    var onGranted: ((MultiplePermissionsRequester) -> Unit)? = null
    var onRationale: ((MultiplePermissionsRequester) -> Unit)? = null
    var onPermanentlyDenied: ((MultiplePermissionsRequester) -> Unit)? = null

    private var rationaleShown = false

    // Registered at construction: the callers build it in onCreate, before the activity starts.
    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = result.filterValues { !it }.keys
            when {
                denied.isEmpty() -> onGranted?.invoke(this)
                denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> onPermanentlyDenied?.invoke(this)
            }
        }

    /** Whether every permission is granted. */
    fun hasPermissions(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Requests the missing permissions; the rationale callback comes first, once. */
    fun request() {
        when {
            hasPermissions() -> onGranted?.invoke(this)
            !rationaleShown && onRationale != null &&
                permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> {
                rationaleShown = true
                onRationale?.invoke(this)
            }
            else -> launcher.launch(permissions)
        }
    }
}
