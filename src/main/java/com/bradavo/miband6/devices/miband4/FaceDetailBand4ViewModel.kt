package com.bradavo.miband6.devices.miband4

import android.content.Context
import app.glide.SharedPrefsStore
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel

/**
 * Band 4's detail view model: the download flags and the one upload of FaceDetailBand7ViewModel
 * (install; errorStatus is the install-failed flag), with the upload-done flag under band 4's name.
 */
class FaceDetailBand4ViewModel(preferences: SharedPrefsStore, context: Context) :
    FaceDetailBand7ViewModel(preferences, context) {
    val uploadComplete get() = successStatus
}
