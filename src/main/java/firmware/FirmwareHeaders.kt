package firmware

/** Magic numbers at the start of band files. */
object FirmwareHeaders {
    /** Start of a band 5/6/7 face file ("UIHH"). */
    @JvmField val UI_HEADER = byteArrayOf(0x55, 0x49, 0x48, 0x48)
}
