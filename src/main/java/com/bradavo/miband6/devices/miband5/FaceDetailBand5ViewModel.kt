package com.bradavo.miband6.devices.miband5

import android.content.Context
import androidx.lifecycle.ViewModel
import app.glide.SharedPrefsStore

class FaceDetailBand5ViewModel(val preferences: SharedPrefsStore, val context: Context) : ViewModel()
