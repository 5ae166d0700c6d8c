// Stand-in for the band (a Bluetooth LE device): under Robolectric, through its Bluetooth shadows,
// a GATT-connected band with a given name that offers the BleUuids services, answers the face
// upload protocol (chunk length, start, chunk offsets, finalize) and keeps the bytes it receives.
// With refuse set it turns the transfer down. Only tests use it.
package band

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import miband.firmware.BleUuids
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.zip.CRC32

class BandStandIn(val name: String = "Xiaomi Smart Band 7", address: String = "C8:0F:10:00:00:07") {

    /** The band as the phone sees it. */
    val device: BluetoothDevice = ShadowBluetoothDevice.newInstance(address)

    /** When true, the band answers the transfer info (0xD2) with an error status. */
    var refuse = false

    /** The chunk length the band asks for. */
    var chunkLength = 4096

    /** Every write on the control characteristic, in order. */
    val commands = mutableListOf<ByteArray>()

    /** Every write on the band service's CHARACTERISTIC_0001. */
    val bandWrites = mutableListOf<ByteArray>()

    /** Sizes of the packets written on the data characteristic. */
    val packetSizes = mutableListOf<Int>()

    /** Offsets the band asked for (0xD4 replies). */
    val offsetsAsked = mutableListOf<Int>()

    /** True once a transfer was finalized with matching size and CRC. */
    var installed = false
        private set

    /** The bytes received in the latest transfer. */
    val received: ByteArray get() = buffer.toByteArray()

    /** GATT clients the app opened to this band. */
    val gatts = mutableListOf<BluetoothGatt>()

    private val buffer = ByteArrayOutputStream()
    private var size = 0
    private var crc = 0
    private var chunkStart = 0

    /** Switches Bluetooth on and makes the band a GATT-connected device of the phone. */
    fun connect(context: Context): BandStandIn {
        val manager = context.getSystemService(BluetoothManager::class.java)
        shadowOf(device).setName(name)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device)
        shadowOf(device).setGattConnectionInterceptor { open(it) }
        return this
    }

    private fun open(gatt: BluetoothGatt) {
        gatts += gatt
        val shadow = shadowOf(gatt)
        val band = BluetoothGattService(BleUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val config = BluetoothGattCharacteristic(BleUuids.CHARACTERISTIC_0001, PROPERTY_WRITE, 0)
        band.addCharacteristic(config)
        val firmware = BluetoothGattService(BleUuids.CHARACTERISTIC_1530, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val control = BluetoothGattCharacteristic(BleUuids.CHARACTERISTIC_1531, PROPERTY_WRITE or PROPERTY_NOTIFY, 0)
        control.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        val data = BluetoothGattCharacteristic(BleUuids.CHARACTERISTIC_1532, PROPERTY_WRITE_NO_RESPONSE, 0)
        firmware.addCharacteristic(control)
        firmware.addCharacteristic(data)
        shadow.addDiscoverableService(band)
        shadow.addDiscoverableService(firmware)
        shadow.allowCharacteristicNotification(control)
        shadow.setGattCallback(Link(shadow.gattCallback, control))
        shadow.notifyConnection(device.address)
    }

    /** Passes every event on to the app's callback and answers what the app writes. */
    private inner class Link(val app: BluetoothGattCallback, val control: BluetoothGattCharacteristic) :
        BluetoothGattCallback() {
        var notifying = false

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            notifying = descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            app.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
            val bytes = ch.value.copyOf()
            app.onCharacteristicWrite(gatt, ch, status)
            when (ch.uuid) {
                BleUuids.CHARACTERISTIC_0001 -> bandWrites += bytes
                BleUuids.CHARACTERISTIC_1531 -> command(gatt, bytes)
                BleUuids.CHARACTERISTIC_1532 -> data(gatt, bytes)
            }
        }

        private fun command(gatt: BluetoothGatt, bytes: ByteArray) {
            commands += bytes
            val cmd = bytes[0]
            when (cmd) {
                D0 -> reply(gatt, cmd, OK, 0, chunkLength.toByte(), (chunkLength shr 8).toByte())
                D2 -> if (refuse) reply(gatt, cmd, REFUSED) else {
                    size = le32(bytes, 2)
                    crc = le32(bytes, 6)
                    buffer.reset()
                    chunkStart = 0
                    installed = false
                    reply(gatt, cmd, OK)
                }
                D3 -> reply(gatt, cmd, OK)
                D5 -> {
                    val whole = received
                    val sum = CRC32().apply { update(whole) }.value.toInt()
                    reply(gatt, cmd, if (whole.size == size && sum == crc) OK else REFUSED)
                }
                D6 -> {
                    installed = true
                    reply(gatt, cmd, OK)
                }
                else -> reply(gatt, cmd, REFUSED)
            }
        }

        private fun data(gatt: BluetoothGatt, bytes: ByteArray) {
            packetSizes += bytes.size
            buffer.write(bytes)
            val got = buffer.size()
            if (got - chunkStart >= minOf(chunkLength, size - chunkStart)) {
                chunkStart = got
                offsetsAsked += got
                reply(gatt, D4, OK, got.toByte(), (got shr 8).toByte(), (got shr 16).toByte(), (got shr 24).toByte())
            }
        }

        private fun reply(gatt: BluetoothGatt, vararg bytes: Byte) {
            if (!notifying) return
            val value = byteArrayOf(0x10, *bytes)
            if (Build.VERSION.SDK_INT >= 33) app.onCharacteristicChanged(gatt, control, value)
            else {
                @Suppress("DEPRECATION")
                control.value = value
                @Suppress("DEPRECATION")
                app.onCharacteristicChanged(gatt, control)
            }
        }
    }

    private companion object {
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val D0: Byte = 0xD0.toByte()
        const val D2: Byte = 0xD2.toByte()
        const val D3: Byte = 0xD3.toByte()
        const val D4: Byte = 0xD4.toByte()
        const val D5: Byte = 0xD5.toByte()
        const val D6: Byte = 0xD6.toByte()
        const val OK: Byte = 1
        const val REFUSED: Byte = 2

        fun le32(b: ByteArray, at: Int) = (b[at].toInt() and 0xFF) or ((b[at + 1].toInt() and 0xFF) shl 8) or
            ((b[at + 2].toInt() and 0xFF) shl 16) or ((b[at + 3].toInt() and 0xFF) shl 24)
    }
}
