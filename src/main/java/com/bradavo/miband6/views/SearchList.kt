/*
 * Builds a two-column grid with a fresh adapter and hooks the view model's loading and empty flags
 * to the screen. It then runs the author search that fills that adapter.
 */
package com.bradavo.miband6.views

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.face.detail.StateObserver
import app.glide.SharedPrefsStore
import app.ui.ListLoadingObserver
import app.ui.SearchListBaseActivity
import com.bradavo.miband6.R
import com.bradavo.miband6.viewmodels.SearchListViewModel
import ralrenia.adapters.WatchFaceAdapter

/** The faces by the author in the extra "query" (a detail screen's author button). */
class SearchList : SearchListBaseActivity() {
    lateinit var sharedPrefsStore: SharedPrefsStore

    val viewModel: SearchListViewModel by viewModels()

    /**
     * The cache is emptied only when a new activity is created, so a cached view always belongs to
     * this activity's layout.
     */
    private val cachedViews = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_list)
        val adapter = WatchFaceAdapter(sharedPrefsStore)
        // The cast throws if the layout has no searchList view.
        val list = findCachedViewById(R.id.searchList) as RecyclerView
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
        viewModel.isLoading.observe(this, ListLoadingObserver(this, 1))
        viewModel.isEmpty.observe(this, StateObserver(this, 1))
        // Runs on every onCreate, because each recreation makes a new adapter that must be filled
        // again. A missing "query" extra searches with an empty author.
        viewModel.search(intent.getStringExtra("query").orEmpty(), adapter)
    }

    /** The view with this id in the content layout, or null; hits are cached. */
    fun findCachedViewById(id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }
}
