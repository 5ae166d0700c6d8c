package I4

import androidx.lifecycle.Observer
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Gets the path of the downloaded face file and hands it to the install through MiBandService.
 */
class InstallStartedObserver(private val activity: WatchFaceDetailsActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.path = value
        activity.pendingInstall = true
        activity.installWatchFace()
    }
}
