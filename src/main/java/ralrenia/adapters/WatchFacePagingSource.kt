/*
 * Loads watch faces for the Paging library with an offset key that steps by 30. Each load reads
 * the filters from SharedPrefsStore, fetches one page from the stored band's endpoint, then
 * filters and sorts that page on the client.
 */
package ralrenia.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.bradavo.miband6.R
import com.bradavo.miband6.api.WatchFaceApi
import com.bradavo.miband6.models.WatchFaceItem
import app.glide.SharedPrefsStore

class WatchFacePagingSource(
    val api: WatchFaceApi,
    val preferences: SharedPrefsStore,
) : PagingSource<Int, WatchFaceItem>() {

    /**
     * Index 0 is a placeholder that means no category filter; any other index gives the exact
     * category an item must have.
     */
    var categories = arrayOf( "Select Category", "animals", "anime", "animated", "big numbers", "brands", "childish", "movies", "games", "nature", "sports", "others" )

    /**
     * The offset key of the page that holds the anchor item (null for the first page).
     */
    override fun getRefreshKey(state: PagingState<Int, WatchFaceItem>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(30) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WatchFaceItem> {

        return try {
            val position = params.key ?: 0

            val langList = preferences.getStringList("langList")
            val tagsList = preferences.getStringList("selectedTags")
            val typeList = preferences.getStringList("typeList")
            val categoryIndex = preferences.sharedPreferences.getInt("selectedCategory", 0)
            val selectedSorting = preferences.sharedPreferences.getInt("sorting", 0)

            // An unknown band id falls back to Band 6, and each call asks for 30 items at this
            // offset.
            val response = when (preferences.sharedPreferences.getInt("selectedBand", 0)) {
                R.id.band4 -> api.getRalreNiaBand4("30",position.toString(),"","")
                R.id.band5 -> api.getRalreNiaBand5("30",position.toString(),"","")
                R.id.band6 -> api.getRalreNiaBand6("30",position.toString(),"","")
                R.id.band7 -> api.getRalreNiaBand7("30",position.toString(),"","")
                else ->  api.getRalreNiaBand6("30",position.toString(),"","")
            }

            // Filters see only this fetched page, so a page may hold fewer than 30 items, or none,
            // while more pages still follow. An empty list turns its filter off.
            var items = response.results
                items = if (langList.isNotEmpty()) items.filter { langList.any { lang -> lang == it.language }} else items
                items = if (typeList.isNotEmpty()) items.filter { typeList.any { type -> type == it.type }} else items
                items = if (tagsList.isNotEmpty()) {
                    items.filter { it.tagsList.any { tag -> tagsList.contains(tag) }}
                } else items
                items = if (categoryIndex != 0) items.filter { it.category == categories[categoryIndex] } else items
                // A sorting value of 1 orders this page by downloads; any other value orders it by
                // creation time.
                items = items.sortedWith(if (selectedSorting == 1) DownloadsComparator() else CreatedAtComparator() )

            // Keys use the raw result count. At offset 60 with 30 results, prevKey is 30 and
            // nextKey is 90.
            LoadResult.Page(
                data = items,
                prevKey = if (position == 0) null else position - 30,
                nextKey = if (response.results.size < 30) null else position + 30
            )
        } catch (e: Exception) {
            // Any exception, such as a network failure, becomes an Error result for the pager.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    /**
     * Swapping the arguments gives descending order, so the most downloads come first.
     */
    class DownloadsComparator : Comparator<WatchFaceItem> {
       override fun compare(first: WatchFaceItem, second: WatchFaceItem): Int {
        return compareValues(second.downloads, first.downloads)
       }
    }

    /**
     * The newest createdAt comes first.
     */
    class CreatedAtComparator : Comparator<WatchFaceItem> {
        override fun compare(first: WatchFaceItem, second: WatchFaceItem): Int {
            return compareValues(second.createdAt, first.createdAt)
        }
    }

}
