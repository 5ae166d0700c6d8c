package com.bradavo.miband6.devices.miband6

import android.content.Context
import app.glide.SharedPrefsStore
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel

/**
 * Band 6 installs with the band 7 upload; its syncing sheet adds a help video and a reconnect
 * button.
 */
class FaceDetailBand6ViewModel(preferences: SharedPrefsStore, context: Context) :
    FaceDetailBand7ViewModel(preferences, context)
