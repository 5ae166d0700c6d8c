package I4

import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Resumes the install of WatchFaceDetailsActivity once the Bluetooth permissions are granted.
 */
class PermissionsCallbackHandler(private val activity: WatchFaceDetailsActivity) {
    fun onPermissionsGranted() {
        activity.installWatchFace()
    }
}
