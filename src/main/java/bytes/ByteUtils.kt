package bytes

/** Little-endian integers of the band protocol. */
object ByteUtils {
    /** The 4 bytes of [value], low byte first. */
    @JvmStatic
    fun intToBytes(value: Int): ByteArray =
        byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    /** The offset a chunk-offset reply asks for: 4 bytes, low first, after header, command and status. */
    @JvmStatic
    fun offsetOf(reply: ByteArray): Int =
        (reply[3].toInt() and 0xFF) or ((reply[4].toInt() and 0xFF) shl 8) or
            ((reply[5].toInt() and 0xFF) shl 16) or ((reply[6].toInt() and 0xFF) shl 24)
}
