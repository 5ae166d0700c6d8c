package device

/**
 * The band models. The install screens pass a band 4 to 7 as its ordinal ("device_type" 0..3).
 */
enum class DeviceType {
    MI_BAND_4, MI_BAND_5, MI_BAND_6, MI_BAND_7, MI_BAND_8, MI_BAND_9
}
