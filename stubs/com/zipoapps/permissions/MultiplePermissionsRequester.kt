// Stand-in for the premium SDK's permission helper (not served). It really asks for the runtime
// permissions through the Activity Result API. Callers set three callbacks, then call f():
// f = all granted, g = a rationale is due (the callback may call f() again to ask),
// h = refused for good (the system no longer asks).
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
    var f: ((MultiplePermissionsRequester) -> Unit)? = null
    var g: ((MultiplePermissionsRequester) -> Unit)? = null
    var h: ((MultiplePermissionsRequester) -> Unit)? = null

    private var rationaleShown = false

    // Registered at construction: the callers build it in onCreate, before the activity starts.
    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = result.filterValues { !it }.keys
            when {
                denied.isEmpty() -> f?.invoke(this)
                denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> h?.invoke(this)
            }
        }

    /** Whether every permission is granted. */
    fun g(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Requests the missing permissions; the rationale callback comes first, once. */
    fun f() {
        when {
            g() -> f?.invoke(this)
            !rationaleShown && g != null &&
                permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> {
                rationaleShown = true
                g?.invoke(this)
            }
            else -> launcher.launch(permissions)
        }
    }
}
