package com.bradavo.miband6.views

import app.glide.SharedPrefsStore
import app.ui.FavouriteListBaseActivity

class FavouriteList : FavouriteListBaseActivity() {
    lateinit var sharedPrefsStore: SharedPrefsStore
}
