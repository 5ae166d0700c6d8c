/*
 * Builds and runs a band's face detail screen for its activity. create fills the views from the
 * "watchFace" extra, requests the Bluetooth permissions on API 31+, shows the install bubble and
 * listens for Bluetooth turning on. The activity then sends the download button through download
 * and the install through connectedBand, while its other buttons go to onClick. Shared state lives
 * in the view model: favourites, the downloading flag, the progress bar and the downloading sheet.
 * The receiver registered in create is unregistered in onDestroy through the lifecycle observer
 * that create adds.
 */
package com.bradavo.miband6.devices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.gif.VideoHelpClickListener
import app.handlers.MultiClickListener
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipButtonClickListener
import app.tooltip.TooltipController
import bluetooth.AdapterAccess
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bradavo.miband6.R
import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel
import com.bradavo.miband6.dialogs.DialogSheet
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.views.SearchList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.rishabhharit.roundedimageview.RoundedImageView
import download.CacheDirs
import download.DownloadProgress
import firmware.FirmwareDownloader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference

/**
 * What the face detail screens of bands 4 and 5 share, as FaceDetailBand7 does it: the face's
 * details, the buttons other than download, the install bubble, the downloading and not-connected
 * sheets. [retry] (the band's install of a downloaded face) runs when Bluetooth comes on.
 */
