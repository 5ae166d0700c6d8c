package I4

import android.view.View
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Retry button of the install progress sheet (kind 0): starts the install again.
 */
class RetryClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.installProgressDialog?.dismiss()
        activity.installWatchFace()
    }
}
