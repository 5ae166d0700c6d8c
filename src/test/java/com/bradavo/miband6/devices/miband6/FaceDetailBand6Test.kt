/*
 * Robolectric tests for the FaceDetailBand6 detail screen. Each test either builds the screen with
 * a WatchFaceItem under the "watchFace" extra, or takes the intent a FacesList row started, and
 * uses a local FileServer for previews and face files. A BandStandIn plays the connected band. A
 * test clicks a view, then waits on the main looper through ListScreens.idleUntil, or reads the
 * intents the activity started through its shadow. The download tests check the bytes the band
 * received against the file the server holds, and check which sheets the view model left open.
 */
package com.bradavo.miband6.devices.miband6

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.glide.SharedPrefsStore
import band.BandStandIn
import com.bradavo.miband6.R
import com.bradavo.miband6.dialogs.DialogSheet
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.views.ListScreens
import com.bradavo.miband6.views.SearchList
import com.google.android.material.bottomsheet.BottomSheetDialog
import fileserver.FileServer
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
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FaceDetailBand6Test {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The specification string decides which feature labels the screen shows: Battery, Steps and
     * Weather. The type "Digital" is expected back as the R.string.digital text rather than as the
     * raw value.
     */
    private val face = WatchFaceItem(
        objectId = "b6-ocean", image = "http://localhost:${FileServer.port()}/previews/b6-ocean.png",
        url = "http://localhost:${FileServer.port()}/faces/b6-ocean.bin", author = "Mira", downloads = 1520,
        language = "English", timeformat = "24h", title = "Ocean", category = "animals", type = "Digital",
        specification = "Battery,Steps,Weather", createdAt = Date()
    )

    /**
     * Runs before each test, so the server is up before any download click asks it for a file.
     */
    @Before
    fun startFileServer() = FileServer.start()

    /**
     * setup() takes the activity through create, start, resume and visible, so click listeners are
     * attached before the test clicks anything.
     */
    private fun launch(): FaceDetailBand6 =
        Robolectric.buildActivity(FaceDetailBand6::class.java,
            Intent(app, FaceDetailBand6::class.java).putExtra("watchFace", face)).setup().get()

    /**
     * Looks the view model up by class in the activity's own store. The tests then read
     * successStatus and the dialog fields from it.
     */
    private fun viewModel(activity: FaceDetailBand6) = ViewModelProvider(activity)[FaceDetailBand6ViewModel::class.java]

    /**
     * Each call takes the next queued started intent. Calls therefore have to follow the order of
     * the clicks that started them.
     */
    private fun nextStarted(activity: FaceDetailBand6): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun showsDetailsAndFeatureLabels() {
        val activity = launch()
        assertEquals("English", activity.findViewById<TextView>(R.id.face_detail_language).text.toString())
        // The type label shows the localized string, not the item's type field.
        assertEquals(app.getString(R.string.digital), activity.findViewById<TextView>(R.id.face_detail_type).text.toString())
        assertEquals("Mira", activity.findViewById<TextView>(R.id.face_detail_author).text.toString())
        // Only features named in the specification are shown; time is not in
        // "Battery,Steps,Weather", so its label must be GONE.
        for (id in listOf(R.id.battery, R.id.steps, R.id.weather)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.time).visibility)
    }

    @Test
    fun fromTheListDownloadThenInstallArrivesOnTheBand() {
        // The band is connected before the screen opens, so the download click finds it and goes
        // on to install.
        val band = BandStandIn("Mi Smart Band 6").connect(app)
        // Opens the band-6 list with its four faces and clicks the first row. The detail screen is
        // then built from exactly the intent the list started, so the face comes through the
        // adapter path.
        val list = ListScreens.openList(R.id.band6, 4)
        ListScreens.row(list, 0).performClick()
        val opened = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(FaceDetailBand6::class.java, opened).setup().get()
        val vm = viewModel(activity)
        activity.findViewById<View>(R.id.face_detail_download).performClick()
        ListScreens.idleUntil("band installed") { band.installed && vm.successStatus.value == true }
        // The face id is read back from the list's intent so the comparison uses the file the
        // server actually served for that row.
        val id = opened.getParcelableExtra<WatchFaceItem>("watchFace")!!.objectId
        assertArrayEquals(File("stubs/fileserver/files/faces/$id.bin").readBytes(), band.received)
        // After success, neither the downloading sheet nor the other sheet the view model holds
        // may still be showing.
        assertFalse(vm.downloadingDialog!!.dialog.isShowing)
        assertFalse(vm.dialog!!.dialog.isShowing)
    }

    @Test
    fun noBandGivesTheNotConnectedSheetWhoseButtonOpensTheBandApp() {
        // No band is connected here, so the download has nothing to install to.
        val activity = launch()
        activity.findViewById<View>(R.id.face_detail_download).performClick()
        // The safe cast is needed because, while waiting, the latest dialog may be some other
        // dialog that has no infoButton.
        ListScreens.idleUntil("not connected sheet") {
            (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<View>(R.id.infoButton) != null
        }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.infoButton).performClick()
        // Lets the posted dismissal and the activity start run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        // The button must open a link that names the band app's package.
        assertTrue(nextStarted(activity).dataString!!.contains("com.xiaomi.hm.health"))
    }

    @Test
    fun deniedBluetoothConnectGivesTheNotConnectedSheet() {
        // A band is present, but its device shadow throws SecurityException and BLUETOOTH_CONNECT
        // is denied. The screen must fall back to the not-connected sheet instead of installing.
        val band = BandStandIn("Mi Smart Band 6").connect(app)
        shadowOf(band.device).setShouldThrowSecurityExceptions(true)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        launch().findViewById<View>(R.id.face_detail_download).performClick()
        ListScreens.idleUntil("not connected sheet") {
            (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<View>(R.id.infoButton) != null
        }
        assertFalse(band.installed)
    }

    @Test
    fun favouriteToggleKeepsFavList() {
        // The store is seeded with another id, so the test checks that toggling appends this face
        // and then removes only it, leaving "other" in place.
        val prefs = SharedPrefsStore(app)
        prefs.putStringList("favList", arrayListOf("other"))
        val activity = launch()
        val heart = activity.findViewById<View>(R.id.face_detail_favourite)
        heart.performClick()
        assertEquals(listOf("other", "b6-ocean"), prefs.getStringList("favList"))
        heart.performClick()
        assertEquals(listOf("other"), prefs.getStringList("favList"))
    }

    @Test
    fun shareHelpAndAuthorStartTheirScreens() {
        val activity = launch()
        activity.findViewById<View>(R.id.face_detail_share).performClick()
        // Share sends text that ends with the app's own package id.
        assertTrue(nextStarted(activity).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.bradavo.miband6"))
        activity.findViewById<View>(R.id.face_detail_help).performClick()
        assertTrue(nextStarted(activity).dataString!!.contains("youtube.com"))
        // Tapping the author opens SearchList with the author field as its query.
        activity.findViewById<View>(R.id.face_detail_author).performClick()
        val search = nextStarted(activity)
        assertEquals(SearchList::class.java.name, search.component!!.className)
        assertEquals("Mira", search.getStringExtra("query"))
    }

    @Test
    fun syncingSheetButtonsCloseItAndOpenVideoOrBandApp() {
        val activity = launch()
        val vm = viewModel(activity)
        // Each pass builds a fresh syncing view and sheet, and stores the sheet in vm.dialog so
        // the button's handler has that sheet to dismiss.
        for ((button, target) in listOf(R.id.watchVideo to "youtube.com", R.id.reconnect to "com.xiaomi.hm.health")) {
            val view = vm.syncingView(activity)
            vm.dialog = DialogSheet(activity, false).apply { setContentView(view); show() }
            view.findViewById<View>(button).performClick()
            assertFalse(vm.dialog!!.dialog.isShowing)
            // takeIf yields null unless the started intent's data contains the target, so the
            // assertion fails with the target as its message.
            assertNotNull(target, nextStarted(activity).dataString?.takeIf { it.contains(target) })
        }
    }
}
