package miband.firmware

import java.util.UUID

/** Services and characteristics of the band that a face upload uses. */
object BleUuids {
    /** The band's main service; it holds [CHARACTERISTIC_0001]. */
    @JvmField val SERVICE_UUID: UUID = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb")
    /** Written with the face's size and id before the transfer starts. */
    @JvmField val CHARACTERISTIC_0001: UUID = UUID.fromString("00000001-0000-3512-2118-0009af100700")
    /** The firmware service. */
    @JvmField val CHARACTERISTIC_1530: UUID = UUID.fromString("00001530-0000-3512-2118-0009af100700")
    /** Control: commands out, replies back as notifications. */
    @JvmField val CHARACTERISTIC_1531: UUID = UUID.fromString("00001531-0000-3512-2118-0009af100700")
    /** Data: the file's bytes. */
    @JvmField val CHARACTERISTIC_1532: UUID = UUID.fromString("00001532-0000-3512-2118-0009af100700")
}
