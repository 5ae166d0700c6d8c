package com.bradavo.miband6.views

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glide.SharedPrefsStore
import app.handlers.EmptyStateObserver
import app.ui.FacesListLoadingObserver
import app.ui.FavouriteListBaseActivity
import com.bradavo.miband6.R
import com.bradavo.miband6.viewmodels.FavouriteListViewModel
import ralrenia.adapters.WatchFaceAdapter

/** The faces marked as favourite on the detail screens, or "nofav" when there are none. */
class FavouriteList : FavouriteListBaseActivity() {
    lateinit var sharedPrefsStore: SharedPrefsStore

    val viewModel: FavouriteListViewModel by viewModels()

    private lateinit var adapter: WatchFaceAdapter
    private val cachedViews = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite_list)
        adapter = WatchFaceAdapter(sharedPrefsStore)
        val list = findCachedViewById(R.id.favList) as RecyclerView
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
        viewModel.isLoading.observe(this, FacesListLoadingObserver(this, 1))
        viewModel.isEmpty.observe(this, EmptyStateObserver(this, 1))
    }

    // Reloaded on each return, so a favourite removed on a detail screen leaves the list.
    override fun onResume() {
        super.onResume()
        viewModel.loadFavourites(adapter)
    }

    /** The view with this id in the content layout, or null; hits are cached. */
    fun findCachedViewById(id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    /** The same lookup under the name that some of the handlers call. */
    fun `_$_findCachedViewById`(id: Int): View? = findCachedViewById(id)
}
