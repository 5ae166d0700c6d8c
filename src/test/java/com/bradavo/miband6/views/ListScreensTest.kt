/*
 * Robolectric tests for the face list screens (top downloads, favourites, search) and the Settings
 * band picker. Each test writes its preferences through ListScreens.store first, then builds the
 * activity. It waits with idleUntil until the view model's loading or empty flag settles, then
 * reads the ids from the RecyclerView's adapter. The expected ids depend on the faces served for
 * the band written to selectedBand, so every test sets that key itself before launching.
 */
package com.bradavo.miband6.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bradavo.miband6.R
import com.bradavo.miband6.api.WatchFaceApi
import com.bradavo.miband6.devices.miband7.FaceDetailBand7
import com.bradavo.miband6.viewmodels.TopDownloadsViewModel
import com.bradavo.miband6.views.ListScreens.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ralrenia.adapters.WatchFaceAdapter
import ralrenia.adapters.WatchFaceRepository
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    /**
     * A getter, so each access reads ListScreens.store again rather than keeping the first
     * instance.
     */
    private val prefs get() = ListScreens.store

    /**
     * Reads ralreNia from the adapter, not from laid-out rows, so it sees loaded items even before
     * any view holder exists. It throws ClassCastException if the view is not a RecyclerView
     * backed by a WatchFaceAdapter.
     */
    private fun ids(list: View) = (list as RecyclerView).let { (it.adapter as WatchFaceAdapter).ralreNia.map { f -> f.objectId } }

    /**
     * INVISIBLE and GONE both count as not visible here.
     */
    private fun visible(v: View) = v.visibility == View.VISIBLE

    @Test
    fun topDownloadsByDownloadsPerPeriodWithRetry() {
        prefs.putInt("selectedBand", R.id.band6)
        val top = Robolectric.buildActivity(TopDownloads::class.java).setup().get()
        val list = top.findViewById<View>(R.id.topList)
        // Waiting for isLoading false as well as a non-empty list makes the order check run only
        // once loading has finished, not as soon as the first items arrive.
        idleUntil("top list") { ids(list).isNotEmpty() && top.viewModel.isLoading.value == false }
        // Highest downloads first, matching the band 6 counts in WatchFacePagingSourceTest: racer
        // 4890, ocean 1520, sakura 310, night 75.
        assertEquals(listOf("b6-racer", "b6-ocean", "b6-sakura", "b6-night"), ids(list))
        top.findViewById<View>(R.id.top_month).performClick()
        // Each period button stores a day count in selectedPeriod: 31 for the month button and
        // 1000 for the all button.
        assertEquals(31, top.selectedPeriod)
        top.findViewById<View>(R.id.top_all).performClick()
        assertEquals(1000, top.selectedPeriod)
        // a failed load shows the error views; retry reloads with the same period
        top.viewModel.isOffline.value = true
        assertTrue(visible(top.findViewById(R.id.button_retry_top)) && !visible(list))
        top.findViewById<View>(R.id.button_retry_top).performClick()
        // Retry must bring the list back and finish loading with the period it already had.
        idleUntil("reloaded") { visible(list) && top.viewModel.isLoading.value == false }
        assertFalse(visible(top.findViewById(R.id.text_view_error_top)))
    }

    @Test
    fun failedTopDownloadsLoadIsOffline() {
        prefs.putInt("selectedBand", R.id.band6)
        // A dynamic proxy in which every WatchFaceApi call throws IOException, so the repository
        // fails without any network.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchFaceApi::class.java)) { _, _, _ -> throw IOException("offline") } as WatchFaceApi
        val vm = TopDownloadsViewModel(WatchFaceRepository(api, prefs), prefs)
        vm.loadTopDownloads(31)
        // Waits only for loading to end, so the failure path must both clear isLoading and set
        // isOffline.
        idleUntil("failed load") { vm.isLoading.value == false }
        assertEquals(true, vm.isOffline.value)
    }

    @Test
    fun periodGivesCreatedAtSince() {
        // Worked example: Date(24 × 86,400,000 ms) is 1970-01-25T00:00Z. Going back 12 days gives
        // 1970-01-13, so whereTag subtracts the period's days from the given date and asks for
        // createdAt on or after it.
        assertEquals("{\"createdAt\":{\"\$gte\":{\"__type\":\"Date\",\"iso\":\"1970-01-13T00:00:00.000Z\"}}}",
            TopDownloadsViewModel.whereTag(12, Date(24 * 86_400_000L)))
    }

    @Test
    fun favouritesShowSavedIdsOldestFirstElseEmptyView() {
        prefs.putInt("selectedBand", R.id.band6)
        // The saved order is night then racer, but the screen shows racer first, so the display
        // order comes from the faces rather than from favList. "gone" matches no face and is
        // dropped.
        prefs.putStringList("favList", arrayListOf("b6-night", "b6-racer", "gone"))
        val fav = Robolectric.buildActivity(FavouriteList::class.java).setup().get()
        val list = fav.findViewById<View>(R.id.favList)
        // A non-null isEmpty means the favourites load has finished, whether or not it found
        // anything.
        idleUntil("favourites") { fav.viewModel.isEmpty.value != null }
        assertEquals(listOf("b6-racer", "b6-night"), ids(list))
        assertFalse(visible(fav.findViewById(R.id.nofav)))

        prefs.putStringList("favList", arrayListOf())
        val none = Robolectric.buildActivity(FavouriteList::class.java).setup().get()
        idleUntil("no favourites") { none.viewModel.isEmpty.value != null }
        // An empty favList shows the nofav view and hides the refresh layout together with its
        // list.
        assertTrue(visible(none.findViewById(R.id.nofav)) && !visible(none.findViewById(R.id.fav_RefreshLayout)))
    }

    @Test
    fun searchByAuthorNewestFirstOpensDetailOfSavedBand() {
        prefs.putInt("selectedBand", R.id.band7)
        val search = Robolectric.buildActivity(SearchList::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchList::class.java).putExtra("query", "Jun")).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.searchList)
        idleUntil("search") { search.viewModel.isEmpty.value != null }
        assertEquals(listOf("b7-retro"), ids(list))
        // Rows exist only after a layout pass, so each poll lays the list out until position 0 has
        // a bound view holder to click.
        idleUntil("row") { ListScreens.layout(list); list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(search).nextStartedActivity
        // The detail screen follows the saved band: band 7 opens FaceDetailBand7, marked as coming
        // from search.
        assertEquals(FaceDetailBand7::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("sentFromSearch", false))

        val nobody = Robolectric.buildActivity(SearchList::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchList::class.java).putExtra("query", "Nobody")).setup().get()
        idleUntil("no result") { nobody.viewModel.isEmpty.value != null }
        assertTrue(visible(nobody.findViewById(R.id.search_noresult)))
    }

    @Test
    fun settingsChangesBandAndFacesListRestarts() {
        prefs.putInt("selectedBand", R.id.band6)
        // Keeps the controller rather than the activity, so the test can pause and resume
        // FacesList after the band changes.
        val faces = Robolectric.buildActivity(FacesList::class.java).setup()
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        settings.findViewById<View>(R.id.settings_band).performClick()
        // The band picker opens as a dialog; tapping band 7 must save the choice and close it.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<RadioButton>(R.id.band7).performClick()
        // Runs posted main-thread work so the click's effects are done before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.band7, prefs.getInt("selectedBand"))
        assertFalse(sheet.isShowing)
        // Resuming after the band change must make FacesList finish and start a fresh FacesList.
        faces.pause().resume()
        assertTrue(faces.get().isFinishing)
        assertEquals(FacesList::class.java.name, shadowOf(faces.get()).nextStartedActivity.component!!.className)
    }
}
