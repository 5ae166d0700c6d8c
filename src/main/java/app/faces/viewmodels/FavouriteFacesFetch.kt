/*
 * Fetches watch faces for the band saved in shared preferences, keeps only those whose objectId is
 * in objectIds, sorts them by createdAt ascending and shows them in the adapter. The fetched
 * response is stored in the caller's shared holder, so the caller can read it after fetch returns.
 * The network call runs on the calling coroutine's dispatcher. Only the adapter update and
 * clearing isLoading move to the main thread.
 */
package app.faces.viewmodels

import ralrenia.adapters.WatchFaceAdapter
import com.bradavo.miband6.R
import com.bradavo.miband6.api.ApiResponse
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.viewmodels.FavouriteListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class FavouriteFacesFetch(private val viewModel: FavouriteListViewModel, private val response: Ref.ObjectRef<ApiResponse>, private val query: String, private val objectIds:  ArrayList<String>, private val onResult:  WatchFaceAdapter){
    suspend fun fetch(){
        // A missing preference reads as 0, which matches no band id and takes the fallback branch.
        when (viewModel.prefs.sharedPreferences.getInt("selectedBand", 0)) {
            R.id.band4 -> response.element = viewModel.api.getRalreNiaBand4("100", "0", query, query)
            R.id.band5 -> response.element = viewModel.api.getRalreNiaBand5("100", "0", query, query)
            R.id.band6 -> response.element = viewModel.api.getRalreNiaBand6("100", "0", query, query)
            R.id.band7 -> response.element = viewModel.api.getRalreNiaBand7("100", "0", query, query)
            else -> {
                // Unknown band: fall back to the Band 6 catalogue without a sort order
                response.element = viewModel.api.getRalreNiaBand6("100", "0", "", query)
            }
        }

        val list = Ref.ObjectRef<List<WatchFaceItem>>()
        list.element = response.element.results

        val resultList = ArrayList<WatchFaceItem>()

        // The membership test scans objectIds for each item, and any duplicates in the results are
        // kept.
        for (item in list.element) {
            if(objectIds.contains(item.objectId)) resultList.add(item)
        }

        // Sorts ascending, so a face created earlier comes before one created later.
        list.element = resultList.sortedWith(Comparator { wf1, wf2 ->
            compareValues(wf1.createdAt, wf2.createdAt)
        })

        // Both of these touch UI state, so they run on Main, after filtering and sorting.
        withContext(Dispatchers.Main) {
            onResult.replaceItems(list.element)
            viewModel.isLoading.value = false
        }
    }
}
