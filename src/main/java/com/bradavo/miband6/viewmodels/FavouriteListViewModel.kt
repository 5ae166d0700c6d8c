package com.bradavo.miband6.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.faces.viewmodels.FavouriteFacesFetch
import app.glide.SharedPrefsStore
import com.bradavo.miband6.api.WatchFaceApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ralrenia.adapters.WatchFaceAdapter

class FavouriteListViewModel(val prefs: SharedPrefsStore, val api: WatchFaceApi) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    /** True when no saved favourite is among the band's faces; FavouriteList then shows "nofav". */
    val isEmpty = MutableLiveData<Boolean>()

    /** Shows in [adapter] the saved band's faces whose ids the detail screens saved in "favList". */
    fun loadFavourites(adapter: WatchFaceAdapter) {
        isLoading.value = true
        viewModelScope.launch {
            try {
                FavouriteFacesFetch(this@FavouriteListViewModel, Ref.ObjectRef(), "", prefs.getStringList("favList"), adapter).fetch()
                isEmpty.value = adapter.itemCount == 0
            } catch (e: Exception) {
                e.printStackTrace()
                isLoading.value = false
            }
        }
    }
}
