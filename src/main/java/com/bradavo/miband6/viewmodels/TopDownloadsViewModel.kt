package com.bradavo.miband6.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glide.SharedPrefsStore
import com.bradavo.miband6.models.WatchFaceItem
import kotlinx.coroutines.launch
import org.json.JSONObject
import ralrenia.adapters.WatchFaceRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TopDownloadsViewModel(val repository: WatchFaceRepository, val sharedPrefsStore: SharedPrefsStore) : ViewModel() {

    /** The faces of the last load, most downloaded first. */
    val topDownloads = MutableLiveData<List<WatchFaceItem>>()
    val isLoading = MutableLiveData<Boolean>()
    /** True after a failed load: TopDownloads then shows its error views instead of the list. */
    val isOffline = MutableLiveData<Boolean>()

    /** Loads the saved band's most downloaded faces created in the last [period] days. */
    fun loadTopDownloads(period: Int) {
        isLoading.value = true
        viewModelScope.launch {
            try {
                // No band saved: the repository asks nothing and gives null, so the list is empty.
                val response = repository.getTopDownloads(whereTag(period, Date()))
                topDownloads.value = response?.results.orEmpty().sortedByDescending { it.downloads }
                isOffline.value = false
            } catch (e: Exception) {
                e.printStackTrace()
                isOffline.value = true
            }
            isLoading.value = false
        }
    }

    companion object {
        /** The query for faces created at or after [period] days before [now]. */
        fun whereTag(period: Int, now: Date): String {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            val since = JSONObject().put("__type", "Date").put("iso", format.format(Date(now.time - period * 86_400_000L)))
            return JSONObject().put("createdAt", JSONObject().put("\$gte", since)).toString()
        }
    }
}
