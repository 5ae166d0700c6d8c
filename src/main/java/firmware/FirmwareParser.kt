package firmware

import android.net.Uri
import arrays.ByteMatcher
import device.DeviceType
import java.io.File
import java.io.IOException

/**
 * Checks a face file before it goes to the band and gives its Uri for the upload. Throws when the
 * file cannot be read, is empty, or (bands 4 to 7) does not start with [FirmwareHeaders.UI_HEADER]
 * or is shorter than 22 bytes.
 */
object FirmwareParser {
    @JvmStatic
    fun parse(file: File, deviceType: DeviceType): Uri {
        val data = file.readBytes()
        if (data.isEmpty()) throw IOException("empty face file $file")
        val needsHeader = deviceType != DeviceType.MI_BAND_8 && deviceType != DeviceType.MI_BAND_9
        if (needsHeader && !ByteMatcher.matchesAt(data, FirmwareHeaders.UI_HEADER, 0)) {
            throw IOException("$file is not a face file of $deviceType")
        }
        // The upload sends bytes 18 to 21 of a face file ahead of the transfer.
        if (needsHeader && data.size < 22) throw IOException("$file is too short for a face file")
        return Uri.fromFile(file)
    }
}
