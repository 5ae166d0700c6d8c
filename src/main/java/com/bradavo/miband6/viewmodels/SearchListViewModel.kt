package com.bradavo.miband6.viewmodels

import androidx.lifecycle.ViewModel
import app.glide.SharedPrefsStore
import com.bradavo.miband6.api.WatchFaceApi

class SearchListViewModel(val api: WatchFaceApi, val prefs: SharedPrefsStore) : ViewModel()
