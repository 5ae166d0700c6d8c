package firmware

/** The kind of file sent to the band; [value] is the type byte of the transfer info. */
enum class FirmwareKind(val value: Byte) {
    WATCHFACE(8)
}
