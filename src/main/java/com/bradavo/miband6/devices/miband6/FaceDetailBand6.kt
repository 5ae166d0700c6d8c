/*
 * Shows one watch face taken from the launching intent and lets the user favourite it, share the
 * app, open a help video, search by its author, or download its bin file and send it to a
 * connected band. onCreate fills the views from the WatchFaceItem, attaches observers to
 * view-model LiveData, asks for Bluetooth permissions on API 31+ and shows a one-time hint.
 * onClick dispatches on view id. The download branch stores a progress bar, a dialog and a
 * disposable in the view model, then hands the stream to handlers that receive this activity and
 * the view model. sendToConnectedBand later passes binFileUri from the activity to the view
 * model's install.
 */
package com.bradavo.miband6.devices.miband6

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rishabhharit.roundedimageview.RoundedImageView
import com.bradavo.miband6.R
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.utils.ToastHelper
import com.bradavo.miband6.views.SearchList
import app.face.detail.ConnectBandClickListener
import app.face.detail.DownloadBinFileAction
import app.face.detail.DownloadErrorHandler
import app.face.detail.DownloadingObserver
import app.glide.ImageLoadListener
import app.face.detail.InjectableActivity
import app.face.detail.ProgressUpdateHandler
import app.face.detail.StateObserver
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipController
import com.bradavo.miband6.dialogs.DialogSheet
import download.CacheDirs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import firmware.FirmwareDownloader
import java.lang.ref.WeakReference

class FaceDetailBand6 : InjectableActivity() {

    /**
     * Scoped to this activity. Besides LiveData, it carries the progress bar, dialog and download
     * disposable that onClick hands to the download handlers.
     */
    private val viewModel: FaceDetailBand6ViewModel by viewModels()

    /**
     * Lazy, so the system service is fetched on first use in sendToConnectedBand, after the
     * activity has a context.
     */
    private val bluetoothManager: BluetoothManager by lazy {
        getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
    }

    /**
     * Overwritten on every sendToConnectedBand call. Null means no matching band was found.
     */
    private var connectedDevice: BluetoothDevice? = null
    /**
     * These three are assigned only when the intent carries a "watchFace" extra. Without it, the
     * download, favourite and author clicks read an uninitialised lateinit and throw.
     */
    lateinit var author: String
    lateinit var objectId: String
    lateinit var binUrl: String
    /**
     * Not assigned in this class. It is public so code holding the activity can set it before
     * sendToConnectedBand reads it.
     */
    lateinit var binFileUri: Uri

