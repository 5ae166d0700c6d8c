package com.bradavo.miband6.devices.miband7

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.glide.SharedPrefsStore
import band.BandStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import kotlin.random.Random

/** The upload protocol of FaceDetailBand7ViewModel against the band stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceDetailBand7ViewModelTest {

    /**
     * The plain Application set by the Config annotation above.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A face file: the UIHH header, then random bytes. */
    private fun face(size: Int): File {
        // Seeded with the size, so a given size always yields the same bytes. The header then
        // overwrites the first four bytes.
        val bytes = Random(size).nextBytes(size)
        "UIHH".toByteArray().copyInto(bytes)
        // Always writes to the same cache file, replacing any earlier one.
        return File(app.cacheDir, "face.bin").apply { writeBytes(bytes) }
    }

    private fun install(band: BandStandIn, file: File): FaceDetailBand7ViewModel {
        // A bare activity is enough to serve as the activity argument install takes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built directly rather than through a ViewModelProvider, so this test owns the only
        // instance.
        val model = FaceDetailBand7ViewModel(SharedPrefsStore(app), app)
        model.install(band.device, Uri.fromFile(file), activity)
        // Idles until either status flag is true, failing after ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (model.successStatus.value != true && model.errorStatus.value != true) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no outcome" }
        }
        return model
    }

    /**
     * Reads four bytes at the given offset as a little-endian int. For example, CE 09 00 00 reads
     * as 0x09CE, which is 2510.
     */
    private fun le32(b: ByteArray, at: Int) = ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).int

    @Test
    fun faceArrivesByteForByteInChunksWithSizeAndCrc() {
        val band = BandStandIn().connect(app).apply { chunkLength = 1000 }
        val file = face(2510)
        val data = file.readBytes()

        val model = install(band, file)

        assertEquals(true, model.successStatus.value)
        assertArrayEquals(data, band.received)
        assertTrue(band.installed)
        // Bytes are signed in Kotlin, so masking with 0xFF lets 0xD0 compare as 208 instead of
        // -48.
        assertEquals(listOf(0xD0, 0xD2, 0xD3, 0xD5, 0xD6), band.commands.map { it[0].toInt() and 0xFF })
        // transfer info: kind, size, CRC32, chunk length, then the size again
        val info = band.commands[1]
        // Byte 0 is the command, byte 1 the kind, bytes 2–5 the size, 6–9 the CRC32, 10–11 the
        // chunk length, and 15–18 the size again. Bytes 12–14 are not checked.
        assertEquals(19, info.size)
        assertEquals(8, info[1].toInt())
        assertEquals(2510, le32(info, 2))
        assertEquals(CRC32().apply { update(data) }.value.toInt(), le32(info, 6))
        // The chunk length is read as a 16-bit little-endian value: 1000 is E8 03.
        assertEquals(1000, (info[10].toInt() and 0xFF) or ((info[11].toInt() and 0xFF) shl 8))
        assertEquals(2510, le32(info, 15))
        // a UIHH face also sends its size and id bytes to the band service first
        assertArrayEquals(byteArrayOf(57, 0, 0xCE.toByte(), 9, 0, 0, data[18], data[19], data[20], data[21]),
            band.bandWrites.single())
        // whole packets per chunk, the last one cut to what is left
        assertEquals(listOf(1000, 2000, 2510), band.offsetsAsked)
        // 2510 bytes in 20-byte packets give 125 full packets (2500 bytes) plus one of 10. Per
        // chunk that is 50, then 50, then 25 plus the short one.
        assertEquals(List(125) { 20 } + 10, band.packetSizes)
        // After a successful upload, exactly one GATT was opened, and it was closed.
        assertTrue(shadowOf(band.gatts.single()).isClosed)
    }
}
