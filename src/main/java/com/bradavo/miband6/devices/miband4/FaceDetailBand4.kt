/*
 * Runs band 4's face detail screen. The shared FaceDetailScreen handles the views and other
 * buttons, while this class downloads the face file and installs it on the connected band. Before
 * an install can be tried, binFileUri must have been set; each entry point checks that it is
 * initialized. connectRequested lets a return from the connect flow retry the install.
 */
package com.bradavo.miband6.devices.miband4

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.handlers.ActivityObserver
import app.handlers.BinFileCopyTask
import app.handlers.ConnectClickListener
import app.handlers.DownloadErrorHandler
import app.handlers.DownloadProgressHandler
import app.handlers.EmptyStateObserver
import app.handlers.FacesObserver
import app.handlers.HiltBaseActivity
import com.bradavo.miband6.R
import com.bradavo.miband6.devices.FaceDetailScreen
import com.bradavo.miband6.dialogs.DialogSheet

/** Band 4's face detail screen: download the face, then install it on the connected band. */
class FaceDetailBand4 : HiltBaseActivity() {
    /**
     * The view model outlives configuration changes, while screen is rebuilt in every onCreate.
     */
    private val viewModel: FaceDetailBand4ViewModel by viewModels()
    private lateinit var screen: FaceDetailScreen
    /**
     * Every install path checks isInitialized first, so no install is tried before the file is in
     * place.
     */
    lateinit var binFileUri: Uri
    lateinit var installationFailedDialog: DialogSheet
    /** Set when the not-connected sheet sent the user to connect the band: resuming retries. */
    @JvmField
    var connectRequested = false

    fun connectBand() {
        // On null, either Bluetooth is being switched on or the not-connected sheet is showing,
        // and connectRequested is left as it was.
        val device = screen.connectedBand("Mi Smart Band 4") { ConnectClickListener(this, it) } ?: return
        // Cleared before the install, so a later onResume does not start a second install.
        connectRequested = false
        viewModel.install(device, binFileUri, this)
    }

    fun onClick(view: View) {
        // Every button except download goes to the shared screen handler.
        if (view.id != R.id.face_detail_download) return screen.onClick(view)
        val url = screen.face.url
        // The Disposable is kept in the view model, the one place that holds the running download.
        viewModel.downloadDisposable = screen.download(
            DownloadErrorHandler(this, viewModel), BinFileCopyTask(url, this, viewModel), DownloadProgressHandler(viewModel)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bluetooth coming on retries only once a face file exists; before that the broadcast does
        // nothing.
        screen = FaceDetailScreen(this, viewModel) { if (::binFileUri.isInitialized) connectBand() }
        screen.create()
        // The three observers share this activity's lifecycle, so they stop receiving values once
        // it is destroyed.
        viewModel.isDownloading.observe(this, EmptyStateObserver(this, 0))
        viewModel.errorStatus.observe(this, ActivityObserver(this, 0))
        viewModel.uploadComplete.observe(this, FacesObserver(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Both conditions are needed: the user was sent to connect the band, and a file is ready
        // to install.
        if (connectRequested && ::binFileUri.isInitialized) {
            // The failure sheet is dismissed only if one was ever created, since dismissing an
            // uninitialized lateinit would throw.
            if (::installationFailedDialog.isInitialized) installationFailedDialog.dismiss()
            connectBand()
        }
    }
}
