package I4

import android.view.View
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Install button of WatchFaceDetailsActivity (kind 0): downloads the face file; the install starts
 * when the file is saved (InstallStartedObserver).
 */
class InstallClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = activity.watchFaceUrl ?: return
        activity.viewModel.downloadWatchFace(url, activity.objectId)
    }
}
