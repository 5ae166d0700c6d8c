/*
 * Opens the band 4 and band 5 face detail screens on a WatchFaceItem served by FileServer and taps
 * download. It follows the result through the band from BandStandIn and the dialogs the screen
 * shows. Each private helper takes the screen class, so each scenario runs for both bands: a clean
 * install, a refused install retried from its sheet, and a missing band installed after the screen
 * resumes. sheetWith and idleUntil pump the main looper until a dialog or band state appears,
 * failing after 30 seconds.
 */
package com.bradavo.miband6.devices

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import band.BandStandIn
import com.bradavo.miband6.R
import com.bradavo.miband6.devices.miband4.FaceDetailBand4
import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel
import com.bradavo.miband6.devices.miband5.FaceDetailBand5
import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel
import com.bradavo.miband6.models.WatchFaceItem
import fileserver.FileServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

/** Bands 4 and 5: a face's detail screen downloads its file and installs it on the band stand-in. */
@RunWith(RobolectricTestRunner::class)
class FaceDetailBand45Test {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun band4DownloadsAndInstalls() = downloadsAndInstalls(FaceDetailBand4::class.java, "b4-forest") {
        ViewModelProvider(it)[FaceDetailBand4ViewModel::class.java].uploadComplete
    }

    @Test
    fun band5DownloadsAndInstalls() = downloadsAndInstalls(FaceDetailBand5::class.java, "b5-neon") {
        ViewModelProvider(it)[FaceDetailBand5ViewModel::class.java].uploadFinished
    }

    @Test
    fun band4RefusedInstallTriesAgain() = refusedInstallTriesAgain(FaceDetailBand4::class.java, "b4-pixel")

    @Test
    fun band5RefusedInstallTriesAgain() = refusedInstallTriesAgain(FaceDetailBand5::class.java, "b5-koala")

    @Test
    fun band4NotConnectedInstallsOnReturn() = notConnectedInstallsOnReturn(FaceDetailBand4::class.java, "b4-comet")

    @Test
    fun band5NotConnectedInstallsOnReturn() = notConnectedInstallsOnReturn(FaceDetailBand5::class.java, "b5-goal")

    @Test
    fun band4DeniedBluetoothConnectGivesNotConnectedSheet() {
        // The device throws SecurityException and BLUETOOTH_CONNECT is denied; the screen is
        // expected to show the same sheet as for a missing band.
        val band = band("b4-comet").connect(app)
        shadowOf(band.device).setShouldThrowSecurityExceptions(true)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        download(FaceDetailBand4::class.java, "b4-comet")
        sheetWith(R.id.infoButton)
        assertFalse(band.installed)
    }

    private fun <A : AppCompatActivity> downloadsAndInstalls(screen: Class<A>, face: String, uploadDone: (A) -> LiveData<Boolean>) {
        val band = band(face).connect(app)
        val activity = download(screen, face).get()
        idleUntil { band.installed }
        // The band must hold exactly the file FileServer serves from stubs/fileserver/files/faces.
        assertArrayEquals(File("stubs/fileserver/files/faces/$face.bin").readBytes(), band.received)
        assertEquals(true, uploadDone(activity).value)
        // The screen must still be observing the upload result.
        assertTrue(uploadDone(activity).hasActiveObservers())
    }

    private fun refusedInstallTriesAgain(screen: Class<out AppCompatActivity>, face: String) {
        val band = band(face).apply { refuse = true }.connect(app)
        download(screen, face)
        val failed = sheetWith(R.id.tryAgain)
        assertFalse(band.installed)
        // Lets the band accept before the retry, so the second attempt can succeed.
        band.refuse = false
        failed.findViewById<View>(R.id.tryAgain).performClick()
        idleUntil { band.installed }
        // A successful retry must also dismiss the failure sheet.
        assertFalse(failed.isShowing)
    }

    private fun notConnectedInstallsOnReturn(screen: Class<out AppCompatActivity>, face: String) {
        val screenController = download(screen, face)
        sheetWith(R.id.infoButton).findViewById<View>(R.id.infoButton).performClick()
        // The info button starts another activity; its data must end with the package id checked
        // below.
        val bandApp = shadowOf(screenController.get()).nextStartedActivity
        assertTrue("$bandApp", bandApp.data.toString().endsWith("id=com.xiaomi.hm.health"))
        val band = band(face).connect(app)
        // The band connects only now, so the install has to start from the screen's resume.
        screenController.pause().resume()
        idleUntil { band.installed }
    }

    /** A band stand-in of the face's kind ("b4-forest" is for band 4). */
    private fun band(face: String) =
        BandStandIn("Mi Smart Band ${face[1]}", "C8:0F:10:00:00:0${face[1]}").apply { chunkLength = 24 }

    /** Opens [screen] on [face] and taps download. */
    private fun <A : AppCompatActivity> download(screen: Class<A>, face: String): ActivityController<A> {
        FileServer.start()
        val item = WatchFaceItem(
            objectId = face, image = "http://localhost:${FileServer.port()}/previews/$face.png",
            url = "http://localhost:${FileServer.port()}/faces/$face.bin", downloads = 0, language = "English",
            timeformat = "24h", title = face, category = "test", type = "Digital", specification = "Time,Steps", createdAt = Date()
        )
        // The face reaches the screen as the watchFace intent extra.
        val controller = Robolectric.buildActivity(screen, Intent(app, screen).putExtra("watchFace", item)).setup()
        controller.get().findViewById<View>(R.id.face_detail_download).performClick()
        return controller
    }

    /** Waits for the sheet that holds the view [id]. */
    private fun sheetWith(id: Int): Dialog {
        // The latest dialog counts only once it contains the view, so an earlier sheet does not
        // match.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(id) != null }
        return ShadowDialog.getLatestDialog()
    }

    private fun idleUntil(done: () -> Boolean) {
        // 30 seconds, since download, connection and transfer all run before installed turns true.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }
}
