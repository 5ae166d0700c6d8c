package com.bradavo.miband6.views

import app.glide.SharedPrefsStore
import app.ui.TopDownloadsBaseActivity

class TopDownloads : TopDownloadsBaseActivity() {
    lateinit var sharedPrefsStore: SharedPrefsStore
}
