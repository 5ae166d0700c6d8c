package gatt

import android.bluetooth.BluetoothDevice
import android.content.Context

/** Opens a [GattIo] to a band that the phone already knows. */
object GattConnector {

    /** Room for the 120-byte data packets (plus the 3-byte ATT header). */
    private const val MTU = 247

    /** Connects, discovers the services and asks for a large MTU; throws when any step fails. */
    suspend fun connect(device: BluetoothDevice, context: Context): GattIo {
        val io = GattIo()
        io.gatt = device.connectGatt(context, false, io, BluetoothDevice.TRANSPORT_LE)
        try {
            io.connected.await()
            io.discoverServices()
            io.requestMtu(MTU)
        } catch (e: Exception) {
            io.close()
            throw e
        }
        return io
    }
}
