/*
 * Robolectric tests for the sort, filter and menu bottom sheets on FacesList, using the band-6
 * list of four faces. open clicks a toolbar button and returns the newest dialog, which must
 * already be showing. Each test then clicks inside the sheet and either waits for the paged list
 * to change through ListScreens.idleUntil or reads the intent the list started. The filter test
 * also reads the saved choices straight from the shared store.
 */
package com.bradavo.miband6.views

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.bradavo.miband6.R
import com.bradavo.miband6.teldeza.PremiumManager
import com.bradavo.miband6.views.ListScreens.idleUntil
import com.bradavo.miband6.views.ListScreens.ids
import com.bradavo.miband6.views.ListScreens.openList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FacesListSheetsTest {

    /**
     * The sheet must be shown by the click itself, before any idling.
     */
    private fun open(list: FacesList, button: Int): Dialog {
        list.findViewById<View>(button).performClick()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun sortByDownloadsReordersTheList() {
        val list = openList(R.id.band6, 4)
        // The order the list shows before any sort is chosen.
        assertEquals(listOf("b6-night", "b6-sakura", "b6-ocean", "b6-racer"), ids(list))
        val sheet = open(list, R.id.sort)
        sheet.click(R.id.downloads)
        assertFalse(sheet.isShowing)
        // Sorting by downloads gives b6-racer, b6-ocean, b6-sakura, b6-night, and choosing it
        // closes the sheet.
        idleUntil("sorted by downloads") { ids(list) == listOf("b6-racer", "b6-ocean", "b6-sakura", "b6-night") }
        // Reopening the sort sheet must show the downloads option checked.
        assertTrue(open(list, R.id.sort).findViewById<android.widget.RadioButton>(R.id.downloads).isChecked)
    }

    @Test
    fun filterKeepsMatchingFacesAndShowsOnReopeningCancelKeepsIt() {
        val list = openList(R.id.band6, 4)
        // Selecting PAI and pressing OK leaves only b6-sakura.
        var sheet = open(list, R.id.filter)
        sheet.click(R.id.pai)
        sheet.click(R.id.okButton)
        assertFalse(sheet.isShowing)
        idleUntil("PAI faces") { ids(list) == listOf("b6-sakura") }

        sheet = open(list, R.id.filter)
        // The reopened filter sheet marks PAI with the "selected" tag.
        assertEquals("selected", sheet.findViewById<View>(R.id.pai).tag)
        // English is picked, then cancelled. The stored tags stay ["PAI"], the language list stays
        // empty, English is unmarked on reopen and the list is unchanged.
        sheet.click(R.id.english)
        sheet.click(R.id.cancelButton)
        assertFalse(sheet.isShowing)
        assertEquals(listOf("PAI"), ListScreens.store.getStringList("selectedTags"))
        assertEquals(emptyList<String>(), ListScreens.store.getStringList("langList"))
        assertEquals(null, open(list, R.id.filter).findViewById<View>(R.id.english).tag)
        assertEquals(listOf("b6-sakura"), ids(list))
    }

    @Test
    fun menuEntriesReachTheirTargets() {
        val list = openList(R.id.band6, 4)
        // Each entry gets a freshly opened menu sheet, which must close when the entry is clicked.
        fun started(entry: Int): Intent {
            val sheet = open(list, R.id.menu)
            sheet.click(entry)
            assertFalse(sheet.isShowing)
            return shadowOf(list).nextStartedActivity
        }
        assertEquals(FavouriteList::class.java.name, started(R.id.action_favourite).component!!.className)
        assertEquals(TopDownloads::class.java.name, started(R.id.action_top_downloads).component!!.className)
        assertEquals(Settings::class.java.name, started(R.id.action_setting).component!!.className)
        assertEquals(Intent.ACTION_VIEW, started(R.id.action_videoHelp).action)

        val sheet = open(list, R.id.menu)
        // The remove-ads entry is visible, and clicking it must not make the user premium.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.action_removeAds).visibility)
        sheet.click(R.id.action_removeAds)
        assertFalse(PremiumManager.getInstance().isPremium)

        // loadingState is cleared first so the test can see action_all set it to true.
        list.getViewModel().loadingState.value = null
        open(list, R.id.menu).click(R.id.action_all)
        assertEquals(true, list.getViewModel().loadingState.value)
        // After the rate-app entry, the list must come back with its four faces.
        open(list, R.id.menu).click(R.id.action_rate_app)
        idleUntil("list after reload") { ids(list).size == 4 }
    }
}
