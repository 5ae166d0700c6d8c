/*
 * Shows one Band 5 face and installs its file on a connected band. The download button starts a
 * download task, and every other click goes to a FaceDetailScreen built around the view model. An
 * install needs both a set binFileUri and a band from screen.connectedBand; with no band it sends
 * nothing. connectRequested lets onResume retry after the user returns. onCreate must run before
 * any click, since it creates the screen.
 */
package com.bradavo.miband6.devices.miband5

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bradavo.miband6.R
import com.bradavo.miband6.devices.FaceDetailScreen
import com.bradavo.miband6.dialogs.DialogSheet
import ralrenia.BaseHiltActivity
import ralrenia.DialogClickListener
import ralrenia.DownloadErrorHandler
import ralrenia.DownloadTask
import ralrenia.InstallationObserver
import ralrenia.ListObserver
import ralrenia.ObserverAdapter
import ralrenia.ProgressUpdater

/** Band 5's face detail screen: download the face, then install it on the connected band. */
class FaceDetailBand5 : BaseHiltActivity() {
    private val viewModel: FaceDetailBand5ViewModel by viewModels()
    private lateinit var screen: FaceDetailScreen
    /**
     * Reading this before it is set throws, so the install callers below check
     * ::binFileUri.isInitialized first.
     */
    lateinit var binFileUri: Uri
    lateinit var installationFailedDialog: DialogSheet
    /** Set when the not-connected sheet sent the user to connect the band: resuming retries. */
    @JvmField
    var connectRequested = false

    fun installWatchFace() {
        // With no band returned, this returns early and connectRequested keeps its value, so a
        // later resume tries again.
        val device = screen.connectedBand("Mi Smart Band 5") { DialogClickListener(this, it, 0) } ?: return
        // Cleared before installing, so the next onResume does not start a second install.
        connectRequested = false
        viewModel.install(device, binFileUri, this)
    }

    fun onClick(view: View) {
        if (view.id != R.id.face_detail_download) return screen.onClick(view)
        val url = screen.face.url
        // Kept in the view model, which survives configuration changes while this activity does
        // not.
        viewModel.downloadDisposable = screen.download(
            DownloadErrorHandler(this, viewModel), DownloadTask(url, this, viewModel), ProgressUpdater(viewModel)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = FaceDetailScreen(this, viewModel) { if (::binFileUri.isInitialized) installWatchFace() }
        screen.create()
        viewModel.isDownloading.observe(this, InstallationObserver(this, 0))
        viewModel.errorStatus.observe(this, ListObserver(this, 0))
        viewModel.uploadFinished.observe(this, ObserverAdapter(this, 0))
    }

    override fun onResume() {
        super.onResume()
        if (connectRequested && ::binFileUri.isInitialized) {
            // The failure sheet may never have been built, so it is dismissed only when set,
            // before the retry.
            if (::installationFailedDialog.isInitialized) installationFailedDialog.dismiss()
            installWatchFace()
        }
    }
}
