/*
 * Robolectric tests for the watch face detail screen: shown fields, favourite toggling, author
 * search, and installing through MiBandService onto a BandStandIn band. setUp starts FileServer
 * before each test; face paths such as faces/b6-ocean.bin are files under stubs/fileserver/files,
 * as the install test's byte comparison shows. install() launches the screen, taps install and
 * waits for the downloaded path. It then runs MiBandService by hand from the recorded intent,
 * because Robolectric only records started services.
 */
package com.bradavo.miband6.views

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import app.glide.SharedPrefsStore
import band.BandStandIn
import com.bradavo.miband6.R
import com.bradavo.miband6.bluetooth.MiBandService
import com.bradavo.miband6.models.WatchFaceItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import fileserver.FileServer
import com.bradavo.miband6.views.ListScreens.idleUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class WatchFaceDetailsActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FileServer.start()
        // Both permissions are granted up front, so the screen and service find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Every field is fixed except url. The "Steps" entry in specification is what install() checks
     * through the visible steps icon.
     */
    private fun face(url: String) = WatchFaceItem(
        objectId = "b6-ocean", image = "previews/b6-ocean.png", url = url, author = "Ann", downloads = 3,
        language = "English", timeformat = "24h", title = "Ocean", category = "Other", type = "Digital",
        specification = "Steps,Battery", createdAt = Date(0)
    )

    /** Launches the screen, taps install and runs the service that it starts. */
    private fun install(url: String): WatchFaceDetailsActivity {
        // Uses the same device_type value, 2, that InstallActivity sends for a band 6 selection.
        val intent = Intent(app, WatchFaceDetailsActivity::class.java).putExtra("watchFace", face(url)).putExtra("device_type", 2)
        val activity = Robolectric.buildActivity(WatchFaceDetailsActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.binding.ivStepsIcon.visibility)
        activity.binding.installButton.performClick()
        // A non-null path means the face file has been downloaded, and the service intent carrying
        // that path has been recorded.
        idleUntil("service start") { activity.path != null }
        val service = shadowOf(app).nextStartedService
        assertEquals(MiBandService::class.java.name, service.component!!.className)
        assertEquals(activity.path, service.getStringExtra("path"))
        // Builds the service from the recorded intent and calls onStartCommand with start id 1,
        // standing in for the platform starting it.
        val controller = Robolectric.buildService(MiBandService::class.java, service).create()
        controller.get().onStartCommand(service, 0, 1)
        return activity
    }

    @Test
    fun showsFaceTogglesFavouriteAndOpensAuthorSearch() {
        val intent = Intent(app, WatchFaceDetailsActivity::class.java).putExtra("watchFace", face("faces/b6-ocean.bin"))
            .putExtra("device_type", 2)
        val activity = Robolectric.buildActivity(WatchFaceDetailsActivity::class.java, intent).setup().get()
        assertEquals("Ann", activity.binding.authorValue.text.toString())
        assertEquals(app.getString(R.string.watchface_language_english), activity.binding.languageValue.text.toString())
        activity.binding.favoriteBtn.performClick()
        // A new SharedPrefsStore reads the same stored favList, so the first tap must persist the
        // id and the second must remove it.
        assertEquals(listOf("b6-ocean"), SharedPrefsStore(app).getStringList("favList"))
        activity.binding.favoriteBtn.performClick()
        assertTrue(SharedPrefsStore(app).getStringList("favList").isEmpty())
        activity.binding.authorValue.performClick()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchList::class.java.name, search.component!!.className)
        // Tapping the author opens SearchList with the author's name as the query.
        assertEquals("Ann", search.getStringExtra("query"))
    }

    @Test
    fun downloadsFaceAndInstallsItThroughTheService() {
        // The band is connected before the install starts, so the service finds it already
        // connected over GATT.
        val band = BandStandIn("Mi Smart Band 6").connect(app)
        val activity = install("faces/b6-ocean.bin")
        idleUntil("installed") { activity.installed }
        // The bytes the band received equal the file on disk, so neither the download nor the
        // upload changed the content.
        assertArrayEquals(File("stubs/fileserver/files/faces/b6-ocean.bin").readBytes(), band.received)
        assertEquals(app.getString(R.string.toast_installed), ShadowToast.getTextOfLatestToast())
        // The service sends percent; the bar (max 10,000) ends full.
        assertEquals(10_000f, activity.progressBinding!!.progressBar.progress)
        // The progress text shows the percent, not the raw bar value of 10,000.
        assertEquals("100%", activity.progressBinding!!.progressBar.progressText)
        // The progress dialog must be closed once installation completes.
        assertFalse(activity.installProgressDialog!!.dialog.isShowing)
    }

    @Test
    fun unreadableFaceFileShowsInstallFailedSheet() {
        // Installs the PNG preview as if it were a face file, with no band connected; the test
        // expects the failure sheet with a retry button and installed left false.
        val activity = install("previews/b6-ocean.png")
        idleUntil("failed sheet") { activity.installFailedDialog != null }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertNotNull(sheet.findViewById<View>(R.id.retry_button))
        assertFalse(activity.installed)
    }
}
