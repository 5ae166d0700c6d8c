/*
 * Tests WatchFacePagingSource against the band 6 API from ListScreens.component. Each test does
 * one Refresh load of 30 with no key. The tests check the order, the filters read from langList,
 * typeList, selectedTags and selectedCategory, and nextKey. The @Before method selects band 6
 * before each test.
 */
package ralrenia.adapters

import androidx.paging.PagingSource
import com.bradavo.miband6.R
import com.bradavo.miband6.api.ApiResponse
import com.bradavo.miband6.api.WatchFaceApi
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.views.ListScreens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The band 6 data: ocean (English, Digital, animals, 1520), sakura (Russian, Analog, anime, PAI, 310),
 *  racer (Spanish, Digital, sports, 4890), night (Multilingual, Analog, nature, Alarm, 75). */
@RunWith(RobolectricTestRunner::class)
class WatchFacePagingSourceTest {
    private val store get() = ListScreens.store

    @Before
    fun band6() = store.putInt("selectedBand", R.id.band6)

    private val api get() = ListScreens.component.watchFaceApiProvider.get()

    private fun load(api: WatchFaceApi = this.api): PagingSource.LoadResult.Page<Int, WatchFaceItem> = runBlocking {
        WatchFacePagingSource(api, store)
            .load(PagingSource.LoadParams.Refresh(null, 30, false)) as PagingSource.LoadResult.Page
    }

    private fun ids() = load().data.map { it.objectId }

    @Test
    fun newestFirstAndOnePageWhenTheSourceHasNoMore() {
        val page = load()
        assertEquals(listOf("b6-night", "b6-sakura", "b6-ocean", "b6-racer"), page.data.map { it.objectId })
        // Only four faces come back, fewer than 30, so there is no next page.
        assertNull(page.nextKey)
    }

    @Test
    fun filtersByLanguageTypeTagAndCategory() {
        store.putStringList("langList", arrayListOf("English", "Spanish"))
        assertEquals(listOf("b6-ocean", "b6-racer"), ids())
        store.putStringList("typeList", arrayListOf("Digital"))
        store.putStringList("langList", arrayListOf())
        store.putStringList("selectedTags", arrayListOf("Alarm", "PAI"))
        // Only analog faces carry Alarm or PAI, and Digital excludes them, so filters of different
        // kinds combine with AND. Values within one list, such as English or Spanish, combine with
        // OR.
        assertEquals(emptyList<String>(), ids())
        store.putStringList("typeList", arrayListOf())
        // With the type filter cleared, night matches through Alarm and sakura through PAI, so any
        // one selected tag is enough.
        assertEquals(listOf("b6-night", "b6-sakura"), ids())
        store.putStringList("selectedTags", arrayListOf())
        store.putInt("selectedCategory", 10)
        assertEquals(listOf("b6-racer"), ids())
    }

    @Test
    fun aFullPageThatTheFiltersEmptyStillLeadsToTheNext() {
        val ocean = load().data.first { it.objectId == "b6-ocean" }
        // Delegates every call to the real API except the band 6 query, which returns 30 copies of
        // the English ocean face.
        val fullPage = object : WatchFaceApi by api {
            override suspend fun getRalreNiaBand6(limit: String, skip: String, order: String, where: String) =
                ApiResponse(List(30) { ocean })
        }
        store.putStringList("langList", arrayListOf("Russian"))
        val page = load(fullPage)
        assertEquals(emptyList<WatchFaceItem>(), page.data)
        // The Russian filter removes all 30 copies, yet nextKey is 0 + 30, so paging advances by
        // the raw page size rather than stopping on an empty filtered page.
        assertEquals(30, page.nextKey)
    }
}
