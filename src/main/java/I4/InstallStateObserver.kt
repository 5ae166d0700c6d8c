package I4

import androidx.lifecycle.Observer
import com.bradavo.miband6.R
import com.bradavo.miband6.utils.ToastHelper
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Download state of the face file (kind 1): false when it failed, which the user is told.
 */
class InstallStateObserver(private val activity: WatchFaceDetailsActivity, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) ToastHelper.show(activity, activity.getString(R.string.wfd_download_failed))
    }
}
