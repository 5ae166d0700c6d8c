package I4

import android.view.View
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Close button of the install progress sheet (kind 2), which is not cancelable otherwise.
 */
class CloseClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.installProgressDialog?.dismiss()
    }
}