    companion object{
        /**
         * Exposed as a static method on the class, and it works on the passed activity, so it
         * needs no instance of its own.
         */
        @JvmStatic
        fun sendToConnectedBand(activity: FaceDetailBand6) {
            // Only a GATT-connected device named exactly "Mi Smart Band 6" counts, and the first
            // match wins. Any other name, or a denied BLUETOOTH_CONNECT (API 31+), gets the
            // not-connected sheet.
            activity.connectedDevice = try {
                // Lists devices with a GATT connection to this phone, which is not only devices
                // this app connected.
                val connectedDevices = activity.bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)
                connectedDevices.firstOrNull { it.name == "Mi Smart Band 6" }
            } catch (e: SecurityException) {
                null
            }
            if (activity.connectedDevice == null) {
                println("no connected device, open miFit app")
                val view = LayoutInflater.from(activity).inflate(R.layout.not_connected, null)
                val dialogSheet = DialogSheet(activity, true)
                dialogSheet.init()
                dialogSheet.setContentView(view)
                dialogSheet.cancelable = true
                dialogSheet.canceledOnTouchOutside(true)
                // The listener is given both the sheet and the activity, so its action can close
                // the sheet and use the activity.
                view.findViewById<MaterialButton>(R.id.infoButton)
                    .setOnClickListener(ConnectBandClickListener(dialogSheet, activity))
                dialogSheet.show()
            } else {
                try {
                    // Any exception from the upload, including reading binFileUri before it is
                    // set, is printed and not rethrown; the toast tells the user.
                    activity.viewModel.install(activity.connectedDevice!!, activity.binFileUri, activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.show(activity, activity.getString(R.string.updatefailed))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_face_detail)

        supportActionBar?.hide()

        // Null when the extra is absent, and then all item-based setup below is skipped.
        val item: WatchFaceItem? = intent.getParcelableExtra("watchFace")

        item?.let {
            objectId = it.objectId
            binUrl = it.url

            // ALL caches both the source image and the resized result. The listener is given the
            // same image view the load goes into.
            Glide.with(viewModel.context).load(it.image).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ImageLoadListener(findCachedView(R.id.face_detail_image)))
                .into(findCachedView<RoundedImageView>(R.id.face_detail_image))

            // Language and type go through localizedName before display, but timeformat is shown
            // as stored.
            findCachedView<TextView>(R.id.face_detail_language).text = viewModel.localizedName(it.language)
            findCachedView<TextView>(R.id.face_detail_timeformat).text = it.timeformat
            findCachedView<TextView>(R.id.face_detail_type).text = viewModel.localizedName(it.type)
            findCachedView<MaterialButton>(R.id.face_detail_author).text = it.author
            // Kept as a String for the search query that the author button sends.
            author = it.author.toString()
            // Tokens must match exactly, case and spaces included. For "Time,Battery,PAI" three
            // rows are shown, while " Date" (with a leading space) or unknown tokens are ignored.
            // Rows not named keep their layout visibility.
            for (spec in it.specification.split(",")) {
                when (spec) {
                    "Time" -> findCachedView<TextView>(R.id.time).visibility = View.VISIBLE
                    "Date" -> findCachedView<TextView>(R.id.date).visibility = View.VISIBLE
                    "Battery" -> findCachedView<TextView>(R.id.battery).visibility = View.VISIBLE
                    "Steps" -> findCachedView<TextView>(R.id.steps).visibility = View.VISIBLE
                    "Calorie" -> findCachedView<TextView>(R.id.calories).visibility = View.VISIBLE
                    "Distance" -> findCachedView<TextView>(R.id.distance).visibility = View.VISIBLE
                    "Pulse" -> findCachedView<TextView>(R.id.pulse).visibility = View.VISIBLE
                    "Day" -> findCachedView<TextView>(R.id.day).visibility = View.VISIBLE
                    "Weather" -> findCachedView<TextView>(R.id.weather).visibility = View.VISIBLE
                    "PAI" -> findCachedView<TextView>(R.id.pai).visibility = View.VISIBLE
                    "Alarm" -> findCachedView<TextView>(R.id.alarm).visibility = View.VISIBLE
                }
            }
            // A saved favourite only switches the heart to filled. Otherwise the layout's own icon
            // stays.
            if (viewModel.preferences.getStringList("favList").contains(objectId)) {
                findCachedView<ImageView>(R.id.face_detail_favourite).setImageResource(R.drawable.heart_filled)
            }
        }
        // notifyObserver is a field initialised at construction, so it exists before onCreate
        // runs.
        viewModel.isDownloading.observe(this, notifyObserver)
        viewModel.successStatus.observe(this, DownloadingObserver(this))
        // A failed upload closes the syncing sheet; the toast says why it went away.
        viewModel.errorStatus.observe(this) { if (it) ToastHelper.show(this, getString(R.string.updatefailed)) }

        // Below API 31 nothing is requested here. The callback only prints the results, so a
        // denial does not stop any flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val requiredPermissions = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH
            )
            // handle permissions
            permissionResult.launch(requiredPermissions)
        }

