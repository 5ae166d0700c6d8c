/*
 * Uploads a file picked by the user to a band over Bluetooth LE and reports the transfer to the
 * UI. install connects through open, shows a progress sheet and then calls upload, which reads the
 * file into a PlainFirmware, writes the first command and loops over control notifications.
 * handleNotification answers each reply with the next step: chunk length, transfer info, start,
 * data chunks at offsets the band asks for, then finalize. The loop, handlers and senders share
 * transferring, chunkLength, packetSize, firmware and the GATT fields, and every end of the
 * transfer clears transferring or leaves the loop and dismisses the sheet.
 */
package com.bradavo.miband6.devices.miband7

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bradavo.miband6.R
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miband.firmware.BleUuids
import firmware.FirmwareHeaders.UI_HEADER
import firmware.FirmwareKind
import miband.firmware.PlainFirmware
import java.io.File
import java.io.IOException
import app.glide.SharedPrefsStore
import gatt.GattConnector
import gatt.GattIo
import io.reactivex.disposables.Disposable
import com.bradavo.miband6.dialogs.DialogSheet
import com.bradavo.miband6.utils.ToastHelper
import bytes.ByteUtils
import arrays.ByteMatcher

/**
 * The lint check for Context fields is suppressed; the class keeps the constructor Context and,
 * after install, views built from the install call's context.
 */
