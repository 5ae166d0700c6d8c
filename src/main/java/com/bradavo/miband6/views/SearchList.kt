package com.bradavo.miband6.views

import app.glide.SharedPrefsStore
import app.ui.SearchListBaseActivity

class SearchList : SearchListBaseActivity() {
    lateinit var sharedPrefsStore: SharedPrefsStore
}
