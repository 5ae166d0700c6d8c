package com.bradavo.miband6.devices.miband4

import android.content.Context
import androidx.lifecycle.ViewModel
import app.glide.SharedPrefsStore

class FaceDetailBand4ViewModel(val preferences: SharedPrefsStore, val context: Context) : ViewModel()