@SuppressLint("StaticFieldLeak")
open class FaceDetailBand7ViewModel(val preferences: SharedPrefsStore,
                               val context: Context) : ViewModel() {

    var gifFile: File? = null
    @JvmField
    var progressBar: TextRoundCornerProgressBar? = null
    lateinit var gattIo : GattIo
    /**
     * Read only by sendFwInfo for watchface files; the control and data characteristics come from
     * serviceFirmware.
     */
    lateinit var serviceBand : BluetoothGattService
    lateinit var serviceFirmware : BluetoothGattService
    /**
     * Built in upload from the picked file; the senders dereference it with !!, so it must be set
     * before any band reply is handled.
     */
    var firmware: PlainFirmware? = null
    lateinit var charControl : BluetoothGattCharacteristic
    lateinit var charData : BluetoothGattCharacteristic

    var downloadDisposable: Disposable? = null
    @JvmField
    var downloadingDialog: DialogSheet? = null

    @JvmField
    var dialog: DialogSheet? = null

    val connectStatus = MutableLiveData<Boolean>()
    @JvmField
    val isDownloading = MutableLiveData<Boolean>()
    val uploadProgress = MutableLiveData<Int>()
    /**
     * successStatus and errorStatus use postValue, so they can be set from any thread.
     */
    val successStatus = MutableLiveData<Boolean>()
    val errorStatus = MutableLiveData<Boolean>()
    /**
     * Starts false; only the finalize reply sets it true, on the main thread.
     */
    private val dismissStatus = MutableLiveData(false)
    val dismissLive: LiveData<Boolean>
        get() = dismissStatus

    /**
     * The coroutine launched by install; it runs in viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    private var job: Job? = null
    /**
     * Loop flag for upload; handlers that end the transfer set it false.
     */
    private var transferring = true
    /**
     * Bytes per write on the data characteristic, chosen per API level in upload.
     */
    private var packetSize = 20
    /**
     * Bytes the band accepts per chunk, read from its reply to CMD_CHUNK_LENGTH; -1 until that
     * reply arrives.
     */
    private var chunkLength = -1

    /**
     * A handled reply has HEADER in byte 0, the command it answers in byte 1 and STATUS_OK in byte
     * 2; the CMD_ values are both written as requests and matched in byte 1 of replies.
     */
    private val HEADER: Byte = 0x10
    private val STATUS_OK: Byte = 0x01
    private val CMD_CHUNK_LENGTH: Byte = 0xD0.toByte()
    private val CMD_START_TRANSFER: Byte = 0xD2.toByte()
    private val CMD_START_CHUNK: Byte = 0xD3.toByte()
    private val CMD_CHUNK_OFFSET: Byte = 0xD4.toByte()
    private val CMD_REQUEST_FINALIZE: Byte = 0xD5.toByte()
    private val COMMAND_FINALIZE_UPDATE: Byte = 0xD6.toByte()
    private val CMD_REQUEST_SIZE: Byte = 0x03
    private val CMD_SEND_SIZE: Byte = 0x04
    private val REPLY_UPDATE_PROGRESS: Byte = 0x05

    /**
     * Stops further replies on the control characteristic; used by the error paths in
     * handleNotification.
     */
    private suspend fun disableNotifications() {
        gattIo.setNotify(charControl, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, false)
    }

    /**
     * Only the reading loop is inside the try; failures while enabling notifications, reading the
     * file or writing the first command reach install's catch, which posts errorStatus.
     */
    suspend fun upload(uri: Uri) {
        gattIo.enableNotify(charControl)

        gattIo.awaitResponse(charControl)

        // The whole file is read into memory and the stream is closed by use.
        val input = context.contentResolver.openInputStream(uri)
        val downloadedFile = input?.buffered()?.use { it.readBytes() }
        firmware = PlainFirmware(downloadedFile)

        // Opens the exchange; the band's reply is handled as CMD_CHUNK_LENGTH and triggers
        // sendFwInfo.
        gattIo.writeCharacteristic(charControl, byteArrayOf(CMD_CHUNK_LENGTH))

        // Newer Android versions accept larger packets on the data characteristic
        packetSize = when (Build.VERSION.SDK_INT) {
            // Only these five exact API levels match; any other level, older or newer, gets 20.
            Build.VERSION_CODES.Q -> 120
            Build.VERSION_CODES.R -> 120
            Build.VERSION_CODES.S -> 120
            Build.VERSION_CODES.S_V2 -> 120
            Build.VERSION_CODES.TIRAMISU -> 120
            else -> 20
        }

        // Reset because an earlier run leaves it false; without this a second install would skip
        // the loop.
        transferring = true

        try {
            while (transferring) {
                // Each iteration handles one reply, so the exchange advances one band message at a
                // time.
                val notification = gattIo.readNotification(charControl)
                handleNotification(notification, context)
            }
        } catch (e: Exception) {
            // A failure here shows a toast rather than posting errorStatus.
            e.printStackTrace()
            withContext(Main) {
                dialog?.dismiss()
                ToastHelper.show(context, context.getString(R.string.updatefailed))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun handleNotification(notification: ByteArray, context: Context) {
        // Other lengths are logged and skipped without ending the transfer; the loop reads the
        // next reply.
        if (notification.size != 3 && notification.size != 6 && notification.size != 7 && notification.size != 11) {
            Log.e("error", "Notifications should be 3,6,7 or 11 bytes long.")
            return
        }
        // Offset replies at least six bytes long pass on byte 1 alone, without the status byte;
        // every other reply needs STATUS_OK in byte 2.
        val success = notification[2] == STATUS_OK || (notification[1] == CMD_CHUNK_OFFSET && notification.size >= 6)
        if (notification[0] == HEADER && success) {
            try {
                when (notification[1]) {
                    CMD_CHUNK_LENGTH -> {
                        // Little-endian 16-bit value from bytes 4 and 5: bytes 0x00 and 0x10 give
                        // 0x1000 = 4096. A reply shorter than six bytes throws here and the catch
                        // below treats it as an error.
                        chunkLength = (notification[5].toUByte().toInt() shl 8) or (notification[4].toUByte().toInt())
                        println("got chunk length of $chunkLength")
                        sendFwInfo()
                    }
                    // Answers the accepted transfer info with CMD_START_CHUNK and argument 1; its
                    // reply sends chunk 0.
                    CMD_START_TRANSFER -> gattIo.writeCharacteristic(
                        charControl,
                        byteArrayOf(CMD_START_CHUNK, 1)
                    )
                    // The first chunk starts at offset 0; later chunks follow CMD_CHUNK_OFFSET
                    // replies.
                    CMD_START_CHUNK -> sendFirmwareDataChunk(0)
                    CMD_REQUEST_SIZE -> sendFirmwareSize()
                    CMD_CHUNK_OFFSET -> {
                        // ByteUtils.offsetOf reads the band's requested position from the reply;
                        // the next chunk starts there.
                        val offset = ByteUtils.offsetOf(notification)
                        sendFirmwareDataChunk(offset)
                    }
                    // Reply to the finalize request that sendFirmwareDataChunk writes once nothing
                    // remains.
                    CMD_REQUEST_FINALIZE -> gattIo.writeCharacteristic(charControl, byteArrayOf(COMMAND_FINALIZE_UPDATE))
                    COMMAND_FINALIZE_UPDATE -> {
                        println("Reached in COMMAND_FINALIZE_UPDATE")
                        // Ends the upload loop after this iteration.
                        transferring = false
                        ToastHelper.show(context, context.getString(R.string.watchfacesynced))
                        withContext(Main) {
                            // Set here because sendFirmwareDataChunk skips its bar update at 100.
                            progressBar?.setProgress(100f)
                            progressBar?.setProgressText("100%")
                            dialog?.dismiss()
                            successStatus.postValue(true)
                            // Setting value directly needs the main thread, which
                            // withContext(Main) provides.
                            dismissStatus.value = true
                        }
                    }
                    // Progress replies are only logged; the loop keeps reading.
                    REPLY_UPDATE_PROGRESS -> println("Reached in REPLY_UPDATE_PROGRESS")
                    else -> {
                        // A reply with valid header and status but an unknown command stops the
                        // transfer.
                        transferring = false
                        Log.e("MIBand", "Unexpected response during firmware update: ")
                        withContext(Main) {
                            dialog?.dismiss()
                            errorStatus.postValue(true)
                        }
                        disableNotifications()
                    }
                }
            } catch (e: Exception) {
                // Any exception from a send step, including a too short chunk-length reply, ends
                // the transfer the same way.
                Log.e("MIBand", "Unexpected notification during firmware update:  ")
                e.printStackTrace()
                transferring = false
                withContext(Main) {
                    dialog?.dismiss()
                    errorStatus.postValue(true)
                }
                disableNotifications()
            }
        } else {
            // A wrong header byte or a failing status stops the transfer here without disabling
            // notifications.
            Log.e("MIBand", "Unexpected Notification during file upload ")
            transferring = false
            withContext(Main) {
                dialog?.dismiss()
                errorStatus.postValue(true)
            }
        }
    }

    private suspend fun sendFirmwareSize() {
        // Only the low 16 bits are sent, low byte first: a size of 300 (0x012C) goes out as 0x2C,
        // 0x01.
        val size: Int = firmware!!.size
        val buf = byteArrayOf((size and 0xFF).toByte(), (size shr 8 and 0xFF).toByte())
        gattIo.writeCharacteristic(charControl, byteArrayOf(CMD_SEND_SIZE, buf[0], buf[1]))
    }

    /**
     * Sends as many full packetSize writes as fit, then one shorter write for the rest. With 10000
     * bytes, chunkLength 4096, packetSize 120 and offset 8192, 1808 remain, 15 packets carry 1800
     * and an 8-byte write starts at 9992.
     */
    private suspend fun sendFirmwareDataChunk(offset: Int) {
        try {
            val data = firmware!!.data

            // At or past the end nothing goes to the data characteristic and finalize is requested
            // instead.
            val totalBytesRemaining = data.size - offset
            // Only the last chunk can be shorter than chunkLength.
            val nextChunkSize = if (totalBytesRemaining < chunkLength) totalBytesRemaining else chunkLength
            val packetsPerChunk = nextChunkSize / packetSize
            var totalWritten: Int

            if (totalBytesRemaining > 0) {
                totalWritten = 0
                for (i in 0 until packetsPerChunk) {
                    val start = i * packetSize + offset
                    gattIo.writeCharacteristic(charData, data.copyOfRange(start, packetSize + start))
                    totalWritten += packetSize
                }

                if (totalWritten < nextChunkSize) {
                    val start = packetsPerChunk * packetSize + offset
                    val remaining = nextChunkSize - totalWritten
                    gattIo.writeCharacteristic(charData, data.copyOfRange(start, remaining + start))
                }
            } else {
                println("shown transfer complete")
                // Returning here leaves progress unchanged; the finalize reply moves it to 100.
                gattIo.writeCharacteristic(charControl, byteArrayOf(CMD_REQUEST_FINALIZE))
                return
            }

            // Share of the file sent once this chunk is in, truncated: offset 4096 plus 4096 of
            // 10000 bytes gives 81.
            val progress = ((offset + nextChunkSize).toFloat() / data.size.toFloat() * 100) .toInt()
            withContext(Main) {
                // At 100 the bar is left for the finalize reply, but uploadProgress still gets
                // 100.
                if (progress != 100) {
                    progressBar?.setProgress(progress.toFloat())
                    progressBar?.setProgressText("$progress %")
                }
                uploadProgress.value = progress
            }

        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions reach handleNotification's catch.
            Log.e("error", "Unable to send fw to device")
            transferring = false
            withContext(Main) {
                dialog?.dismiss()
                ToastHelper.show(context, context.getString(R.string.updatefailed))
            }
        }
    }

    /**
     * Builds the 19-byte transfer description: command, file kind, four length bytes, four CRC
     * bytes, chunk length low byte first, the bytes 0, 0, 1, then the length again.
     */
    private suspend fun sendFwInfo()
    {
        try {
            val length = firmware!!.data.size
            println(length)

            val buffer = ByteUtils.intToBytes(length)
            // Same little-endian layout the chunk length was received in, so 4096 goes back as
            // 0x00, 0x10.
            val chunkLengthBytes = byteArrayOf((chunkLength and 0xFF).toByte(), ((chunkLength shr 8) and 0xFF).toByte())
            val crcData = ByteUtils.intToBytes(firmware!!.crc32)
            val infoBytes = byteArrayOf(
                CMD_START_TRANSFER,
                firmware!!.kind.value,
                buffer[0],
                buffer[1],
                buffer[2],
                buffer[3],
                crcData[0],
                crcData[1],
                crcData[2],
                crcData[3],
                chunkLengthBytes[0],
                chunkLengthBytes[1],
                0,
                0,
                1,
                buffer[0],
                buffer[1],
                buffer[2],
                buffer[3]
            )

            // Watchface files starting with UI_HEADER also get a 10-byte message on the band
            // service's CHARACTERISTIC_0001, written before the info block and carrying the length
            // and file bytes 18 to 21.
            if (firmware!!.kind === FirmwareKind.WATCHFACE) {
                val data = firmware!!.data
                // For watchface files a missing characteristic throws and ends the upload in the
                // catch below.
                val characteristic = serviceBand.getCharacteristic(BleUuids.CHARACTERISTIC_0001)
                    ?: throw IOException("char fetch not found")
                if (ByteMatcher.matchesAt(data, UI_HEADER, 0)) {
                    gattIo.writeCharacteristic(
                        characteristic,
                        byteArrayOf(57, 0, buffer[0], buffer[1], buffer[2], buffer[3], data[18], data[19], data[20], data[21])
                    )
                }
            }
            // The band's reply to this is handled as CMD_START_TRANSFER.
            gattIo.writeCharacteristic(charControl, infoBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            // Without the info block the band sends no further reply, so the upload ends here.
            transferring = false
            withContext(Main) {
                dialog?.dismiss()
                errorStatus.postValue(true)
            }
        }
    }

    override fun onCleared() {
        // Disposes a stored download, if any.
        downloadDisposable?.dispose()
    }

    /**
     * The lateinit fields are all assigned here, before upload runs, because the notification
     * handlers read them. A missing service or characteristic throws.
     */
    suspend fun open(device: BluetoothDevice, context: Context) {
        // Connects with the application context, not the caller's context.
        gattIo = GattConnector.connect(device, context.applicationContext)
        serviceBand = gattIo.getService(BleUuids.SERVICE_UUID)
        serviceFirmware = gattIo.getService(BleUuids.CHARACTERISTIC_1530)
        // If a characteristic is missing, the elvis throws IOException and the later fields stay
        // unset.
        charControl = serviceFirmware.getCharacteristic(BleUuids.CHARACTERISTIC_1531)
            ?: throw IOException("char fetch not found")
        charData = serviceFirmware.getCharacteristic(BleUuids.CHARACTERISTIC_1532)
            ?: throw IOException("char activity data not found")
        Log.i("connection", "Mi Band connected")
    }

    /**
     * Runs connect, sheet setup and upload in order inside one coroutine and returns to the caller
     * at once.
     */
    fun install(device: BluetoothDevice, uri: Uri, context: Context) {
        println("connecting to $device")

        job = viewModelScope.launch {
            try {
                // A failure to open ends up as errorStatus.
                open(device, context)

                // The sheet and progress bar are built on Main before upload starts, so chunk
                // sends find progressBar set.
                withContext(Main) {

                    val v = syncingView(context)
                    progressBar  = v.findViewById(R.id.progress)
                    val text = v.findViewById<TextView>(R.id.downloadingText)
                    text.text = context.getString(R.string.syncing)

                    val sheet = DialogSheet(context, false)
                    sheet.setContentView(v)
                    sheet.init()
                    sheet.canceledOnTouchOutside(true)
                    sheet.cancelable = true
                    sheet.show()
                    dialog = sheet
                }
                upload(uri)
            } catch (e: Exception) {
                // Reached for failures in open, the sheet setup or the parts of upload outside its
                // own try.
                withContext(Main) {
                    dialog?.dismiss()
                    errorStatus.postValue(true)
                }
            } finally {
                // The check is needed because connect may throw before gattIo is assigned;
                // otherwise the connection is closed after every run, success or failure.
                if (::gattIo.isInitialized) gattIo.close()
            }
        }
    }

    /** The content of the syncing sheet; a band's screen may add its own buttons. */
    open fun syncingView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.downloading_dialog, null)

    /**
     * Maps known English labels to localized strings by exact, case-sensitive match; any other
     * text comes back unchanged.
     */
    fun localizedName(text: String): String {
        return when (text) {
            "Multilingual" -> context.getString(R.string.multilingual)
            "Analog" -> context.getString(R.string.analog)
            "Digital" -> context.getString(R.string.digital)
            "Colorful" -> context.getString(R.string.colorful)
            "Black" -> context.getString(R.string.black)
            "French" -> context.getString(R.string.french)
            "Portuguese" -> context.getString(R.string.portuguese)
            "Spanish" -> context.getString(R.string.spanish)
            "English" -> context.getString(R.string.english)
            "German" -> context.getString(R.string.german)
            "Russian" -> context.getString(R.string.russian)
            "Italian" -> context.getString(R.string.italian)
            "Polish" -> context.getString(R.string.polish)
            "Weather" -> context.getString(R.string.Weather)
            else -> text
        }
    }
}