        // one-time hint pointing at the install button
        val tooltipBuilder = TooltipBuilder(this)
        tooltipBuilder.text = getString(R.string.installshowcase)
        tooltipBuilder.setArrowPosition(TooltipController.TooltipPosition.BOTTOM)
        tooltipBuilder.setBackgroundColor()
        tooltipBuilder.setColor()
        tooltipBuilder.setDisableOutsideTouch()
        tooltipBuilder.setAlignmentPosition(TooltipController.AlignmentPosition.VIEW_SURFACE)
        // This id records that the hint was shown, so it appears once across launches.
        tooltipBuilder.showCaseType = "BUBBLE_INSTALL"
        tooltipBuilder.anchor = WeakReference(findCachedView<FloatingActionButton>(R.id.face_detail_download))
        tooltipBuilder.show()
    }

    // looks a view up once and keeps it for later calls
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // A lookup that returns null is not cached and is retried on the next call. The cast is
        // unchecked, so asking for the wrong T fails only where the result is used as T.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    /**
     * Initialised at construction, before onCreate calls findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Registration is done as a field initialiser because the launcher must be registered before
     * the activity is started.
     */
    private val permissionResult: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        permissions.entries.forEach {
            println("${it.key} granted: ${it.value}")
        }
    }

    private val notifyObserver = StateObserver(this, 0)

    override fun onPause() {
        super.onPause()
        // only when the activity is finishing
        if(isFinishing){
            // Skipped for configuration changes and for moving to the background. The author
            // button calls onExit itself before leaving.
            FirmwareDownloader.onExit(this)
        }

    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.face_detail_back -> onBackPressed()
            R.id.face_detail_download -> {
                val url = binUrl
                // The flag is set before the sheet is built, so notifyObserver sees the download
                // start first.
                viewModel.isDownloading.value = true
                val customView = LayoutInflater.from(this).inflate(R.layout.downloading_dialog, null)
                // Stored so ProgressUpdateHandler can move this bar as bytes arrive.
                viewModel.progressBar = customView.findViewById(R.id.progress)
                customView.findViewById<TextView>(R.id.downloadingText).text = getString(R.string.downloading)

                val dialogSheet = DialogSheet(this, false)
                dialogSheet.setContentView(customView)
                dialogSheet.init()
                dialogSheet.canceledOnTouchOutside(true)
                dialogSheet.cancelable = true
                dialogSheet.show()
                // Kept in the view model so the download handlers can reach the sheet after this
                // method returns.
                viewModel.downloadingDialog = dialogSheet
                // The positional handlers are onError, onComplete and onNext. observeOn moves all
                // three to the main thread so they can touch views. The disposable is kept so the
                // download can be stopped later.
                viewModel.downloadDisposable = CacheDirs.download(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(DownloadErrorHandler(this, viewModel),
                        DownloadBinFileAction(url, this, viewModel),
                        ProgressUpdateHandler(viewModel))
            }
            R.id.face_detail_favourite -> {
                // The list is re-read from preferences on each click, so the toggle follows the
                // saved state and not the icon. For example, with [a, b] and objectId a, the saved
                // list becomes [b] and the heart empties.
                if (viewModel.preferences.getStringList("favList").contains(objectId)) {
                    findCachedView<ImageView>(R.id.face_detail_favourite).setImageResource(R.drawable.heart_empty)
                    val favList = viewModel.preferences.getStringList("favList")
                    // drop every occurrence of this face
                    favList.removeAll { it == objectId }
                    viewModel.preferences.putStringList("favList", favList)
                } else {
                    findCachedView<ImageView>(R.id.face_detail_favourite).setImageResource(R.drawable.heart_filled)
                    val favList = viewModel.preferences.getStringList("favList")
                    // Only reached when objectId is absent, so this path never stores a duplicate.
                    favList.add(objectId)
                    viewModel.preferences.putStringList("favList", favList)
                    // Only adding a favourite reports to FirmwareDownloader; removing does not.
                    FirmwareDownloader.onFavouriteAdded(this)
                }
            }
            R.id.face_detail_help -> {
                val link: Uri = Uri.parse("https://www.youtube.com/watch?v=pzyAk_CI42c")
                val browserIntent = Intent(Intent.ACTION_VIEW,link)
                startActivity(browserIntent)

            }
            R.id.face_detail_author -> {
                FirmwareDownloader.onExit(this)
                val intent = Intent(this, SearchList::class.java)
                // SearchList reads this extra as its search query.
                intent.putExtra("query", author)
                startActivity(intent)
            }
            R.id.face_detail_share -> {
                // Sent without a chooser. The text is the store link for this app's package.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bradavo.miband6")
                    type = "text/plain"
                }
                startActivity(sendIntent)
            }
        }
    }


}
