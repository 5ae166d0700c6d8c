package F4

import android.view.View
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Retry button of the bonding-failed sheet (kind 1): closes it and starts the install again.
 */
class DialogRetryClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.bondingFailedDialog?.dismiss()
        activity.installWatchFace()
    }
}
