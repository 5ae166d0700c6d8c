package com.bradavo.miband6.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.faces.viewmodels.SearchFacesFetch
import app.glide.SharedPrefsStore
import com.bradavo.miband6.api.WatchFaceApi
import kotlinx.coroutines.launch
import org.json.JSONObject
import ralrenia.adapters.WatchFaceAdapter

class SearchListViewModel(val api: WatchFaceApi, val prefs: SharedPrefsStore) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    /** True when the author has no faces for the saved band; SearchList then shows "search_noresult". */
    val isEmpty = MutableLiveData<Boolean>()

    /** Shows in [adapter] the saved band's faces by [author], newest first. */
    fun search(author: String, adapter: WatchFaceAdapter) {
        isLoading.value = true
        viewModelScope.launch {
            try {
                SearchFacesFetch(this@SearchListViewModel, JSONObject().put("author", author), adapter, author).fetch()
                isEmpty.value = adapter.itemCount == 0
            } catch (e: Exception) {
                e.printStackTrace()
                isLoading.value = false
            }
        }
    }
}
