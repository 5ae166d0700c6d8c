package com.bradavo.miband6.views

import app.glide.SharedPrefsStore
import app.ui.SettingsBaseActivity

class Settings : SettingsBaseActivity() {
    lateinit var preferences: SharedPrefsStore
}
