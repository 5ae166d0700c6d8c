package connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.net.Uri
import androidx.lifecycle.Observer
import app.glide.SharedPrefsStore
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * A band that a face file is installed on: the first GATT-connected device whose name contains
 * [bandName]. The transfer is the app's one upload (FaceDetailBand7ViewModel); its events go out on
 * the [Callback], progress in percent (0 to 100). Failure reasons: [ERROR_NOT_CONNECTED] when the
 * band is not connected or its link fails, [ERROR_REFUSED] when the transfer does not complete.
 */
abstract class BandConnection(protected val context: Context) {

    interface Callback {
        fun onBondingSuccess()
        fun onInstallProgress(progress: Double)
        fun onInstallSuccess()
        fun onInstallFailed(reason: Int)
    }

    protected abstract val bandName: String

    private var callback: Callback? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Sends [firmware] (the face file) to the band; [resources] is not used by these bands. */
    fun install(firmware: Uri, resources: Uri?) {
        job = scope.launch {
            val device = findBand()
            if (device == null) {
                callback?.onInstallFailed(ERROR_NOT_CONNECTED)
                return@launch
            }
            val uploader = FaceDetailBand7ViewModel(SharedPrefsStore(context), context)
            val progress = Observer<Int> { callback?.onInstallProgress(it.toDouble()) }
            try {
                uploader.open(device, context)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onInstallFailed(ERROR_NOT_CONNECTED)
                return@launch
            }
            uploader.uploadProgress.observeForever(progress)
            val done = try {
                callback?.onBondingSuccess()
                uploader.upload(firmware)
                // The upload marks its sheet to dismiss only once the band confirmed the file.
                uploader.dismissLive.value == true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            } finally {
                uploader.uploadProgress.removeObserver(progress)
                uploader.gattIo.close()
            }
            if (done) callback?.onInstallSuccess() else callback?.onInstallFailed(ERROR_REFUSED)
        }
    }

    fun closeConnection() {
        callback = null
        scope.cancel()
    }

    @SuppressLint("MissingPermission")
    private fun findBand(): BluetoothDevice? {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        if (manager.adapter?.isEnabled != true) return null
        return manager.getConnectedDevices(BluetoothProfile.GATT).firstOrNull { it.name?.contains(bandName) == true }
    }

    companion object {
        const val ERROR_NOT_CONNECTED = 1
        const val ERROR_REFUSED = 2
    }
}
