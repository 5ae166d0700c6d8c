/*
 * Robolectric tests for FacesList startup and its load-error path. On first run there is no band
 * stored: the test picks band 7 from the picker sheet and expects the choice saved and the screen
 * restarted. On a fresh launch it expects band 7's faces. The other test swaps the injected
 * WatchFaceApi provider for a wrapper whose band-6 call fails once, then checks the error view,
 * the retry button and the list shown after retrying.
 */
package com.bradavo.miband6.views

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.bradavo.miband6.MiBandApplication
import com.bradavo.miband6.R
import com.bradavo.miband6.api.ApiResponse
import com.bradavo.miband6.api.WatchFaceApi
import com.bradavo.miband6.views.ListScreens.idleUntil
import com.bradavo.miband6.views.ListScreens.ids
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class FacesListTest {

    @Test
    fun firstRunAsksForBandThenListsItsFaces() {
        // ListScreens casts the application to MiBandApplication, so that cast depends on this
        // holding.
        assertTrue(RuntimeEnvironment.getApplication() is MiBandApplication)
        val first = Robolectric.buildActivity(FacesList::class.java).setup().get()
        // With no selectedBand stored, launching shows the band picker.
        val picker = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(picker.isShowing)

        picker.findViewById<RadioButton>(R.id.band7)!!.performClick()
        assertEquals(R.id.band7, ListScreens.store.getInt("selectedBand"))
        // Picking band 7 stores its id, dismisses the picker, finishes this instance and starts
        // FacesList again.
        assertTrue(!picker.isShowing && first.isFinishing)
        assertEquals(FacesList::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // The second launch finds band 7 stored and loads its three faces.
        val list = Robolectric.buildActivity(FacesList::class.java).setup().get()
        idleUntil("band 7 faces") { ids(list).size == 3 }
        assertEquals(listOf("b7-film", "b7-retro", "b7-tiger"), ids(list))
        val row = ListScreens.row(list, 0)
        assertEquals("Polish", row.findViewById<TextView>(R.id.language).text.toString())
        // The downloads label is a downward arrow followed by the count.
        assertEquals("\u2193 145", row.findViewById<TextView>(R.id.downloaded).text.toString())
        // The newest dialog is still the first picker, so the second launch opened no new one.
        assertTrue(ShadowDialog.getLatestDialog() === picker)
    }

    @Test
    fun retryAfterLoadErrorShowsTheFaces() {
        // Delegates every call to the real API, except the band-6 call, which throws IOException
        // only while calls is 0 (the first call).
        val api = ListScreens.component.watchFaceApiProvider.get()
        var calls = 0
        val failingOnce = object : WatchFaceApi by api {
            override suspend fun getRalreNiaBand6(limit: String, skip: String, order: String, where: String): ApiResponse {
                if (calls++ == 0) throw IOException("offline")
                return api.getRalreNiaBand6(limit, skip, order, where)
            }
        }
        // The provider is replaced before the activity is built, so FacesList gets the wrapper
        // when it fetches the API.
        ListScreens.component.watchFaceApiProvider = Provider { failingOnce }
        ListScreens.store.putInt("selectedBand", R.id.band6)
        val list = Robolectric.buildActivity(FacesList::class.java).setup().get()
        val retry = list.findViewById<View>(R.id.button_retry)
        idleUntil("error view") { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.text_view_error).visibility)

        retry.performClick()
        idleUntil("faces after retry") { ids(list).size == 4 }
        // After a successful retry, the retry button hides and the list shows.
        assertEquals(View.GONE, retry.visibility)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.watchList).visibility)
    }
}
