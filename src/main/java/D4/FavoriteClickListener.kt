/*
 * Reads the stored favourites, flips whether this face's objectId is among them, shows the filled
 * or bordered heart to match, and writes the list back.
 */
package D4

import android.view.View
import com.bradavo.miband6.R
import com.bradavo.miband6.views.WatchFaceDetailsActivity

/**
 * Favourite button (kind 2): adds or removes the face in "favList" and swaps the icon.
 */
class FavoriteClickListener(private val activity: WatchFaceDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The list is only edited in memory here, so nothing is stored until the putStringList
        // call at the end of onClick.
        val favList = activity.preferences.getStringList("favList")
        if (favList.contains(activity.objectId)) {
            // removeAll drops every copy of the id, so an id stored twice still ends up fully
            // removed.
            favList.removeAll { it == activity.objectId }
            activity.binding.favoriteBtn.setImageResource(R.drawable.ic_favorite_border_64px)
        } else {
            favList.add(activity.objectId)
            activity.binding.favoriteBtn.setImageResource(R.drawable.ic_favorite_64px)
        }
        activity.preferences.putStringList("favList", favList)
    }
}
