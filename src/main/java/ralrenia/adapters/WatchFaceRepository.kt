/*
 * Fetches the 50 most downloaded watch faces for a tag from the stored band's endpoint.
 */
package ralrenia.adapters

import app.glide.SharedPrefsStore
import com.bradavo.miband6.R
import com.bradavo.miband6.api.ApiResponse
import com.bradavo.miband6.api.WatchFaceApi

class WatchFaceRepository(
    val api: WatchFaceApi,
    val preferences: SharedPrefsStore,
) {

    suspend fun getTopDownloads(tag: String): ApiResponse? {
        // Unlike the paging source, an unknown band id returns null instead of falling back to
        // Band 6.
        return when(preferences.getInt("selectedBand")) {
            R.id.band4 -> api.getRalreNiaBand4("50","0","-downloads",tag)
            R.id.band5 -> api.getRalreNiaBand5("50","0","-downloads",tag)
            R.id.band6 -> api.getRalreNiaBand6("50","0","-downloads",tag)
            R.id.band7 -> api.getRalreNiaBand7("50","0","-downloads",tag)
            else -> null
        }
    }
}
