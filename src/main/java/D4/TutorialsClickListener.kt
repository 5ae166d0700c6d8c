package D4

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Tutorials button (kind 2, band 6 only): opens the install help video.
 */
class TutorialsClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=pzyAk_CI42c")))
    }
}
