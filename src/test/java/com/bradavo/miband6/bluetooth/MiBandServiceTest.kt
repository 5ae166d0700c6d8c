/*
 * Drives MiBandService through Robolectric against a band from BandStandIn and checks the
 * broadcasts it sends. A receiver registered before each test records every intent of the four
 * watched actions. start builds the service with a path and device type extra and calls
 * onStartCommand directly, and idleUntil pumps the main looper until a condition holds. Tests
 * cover a full install, a file without header, an unreadable file, an unknown device type, a
 * refused transfer and a missing band, checking error codes 1 to 3 and whether the service stops
 * itself.
 */
package com.bradavo.miband6.bluetooth

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import band.BandStandIn
import firmware.FirmwareHeaders
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MiBandServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<Intent>()

    @Before
    fun listen() {
        val filter = IntentFilter().apply {
            for (a in listOf("BONDING_SUCCESSFUL", "WATCH_FACE_INSTALL_PROGRESS", "WATCH_FACE_INSTALLED", "WATCH_FACE_INSTALL_FAILED"))
                // Full action names, such as com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED;
                // actions() strips the prefix back off.
                addAction("com.elrorel.miband.ACTION_$a")
        }
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { received += intent }
        }, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    private fun start(path: String, deviceType: Int): MiBandService {
        val intent = Intent(app, MiBandService::class.java).putExtra("path", path).putExtra("device_type", deviceType)
        val controller = Robolectric.buildService(MiBandService::class.java, intent).create()
        // Called by hand with start id 1, since buildService().create() does not deliver the
        // intent.
        controller.get().onStartCommand(intent, 0, 1)
        return controller.get()
    }

    /**
     * Pumps the main looper every 10 ms until cond holds, giving up after 10 seconds and listing
     * the broadcasts seen so far.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; broadcasts: ${received.map { it.action }}")
            Thread.sleep(10)
        }
    }

    private fun actions() = received.map { it.action!!.removePrefix("com.elrorel.miband.ACTION_") }

    @Test
    fun installsFaceFileOnConnectedBand() {
        val band = BandStandIn("Mi Smart Band 6").apply { chunkLength = 100 }.connect(app)
        // 4 header bytes and 250 bytes counting 0 to 249 (wrapping negative above 127), 254 in
        // all, so a lost or reordered chunk changes what the band holds.
        val face = FirmwareHeaders.UI_HEADER + ByteArray(250) { it.toByte() }
        val file = File(app.cacheDir, "face.bin").apply { writeBytes(face) }

        val service = start(file.path, 2)
        idleUntil { "WATCH_FACE_INSTALLED" in actions() }

        // The band must hold the whole file, header included.
        assertArrayEquals(face, band.received)
        assertTrue(band.installed)
        assertEquals("BONDING_SUCCESSFUL", actions().first())
        val progress = received.filter { it.action!!.endsWith("PROGRESS") }.map { it.getDoubleExtra("progress", -1.0) }
        // Every progress broadcast carries a percent as a Double between 1 and 100.
        assertTrue("progress in percent: $progress", progress.isNotEmpty() && progress.all { it in 1.0..100.0 })
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun band8TakesFaceFileWithoutHeader() {
        val band = BandStandIn("Xiaomi Smart Band 8").connect(app)
        // 60 bytes without the UI header; FirmwareParser only skips the header check for its band
        // 8 and 9 types.
        val face = ByteArray(60) { it.toByte() }
        start(File(app.cacheDir, "face8.bin").apply { writeBytes(face) }.path, 4)
        idleUntil { "WATCH_FACE_INSTALLED" in actions() }
        assertArrayEquals(face, band.received)
    }

    @Test
    fun unreadableFileFailsWithCode3() {
        // The file is never written, so reading it fails.
        val service = start(File(app.cacheDir, "missing.bin").path, 3)
        idleUntil { received.isNotEmpty() }
        assertEquals(listOf("WATCH_FACE_INSTALL_FAILED"), actions())
        assertEquals(3, received[0].getIntExtra("error_code", 0))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun unknownDeviceTypeStopsWithoutInstall() {
        // With device type 7 the service stops at once: no broadcast and no foreground
        // notification.
        val service = start(File(app.cacheDir, "face.bin").path, 7)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(received.isEmpty())
        assertEquals(null, shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun bandRefusingTheTransferFailsWithCode2() {
        // refuse makes the band turn down the transfer.
        val band = BandStandIn("Xiaomi Smart Band 7").apply { refuse = true }.connect(app)
        val file = File(app.cacheDir, "face.bin").apply { writeBytes(FirmwareHeaders.UI_HEADER + ByteArray(40)) }
        start(file.path, 3)
        idleUntil { "WATCH_FACE_INSTALL_FAILED" in actions() }
        assertEquals(2, received.last().getIntExtra("error_code", 0))
        assertTrue(!band.installed)
    }

    @Test
    fun bandNotConnectedFailsWithCode1() {
        val file = File(app.cacheDir, "face.bin").apply { writeBytes(FirmwareHeaders.UI_HEADER + ByteArray(40)) }
        // No band is connected, so exactly one broadcast is expected.
        start(file.path, 0)
        idleUntil { received.isNotEmpty() }
        assertEquals(1, received.single().getIntExtra("error_code", 0))
    }
}
