package com.bradavo.miband6.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.glide.SharedPrefsStore
import com.bradavo.miband6.dialogs.DialogSheet
import com.bradavo.miband6.models.WatchFaceItem
import ralrenia.adapters.ListStateFactory
import ralrenia.adapters.WatchFaceRepository

/**
 * The main list: pages of the saved band's faces (30 a page), filtered and sorted by the saved
 * choices, and the state of the sort and filter sheets.
 */
class FacesListViewModel(val repository: WatchFaceRepository, @JvmField val sharedPrefsStore: SharedPrefsStore) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    private val pagingSourceFactory = InvalidatingPagingSourceFactory(
        ListStateFactory(repository) as () -> PagingSource<Int, WatchFaceItem>)

    /** Cached in the view model, so both observers of FacesList collect the same pages. */
    @JvmField
    val faces: LiveData<PagingData<WatchFaceItem>> =
        Pager(PagingConfig(30), pagingSourceFactory = pagingSourceFactory).liveData.cachedIn(viewModelScope)

    /** Emits on every reload; FacesList then scrolls back to the top. */
    @JvmField
    val loadingState = MutableLiveData<Boolean>()

    @JvmField var sortDialog: DialogSheet? = null
    @JvmField var filterDialog: DialogSheet? = null
    @JvmField var selectedLanguages = ArrayList<String>()
    @JvmField var selectedTypes = ArrayList<String>()
    @JvmField var selectedTags = ArrayList<String>()

    /** Reloads the list from the first page with the saved band, filter and sorting. */
    fun refresh() {
        pagingSourceFactory.invalidate()
        loadingState.value = true
    }
}
