package G4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zipoapps.permissions.MultiplePermissionsRequester

/**
 * Permissions refused for good: opens the app's settings page, where they can be granted.
 */
class PermissionDeniedCallback(private val activity: Activity) : (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
