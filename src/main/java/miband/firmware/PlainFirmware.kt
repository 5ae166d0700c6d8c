package miband.firmware

import firmware.FirmwareKind
import java.io.IOException
import java.util.zip.CRC32

/** A face file as sent to the band: its bytes, size, CRC32 and kind. */
class PlainFirmware(bytes: ByteArray?) {
    val data: ByteArray = bytes ?: throw IOException("no firmware data")
    val size: Int get() = data.size
    val crc32: Int = CRC32().apply { update(data) }.value.toInt()
    val kind: FirmwareKind = FirmwareKind.WATCHFACE
}
