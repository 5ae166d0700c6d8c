/*
 * Downloads one face file per call on the IO dispatcher and reports the result through two
 * LiveData values. A saved file's absolute path goes to installStartedState, and any failure sets
 * watchFaceInstalledState to false. The activity observes both, and the path observer starts the
 * install.
 */
package H4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a watch face file for WatchFaceDetailsActivity. [installStartedState] gets the local
 * path once the file is saved (the install then starts); [watchFaceInstalledState] gets false when
 * the download fails.
 */
class WatchFaceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The mutable holders stay private and are exposed as read-only LiveData, so only this class
     * can post results.
     */
    private val installStarted = MutableLiveData<String>()
    val installStartedState: LiveData<String>
        get() = installStarted

    private val watchFaceInstalled = MutableLiveData<Boolean>()
    val watchFaceInstalledState: LiveData<Boolean>
        get() = watchFaceInstalled

    /**
     * Each call launches a new coroutine; nothing stops two overlapping downloads of the same face
     * from writing the same file.
     */
    fun downloadWatchFace(url: String, objectId: String) {
        viewModelScope.launch {
            try {
                // The request and the file copy run on the IO dispatcher, while the values are set
                // after withContext returns on viewModelScope's main dispatcher, where setting
                // value is allowed.
                val file = withContext(Dispatchers.IO) {
                    val request = Request.Builder().url(url).build()
                    // use closes the response even when the status check throws.
                    OkHttpClient().newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                        // The file is named after objectId in the cache directory, so downloading
                        // face "abc" twice overwrites abc.bin.
                        val target = File(getApplication<Application>().cacheDir, "$objectId.bin")
                        target.outputStream().use { response.body!!.byteStream().copyTo(it) }
                        target
                    }
                }
                installStarted.value = file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                // Only false is ever posted here; success is reported only through
                // installStartedState.
                watchFaceInstalled.value = false
            }
        }
    }
}
