package com.bradavo.miband6.devices.miband6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.face.detail.DialogClickListener
import app.glide.SharedPrefsStore
import com.bradavo.miband6.R
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel

/**
 * Band 6 installs with the band 7 upload; its syncing sheet adds a help video and a reconnect
 * button.
 */
class FaceDetailBand6ViewModel(preferences: SharedPrefsStore, context: Context) :
    FaceDetailBand7ViewModel(preferences, context) {

    override fun syncingView(context: Context): View {
        val v = LayoutInflater.from(context).inflate(R.layout.syncing_dialog, null)
        v.findViewById<View>(R.id.watchVideo).setOnClickListener(DialogClickListener(this, context, 0))
        v.findViewById<View>(R.id.reconnect).setOnClickListener(ralrenia.DialogClickListener(this, context, 1))
        return v
    }
}
