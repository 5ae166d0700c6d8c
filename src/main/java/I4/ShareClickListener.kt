package I4

import android.content.Intent
import android.view.View
import com.bradavo.miband6.views.SearchList
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Kind 0: the share button sends the app's store link. Kind 1: the author opens the search by
 * that author.
 */
class ShareClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            activity.startActivity(Intent(activity, SearchList::class.java).putExtra("query", activity.author))
        } else {
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
                type = "text/plain"
            }
            activity.startActivity(sendIntent)
        }
    }
}
