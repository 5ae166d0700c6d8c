package com.bradavo.miband6.viewmodels

import androidx.lifecycle.ViewModel
import app.glide.SharedPrefsStore
import ralrenia.adapters.WatchFaceRepository

class TopDownloadsViewModel(val repository: WatchFaceRepository, val sharedPrefsStore: SharedPrefsStore) : ViewModel()
