/*
 * Robolectric tests for the FaceDetailBand7 detail screen: its details, download and install,
 * failure sheets, favourites, share, help and the one-time bubble. launch returns the
 * ActivityController so a test can pause and resume. sheetWith finds the latest shown dialog
 * holding a given view, which tells the downloading, try-again, not-connected and help sheets
 * apart and confirms that one closed. downloadAndWait clicks download, requires the downloading
 * sheet to appear at once, then polls the main looper until the test's outcome holds. The band is
 * a BandStandIn whose received bytes, installed flag and GATT list the tests read.
 */
package com.bradavo.miband6.devices.miband7

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.glide.SharedPrefsStore
import band.BandStandIn
import com.bradavo.miband6.R
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.views.SearchList
import fileserver.FileServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FaceDetailBand7Test {

    private val app get() = RuntimeEnvironment.getApplication()
    private val host get() = "http://localhost:${FileServer.port()}"

    @Before
    fun startServer() = FileServer.start()

    /**
     * The file name only changes the download URL; the face id stays b7-film. This lets a test
     * point at a name the server lacks, such as "missing.bin".
     */
    private fun launch(file: String = "b7-film.bin"): ActivityController<FaceDetailBand7> {
        val face = WatchFaceItem(objectId = "b7-film", image = "$host/previews/b7-film.png", url = "$host/faces/$file",
            author = "Alex", downloads = 1, language = "German", timeformat = "24h", title = "Film", category = "retro",
            type = "Digital", specification = "Time,Steps,Battery", createdAt = Date(0))
        return Robolectric.buildActivity(FaceDetailBand7::class.java,
            Intent(app, FaceDetailBand7::class.java).putExtra("watchFace", face)).setup()
    }

    /**
     * Idles the main looper, checks, then sleeps 20 ms so background work can move on. It gives up
     * after 30 seconds, naming the latest toast to show what the screen last reported.
     */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what (toast: ${ShadowToast.getTextOfLatestToast()})")
            Thread.sleep(20)
        }
    }

    /** The shown sheet holding a view with [id]. */
    private fun sheetWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Clicks the view with the given id in this activity.
     */
    private fun FaceDetailBand7.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Takes the next intent this activity started; each call consumes one.
     */
    private fun FaceDetailBand7.nextStarted(): Intent = shadowOf(this).nextStartedActivity

    /**
     * The downloading sheet is checked right after the click, before any idling, so it must be
     * shown synchronously by the click handler.
     */
    private fun downloadAndWait(activity: FaceDetailBand7, outcome: () -> Boolean) {
        activity.click(R.id.face_detail_download)
        assertNotNull("downloading sheet", sheetWith(R.id.downloadingText))
        idleUntil("outcome", outcome)
    }

    @Test
    fun showsDetailsAndFeatureLabels() {
        val activity = launch().get()
        assertEquals("German", activity.findViewById<TextView>(R.id.face_detail_language).text)
        assertEquals("24h", activity.findViewById<TextView>(R.id.face_detail_timeformat).text)
        assertEquals("Digital", activity.findViewById<TextView>(R.id.face_detail_type).text)
        assertEquals("Alex", activity.findViewById<TextView>(R.id.face_detail_author).text)
        // The specification is "Time,Steps,Battery", so time, steps and battery show while date
        // and pulse do not, giving true, false, true, true, false.
        val visible = listOf(R.id.time, R.id.date, R.id.steps, R.id.battery, R.id.pulse)
            .map { activity.findViewById<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf(true, false, true, true, false), visible)
    }

    @Test
    fun downloadThenInstallSendsTheFileToTheBand() {
        val band = BandStandIn().connect(app)
        val activity = launch().get()
        downloadAndWait(activity) { band.installed }
        assertArrayEquals(File("stubs/fileserver/files/faces/b7-film.bin").readBytes(), band.received)
        // Waits for the synced toast, which can come after the install flag, before checking
        // successStatus and that the downloading sheet is gone.
        idleUntil("success") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.watchfacesynced) }
        val model = ViewModelProvider(activity)[FaceDetailBand7ViewModel::class.java]
        assertEquals(true, model.successStatus.value)
        assertNull(sheetWith(R.id.downloadingText))
    }

    @Test
    fun refusedInstallShowsFailedSheetAndTryAgainInstalls() {
        val band = BandStandIn().connect(app).apply { refuse = true }
        val activity = launch().get()
        downloadAndWait(activity) { sheetWith(R.id.tryAgain) != null }
        assertTrue(band.received.isEmpty())
        band.refuse = false
        sheetWith(R.id.tryAgain)!!.findViewById<View>(R.id.tryAgain).performClick()
        idleUntil("install after try again") { band.installed }
        assertNull(sheetWith(R.id.tryAgain))
    }

    @Test
    fun withoutBandShowsNotConnectedSheetAndInstallsOnReturn() {
        // The controller is kept so the screen can be paused and resumed later in the test.
        val controller = launch()
        val activity = controller.get()
        downloadAndWait(activity) { sheetWith(R.id.infoButton) != null }
        sheetWith(R.id.infoButton)!!.findViewById<View>(R.id.infoButton).performClick()
        // The info button opens this exact market link and closes the sheet.
        assertEquals("market://details?id=com.xiaomi.hm.health", activity.nextStarted().dataString)
        assertNull(sheetWith(R.id.infoButton))

        // The band is connected only after the failure; pause().resume() alone must then start the
        // install, with no further click.
        val band = BandStandIn().connect(app)
        controller.pause().resume()
        idleUntil("install on return") { band.installed }
    }

    @Test
    fun deniedBluetoothConnectShowsNotConnectedSheet() {
        // A connected band whose calls throw SecurityException, with the permission denied, must
        // produce the not-connected sheet.
        val band = BandStandIn().connect(app)
        shadowOf(band.device).setShouldThrowSecurityExceptions(true)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        downloadAndWait(launch().get()) { sheetWith(R.id.infoButton) != null }
    }

    @Test
    fun bluetoothOnInstallsTheDownloadedFace() {
        // A Bluetooth-on broadcast before any download must not bring up a sheet. After a failed
        // download with no band, the same broadcast installs once a band is connected.
        val activity = launch().get()
        val on = Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
        app.sendBroadcast(on)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("nothing downloaded yet", sheetWith(R.id.infoButton))
        downloadAndWait(activity) { sheetWith(R.id.infoButton) != null }

        val band = BandStandIn().connect(app)
        app.sendBroadcast(on)
        idleUntil("install once Bluetooth is on") { band.installed }
    }

    @Test
    fun failedDownloadSaysSoAndClosesTheSheet() {
        val band = BandStandIn().connect(app)
        // The URL points at a file the server lacks. The test expects the error toast, a closed
        // downloading sheet, and no GATT connection opened to the band.
        val activity = launch("missing.bin").get()
        downloadAndWait(activity) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.errorDownloading) }
        assertNull(sheetWith(R.id.downloadingText))
        assertTrue(band.gatts.isEmpty())
    }

    @Test
    fun favouriteTogglesTheStoredList() {
        val activity = launch().get()
        val heart = activity.findViewById<ImageView>(R.id.face_detail_favourite)
        // Builds a new store on each call so every check reads what is persisted, not a cached
        // list.
        val favourites = { SharedPrefsStore(app).getStringList("favList") }
        activity.click(R.id.face_detail_favourite)
        assertEquals(listOf("b7-film"), favourites())
        // The heart's drawable shadow records which resource created it: filled after the first
        // click, empty after the second.
        assertEquals(R.drawable.heart_filled, shadowOf(heart.drawable).createdFromResId)
        activity.click(R.id.face_detail_favourite)
        assertEquals(emptyList<String>(), favourites())
        assertEquals(R.drawable.heart_empty, shadowOf(heart.drawable).createdFromResId)
    }

    @Test
    fun shareSendsTheAppLink() {
        val activity = launch().get()
        activity.click(R.id.face_detail_share)
        val sent = activity.nextStarted()
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The share intent is ACTION_SEND carrying this exact store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.bradavo.miband6", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun helpSheetOpensVideoAndBandApp() {
        val activity = launch().get()
        // The help sheet's band-app button opens the market link. The sheet holding watchVideo is
        // still found afterwards, and watchVideo opens the video and leaves no such sheet shown.
        activity.click(R.id.face_detail_help)
        sheetWith(R.id.openMiFit)!!.findViewById<View>(R.id.openMiFit).performClick()
        assertEquals("market://details?id=com.xiaomi.hm.health", activity.nextStarted().dataString)
        sheetWith(R.id.watchVideo)!!.findViewById<View>(R.id.watchVideo).performClick()
        assertEquals("https://www.youtube.com/watch?v=pzyAk_CI42c", activity.nextStarted().dataString)
        assertNull(sheetWith(R.id.watchVideo))
        // Reopened, the help sheet's close button only dismisses it.
        activity.click(R.id.face_detail_help)
        sheetWith(R.id.closeButton)!!.findViewById<View>(R.id.closeButton).performClick()
        assertNull(sheetWith(R.id.closeButton))
    }

    @Test
    fun authorOpensSearchForTheAuthor() {
        val activity = launch().get()
        activity.click(R.id.face_detail_author)
        val search = activity.nextStarted()
        assertEquals(SearchList::class.java.name, search.component!!.className)
        assertEquals("Alex", search.getStringExtra("query"))
    }

    @Test
    fun installBubbleShowsOnce() {
        // Idles so the bubble gets posted, then searches the whole window for a view showing the
        // installshowcase text.
        val bubble = { a: FaceDetailBand7 ->
            shadowOf(Looper.getMainLooper()).idle()
            a.window.decorView.findViewWithText(a.getString(R.string.installshowcase))
        }
        // The first screen shows the bubble. A second screen in the same test does not, so the
        // shown-once state outlives the first activity instance.
        assertNotNull(bubble(launch().get()))
        assertNull(bubble(launch().get()))
    }

    /**
     * Returns the first view under this one that findViewsWithText matches for the text, or null
     * when none does.
     */
    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull()
    }
}
