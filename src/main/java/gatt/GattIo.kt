/*
 * Turns the callback-based Android GATT client into suspending calls. Each write, discovery or MTU
 * request goes through operation, which holds a Mutex, stores a CompletableDeferred in pending and
 * waits for the matching callback to complete it with a status. Notifications land in a per-UUID
 * unlimited Channel created by awaitResponse and drained by readNotification. linkLost, reached
 * from a failed or dropped connection or from close, records the first error and fails connected,
 * the pending operation and every queue, so later operations throw that same error.
 */
package gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Build
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * One GATT link driven from coroutines. Operations run one at a time, each waiting for its
 * callback. Notifications are queued per characteristic once [awaitResponse] has armed it; when
 * the link drops, every waiting call throws.
 */
class GattIo internal constructor() : BluetoothGattCallback() {

    /**
     * Set by GattConnector right after construction, before any other member is used.
     */
    internal lateinit var gatt: BluetoothGatt
    internal val connected = CompletableDeferred<Unit>()
    private val lock = Mutex()
    /**
     * The operation now in flight; callbacks arrive off the coroutine and complete it with their
     * status, and a callback that finds null is dropped.
     */
    @Volatile private var pending: CompletableDeferred<Int>? = null
    /**
     * Once set, operation and awaitResponse throw it instead of starting anything.
     */
    @Volatile private var lost: IOException? = null
    /**
     * Notifications for a UUID with no channel here are dropped, so arming must come before the
     * band can answer.
     */
    private val queues = ConcurrentHashMap<UUID, Channel<ByteArray>>()

    fun getService(uuid: UUID): BluetoothGattService =
        gatt.getService(uuid) ?: throw IOException("service $uuid not found")

    suspend fun enableNotify(ch: BluetoothGattCharacteristic) =
        setNotify(ch, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, true)

    /** Turns notifications of [ch] on or off and writes [value] to its client configuration. */
    suspend fun setNotify(ch: BluetoothGattCharacteristic, value: ByteArray, enable: Boolean) {
        if (!gatt.setCharacteristicNotification(ch, enable)) throw IOException("notify refused on ${ch.uuid}")
        val config = ch.getDescriptor(CLIENT_CONFIG) ?: throw IOException("no client configuration on ${ch.uuid}")
        operation("descriptor write on ${ch.uuid}") {
            // From API 33 writeDescriptor returns a status code, compared with GATT_SUCCESS;
            // before that it takes the value from the descriptor and returns a Boolean.
            if (Build.VERSION.SDK_INT >= 33) gatt.writeDescriptor(config, value) == BluetoothGatt.GATT_SUCCESS
            else { config.value = value; gatt.writeDescriptor(config) }
        }
    }

    /** Starts keeping the notifications of [ch], once the operations before have finished. */
    suspend fun awaitResponse(ch: BluetoothGattCharacteristic) {
        // Taking the lock makes arming wait until the operation in flight has finished.
        lock.withLock {
            lost?.let { throw it }
            // Arming twice keeps the existing channel and anything already queued in it.
            queues.getOrPut(ch.uuid) { Channel(Channel.UNLIMITED) }
        }
    }

    /** The next notification of [ch] (armed by [awaitResponse]). */
    suspend fun readNotification(ch: BluetoothGattCharacteristic): ByteArray {
        val queue = queues[ch.uuid] ?: throw IllegalStateException("${ch.uuid} is not armed")
        // After linkLost closes the channel, queued items are still delivered, then receive throws
        // the link error.
        return queue.receive()
    }

    /** Writes [bytes]; without response when [ch] only allows that. */
    suspend fun writeCharacteristic(ch: BluetoothGattCharacteristic, bytes: ByteArray) {
        // With-response writes when PROPERTY_WRITE is set, otherwise without response.
        val type = if (ch.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0)
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        operation("write on ${ch.uuid}") {
            if (Build.VERSION.SDK_INT >= 33) gatt.writeCharacteristic(ch, bytes, type) == BluetoothGatt.GATT_SUCCESS
            else { ch.writeType = type; ch.value = bytes; gatt.writeCharacteristic(ch) }
        }
    }

    internal suspend fun discoverServices() = operation("service discovery") { gatt.discoverServices() }

    internal suspend fun requestMtu(mtu: Int) = operation("MTU request") { gatt.requestMtu(mtu) }

    /** Ends the link: queued reads throw, and the GATT client is released. */
    fun close() {
        // Fails every waiter first, so none is left suspended once the client is closed.
        linkLost(IOException("GATT closed"))
        gatt.disconnect()
        gatt.close()
    }

    private suspend fun operation(name: String, start: () -> Boolean) = lock.withLock {
        lost?.let { throw it }
        val done = CompletableDeferred<Int>()
        // Stored before start so a callback arriving at once finds it.
        pending = done
        try {
            // A false start means the platform did not queue the request, so no callback would
            // ever complete done.
            if (!start()) throw IOException("$name not started")
            val status = done.await()
            if (status != BluetoothGatt.GATT_SUCCESS) throw IOException("$name failed, status $status")
        } finally {
            // Cleared even on failure, so a late callback cannot complete the next operation's
            // deferred.
            pending = null
        }
    }

    private fun linkLost(e: IOException) {
        // Keeps the first cause; later losses, such as close after a drop, do not replace it.
        if (lost == null) lost = e
        // No effect if the connection had already completed.
        connected.completeExceptionally(e)
        pending?.completeExceptionally(e)
        queues.values.forEach { it.close(e) }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Any other status or state, including a disconnect after a good connection, counts as
        // losing the link.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) connected.complete(Unit)
        else linkLost(IOException("GATT link lost, status $status"))
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) { pending?.complete(status) }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) { pending?.complete(status) }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        pending?.complete(status)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
        pending?.complete(status)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray) {
        queues[ch.uuid]?.trySend(value)
    }

    @Deprecated("Before API 33")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) {
        // Copies the characteristic's value so the queued array does not share it.
        queues[ch.uuid]?.trySend(ch.value.copyOf())
    }

    companion object {
        /**
         * The standard Client Characteristic Configuration descriptor, 0x2902.
         */
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