class FaceDetailScreen(
    private val activity: AppCompatActivity,
    private val viewModel: FaceDetailBand7ViewModel,
    private val retry: () -> Unit
) : DefaultLifecycleObserver {
    /**
     * Set only by create when the extra is present; download and the favourite and author buttons
     * read it, so they need it set.
     */
    lateinit var face: WatchFaceItem
    private val bluetoothManager = activity.getSystemService(BluetoothManager::class.java)

    /**
     * Receives every adapter state change, but only STATE_ON calls retry; a missing extra reads as
     * ERROR and is ignored.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // This pairs with connectedBand: when it switches the adapter on it returns null, and
            // this broadcast later reruns the install.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) retry()
        }
    }

    /** Called from the activity's onCreate. */
    fun create() {
        // The layout must be set before any findViewById below.
        activity.setContentView(R.layout.activity_face_detail)
        activity.supportActionBar?.hide()
        // Without the extra the whole block is skipped and the views keep their layout defaults.
        activity.intent.getParcelableExtra<WatchFaceItem>("watchFace")?.let {
            face = it
            Glide.with(viewModel.context).load(it.image).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(activity.findViewById<RoundedImageView>(R.id.face_detail_image))
            activity.findViewById<TextView>(R.id.face_detail_language).text = viewModel.localizedName(it.language)
            activity.findViewById<TextView>(R.id.face_detail_timeformat).text = it.timeformat
            activity.findViewById<TextView>(R.id.face_detail_type).text = viewModel.localizedName(it.type)
            activity.findViewById<MaterialButton>(R.id.face_detail_author).text = it.author
            // Tokens must match exactly: a specification of "Steps, Pulse" shows the steps label,
            // but " Pulse" with its space matches nothing.
            for (spec in it.specification.split(",")) {
                val labelId = when (spec) {
                    "Calorie" -> R.id.calories
                    "Weather" -> R.id.weather
                    "Day" -> R.id.day
                    "PAI" -> R.id.pai
                    "Date" -> R.id.date
                    "Time" -> R.id.time
                    "Alarm" -> R.id.alarm
                    "Pulse" -> R.id.pulse
                    "Steps" -> R.id.steps
                    "Distance" -> R.id.distance
                    "Battery" -> R.id.battery
                    else -> continue
                }
                activity.findViewById<TextView>(labelId).visibility = View.VISIBLE
            }
            // Only the filled heart is set here; a face that is not a favourite keeps the layout's
            // default icon.
            if (viewModel.preferences.getStringList("favList").contains(it.objectId)) {
                activity.findViewById<ImageView>(R.id.face_detail_favourite).setImageResource(R.drawable.heart_filled)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The result callback is empty; a denial shows up later, when connectedBand's device
            // lookup throws SecurityException and counts as no band.
            activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
                .launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
        }
        // The bubble points at the download button, which it holds only weakly.
        val showcase = activity.getString(R.string.installshowcase)
        val downloadButton = activity.findViewById<View>(R.id.face_detail_download)
        TooltipBuilder(activity).apply {
            text = showcase
            setArrowPosition(TooltipController.TooltipPosition.BOTTOM)
            setBackgroundColor()
            setColor()
            setAlignmentPosition(TooltipController.AlignmentPosition.VIEW_SURFACE)
            showCaseType = "BUBBLE_INSTALL"
            setDisableOutsideTouch()
            anchor = WeakReference(downloadButton)
        }.show()
        // Registered once per create and unregistered in onDestroy, so create must run only once
        // per activity.
        activity.registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // Registering this observer is what makes onPause and onDestroy below run.
        activity.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // The release runs only when the activity is finishing, not on every pause.
        if (activity.isFinishing) FirmwareDownloader.release(activity)
    }

    override fun onDestroy(owner: LifecycleOwner) = activity.unregisterReceiver(bluetoothStateReceiver)

    /**
     * Shows the downloading sheet and downloads the face file; the band's handlers get the
     * outcome on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun download(onError: Function1<*, *>, onComplete: Function0<*>, onProgress: Function1<*, *>): Disposable {
        // The flag is set before the sheet appears, so its observers see the download as started
        // first.
        viewModel.isDownloading.value = true
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.downloading_dialog, null)
        // The progress bar is kept in the view model so the band's progress handler can update it.
        viewModel.progressBar = dialogView.findViewById<TextRoundCornerProgressBar>(R.id.progress)
        dialogView.findViewById<TextView>(R.id.downloadingText).text = activity.getString(R.string.downloading)
        val downloadDialog = DialogSheet(activity, false)
        downloadDialog.setContentView(dialogView)
        downloadDialog.init()
        downloadDialog.canceledOnTouchOutside(true)
        // The sheet can be dismissed by a back press or an outside touch, but nothing here
        // disposes the download, which the caller holds as the returned Disposable.
        downloadDialog.cancelable = true
        downloadDialog.show()
        viewModel.downloadingDialog = downloadDialog
        // Results reach the handlers on the main thread. The casts are not checked at runtime, so
        // a handler of the wrong type fails only when it is called.
        return CacheDirs.download(face.url).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError as (Throwable) -> Unit, onComplete as () -> Unit, onProgress as (DownloadProgress) -> Unit
        )
    }

    /**
     * The GATT-connected band whose name holds [name]. Null when Bluetooth is being switched on,
     * or when there is none: then the not-connected sheet shows, its button doing [onConnect].
     */
    fun connectedBand(name: String, onConnect: (DialogSheet) -> View.OnClickListener): BluetoothDevice? {
        // The not-connected sheet is built on every call but shown only when no band is found.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.not_connected, null)
        val notConnectedDialog = DialogSheet(activity, true)
        notConnectedDialog.init()
        notConnectedDialog.setContentView(dialogView)
        notConnectedDialog.cancelable = true
        notConnectedDialog.canceledOnTouchOutside(true)
        dialogView.findViewById<MaterialButton>(R.id.infoButton).setOnClickListener(onConnect(notConnectedDialog))
        try {
            // If Bluetooth is off and the app may switch it on, the method returns null and the
            // install resumes through the receiver. On API 33+ isAllowed is false, so with
            // Bluetooth off the lookup finds nothing and the sheet shows.
            if (!bluetoothManager.adapter.isEnabled && AdapterAccess.isAllowed(activity)) {
                bluetoothManager.adapter.enable()
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A denied BLUETOOTH_CONNECT (API 31+) counts as no band.
        val device = try {
            // Matching is by substring of the device name; a device with a null name never
            // matches, and the first match wins.
            bluetoothManager.getConnectedDevices(BluetoothProfile.GATT).firstOrNull { it.name?.contains(name) ?: false }
        } catch (e: SecurityException) {
            null
        }
        // The sheet is not shown on a finishing activity, whose window is going away.
        if (device == null && !activity.isFinishing) notConnectedDialog.show()
        return device
    }

    /** The buttons other than download. */
    fun onClick(view: View) {
        // The download button is not handled here; each band's activity handles it itself.
        when (view.id) {
            R.id.face_detail_back -> activity.onBackPressed()
            R.id.face_detail_share -> activity.startActivity(Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bradavo.miband6")
                type = "text/plain"
            })
            R.id.face_detail_favourite -> {
                val favourites = viewModel.preferences.getStringList("favList")
                val heart = activity.findViewById<ImageView>(R.id.face_detail_favourite)
                // removeAll both tests and removes: it returns true only if at least one copy was
                // removed, which picks the branch.
                if (favourites.removeAll { it == face.objectId }) {
                    heart.setImageResource(R.drawable.heart_empty)
                } else {
                    heart.setImageResource(R.drawable.heart_filled)
                    favourites.add(face.objectId)
                    // The downloader is told only about additions.
                    FirmwareDownloader.onFavouriteAdded(activity)
                }
                // The edited list is written back in both branches.
                viewModel.preferences.putStringList("favList", favourites)
            }
            R.id.face_detail_help -> {
                val installationDialog = DialogSheet(activity, false)
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.installation_dialog, null)
                dialogView.findViewById<MaterialButton>(R.id.closeButton).setOnClickListener(MultiClickListener(installationDialog, 1))
                dialogView.findViewById<MaterialButton>(R.id.watchVideo).setOnClickListener(VideoHelpClickListener(installationDialog, activity))
                dialogView.findViewById<MaterialButton>(R.id.openMiFit).setOnClickListener(TooltipButtonClickListener(activity, 1))
                installationDialog.setContentView(dialogView)
                installationDialog.init()
                installationDialog.cancelable = true
                installationDialog.show()
            }
            // Opens the search screen with the author's name as its "query" extra.
            R.id.face_detail_author -> activity.startActivity(Intent(activity, SearchList::class.java).putExtra("query", face.author))
        }
    }
}
