/*
 * Queries the selected band's catalogue with the filter JSON and a newest-first order. On the main
 * thread it then keeps only faces by the given author, sorts them newest first and replaces the
 * adapter's items before clearing isLoading.
 */
package app.faces.viewmodels

import ralrenia.adapters.WatchFaceAdapter
import com.bradavo.miband6.R
import com.bradavo.miband6.api.ApiResponse
import com.bradavo.miband6.viewmodels.SearchListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SearchFacesFetch(private val viewModel: SearchListViewModel, private val filter: JSONObject, private val onResult:  WatchFaceAdapter, private val author: String) {

    suspend fun fetch(){
        var response = Ref.ObjectRef<ApiResponse>()
        val order = "-createdAt"
        // The filter object is serialised to its JSON text and passed as the query condition.
        val where = filter.toString()
        when (viewModel.prefs.sharedPreferences.getInt("selectedBand", 0)) {
            R.id.band4 -> response.element = viewModel.api.getRalreNiaBand4("100", "0", order, where)
            R.id.band5 -> response.element = viewModel.api.getRalreNiaBand5("100", "0", order, where)
            R.id.band6 -> response.element = viewModel.api.getRalreNiaBand6("100", "0", order, where)
            R.id.band7 -> response.element = viewModel.api.getRalreNiaBand7("100", "0", order, where)
            else -> {
                // An unknown or unset band uses the Band 6 catalogue, with the same order and
                // filter.
                response.element = viewModel.api.getRalreNiaBand6("100", "0", order, where)
            }
        }

        withContext (Dispatchers.Main) {
            // The standard library's filter builds an ArrayList, so this cast succeeds and gives
            // sortWith a mutable list. If no face matches the author, the list is empty and the
            // adapter is cleared.
            val list = response.element.results.filter { it.author == author } as ArrayList
            // Newest first
            list.sortWith(Comparator { wf1, wf2 ->
                compareValues(wf2.createdAt, wf1.createdAt)
            })

            onResult.replaceItems(list)
            // The loading flag is cleared only after the adapter holds the new list.
            viewModel.isLoading.value = false
        }
    }

}
