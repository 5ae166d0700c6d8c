package com.bradavo.miband6.views

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glide.SharedPrefsStore
import app.ui.TopDownloadsBaseActivity
import app.ui.TopDownloadsClickListener
import app.ui.TopDownloadsFilterListener
import app.ui.TopDownloadsLoadingObserver
import com.bradavo.miband6.R
import com.bradavo.miband6.viewmodels.TopDownloadsViewModel
import ralrenia.ClickListener
import ralrenia.ListObserver
import ralrenia.ObserverAdapter
import ralrenia.adapters.ActionClickListener
import ralrenia.adapters.WatchFaceAdapter

/**
 * The saved band's most downloaded faces of the last week, month or all time (chips), in two
 * columns; the error views with a retry button when loading fails.
 */
class TopDownloads : TopDownloadsBaseActivity() {
    lateinit var sharedPrefsStore: SharedPrefsStore

    /** Days back that the list covers: 12 (week chip, the start), 31 (month) or 1000 (all). */
    @JvmField var selectedPeriod = 12

    val viewModel: TopDownloadsViewModel by viewModels()

    private val cachedViews = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_downloads)
        val adapter = WatchFaceAdapter(sharedPrefsStore)
        val list = findCachedViewById(R.id.topList) as RecyclerView
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
        findCachedViewById(R.id.top_week)!!.setOnClickListener(ActionClickListener(this, 1))
        findCachedViewById(R.id.top_month)!!.setOnClickListener(ClickListener(this, 1))
        findCachedViewById(R.id.top_all)!!.setOnClickListener(TopDownloadsFilterListener(this, 0))
        findCachedViewById(R.id.button_retry_top)!!.setOnClickListener(TopDownloadsClickListener(this, 0))
        viewModel.topDownloads.observe(this, ListObserver(adapter, 1))
        viewModel.isLoading.observe(this, ObserverAdapter(this, 1))
        viewModel.isOffline.observe(this, TopDownloadsLoadingObserver(this))
        viewModel.loadTopDownloads(selectedPeriod)
    }

    /** The view with this id in the content layout, or null; hits are cached. */
    fun findCachedViewById(id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    /** The same lookup under the name that some of the handlers call. */
    fun `_$_findCachedViewById`(id: Int): View? = findCachedViewById(id)
}
