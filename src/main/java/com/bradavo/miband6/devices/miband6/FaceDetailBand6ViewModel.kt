package com.bradavo.miband6.devices.miband6

import android.content.Context
import androidx.lifecycle.ViewModel
import app.glide.SharedPrefsStore

class FaceDetailBand6ViewModel(val preferences: SharedPrefsStore, val context: Context) : ViewModel()
