/*
 * Shows one watch face passed in the "watchFace" intent extra and lets the user share the app,
 * favourite the face, open help, search by author, download the face's bin file and install it on
 * a band. The download button streams the file through CacheDirs and hands progress, errors and
 * completion to handlers that write into the view model. connectBand installs binFileUri on the
 * first already-connected matching band through viewModel.install. binFileUri is not assigned in
 * this class. The Bluetooth state receiver and onResume call connectBand again only once it is
 * initialized, and onResume also needs installationPending set.
 */
package com.bradavo.miband6.devices.miband7

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rishabhharit.roundedimageview.RoundedImageView
import com.bradavo.miband6.R
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.views.SearchList
import app.gif.BaseHiltActivity
import app.gif.BinFileCopyTask
import app.gif.DownloadErrorHandler
import app.gif.GifSaveListener
import app.gif.NotConnectedClickListener
import app.gif.ProgressUpdateHandler
import app.gif.VideoHelpClickListener
import app.handlers.ActivityObserver
import app.handlers.FacesObserver
import app.handlers.MultiClickListener
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipButtonClickListener
import app.tooltip.TooltipController
import bluetooth.AdapterAccess
import com.bradavo.miband6.dialogs.DialogSheet
import download.CacheDirs
import firmware.FirmwareDownloader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import ralrenia.InstallationObserver
import java.lang.ref.WeakReference

class FaceDetailBand7 : BaseHiltActivity() {
    private val viewModel : FaceDetailBand7ViewModel by viewModels()
    /**
     * The lateinit fields are set in onCreate only when the intent carries the extra, and onClick
     * reads them; without it, those actions throw on first access.
     */
    lateinit var author: String
    lateinit var objectId : String
    lateinit var binUrl : String
    lateinit var binFileUri : Uri
    /**
     * Not assigned here; onResume dismisses it inside a try, so an unset dialog only prints a
     * stack trace.
     */
    lateinit var installationFailedDialog: DialogSheet
    var device: BluetoothDevice? = null

    /**
     * The result callback is empty, so grants and denials are not acted on here; the launcher must
     * be registered as a field, before the activity starts.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * Lazy, so getSystemService runs on first use, after the activity has a context, not during
     * construction.
     */
    private val bluetoothManagerLazy: Lazy<BluetoothManager> = lazy {
        getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    fun connectBand(){
        // The lookup throws NameNotFoundException when the package is absent, which maps to false;
        // the flag only configures the dialog's info button.
        val isMiFitAppInstalled = try {
            packageManager.getPackageInfo("com.xiaomi.wearable", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        val dialogView = LayoutInflater.from(this).inflate(R.layout.not_connected, null)
        val installationDialog = DialogSheet(this, true)
        installationDialog.init()
        installationDialog.setContentView(dialogView)
        installationDialog.cancelable = true
        installationDialog.canceledOnTouchOutside(true)
        val infoButton = dialogView.findViewById<MaterialButton>(R.id.infoButton)
        infoButton.setOnClickListener(NotConnectedClickListener(installationDialog, isMiFitAppInstalled, this))
        // If the adapter is off and AdapterAccess allows it, enabling is asynchronous, so this
        // returns and the STATE_ON broadcast calls connectBand again. If the adapter is off and
        // not allowed, the code falls through and finds no device.
        try {
            if(!bluetoothManager.adapter.isEnabled && AdapterAccess.isAllowed(this)){
                bluetoothManager.adapter.enable()
                return
            }
        }catch (e: Exception){
            if (!isFinishing){
                installationDialog.show()
            }
        }
        // We get connected devices
        // Only devices already connected over GATT are checked; nothing is scanned. The first
        // whose name contains "Xiaomi Smart Band 7" wins, and a null name never matches. A denied
        // BLUETOOTH_CONNECT (API 31+) counts as no band.
        device = try {
            val connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)
            connectedDevices.firstOrNull {
                it.name?.contains("Xiaomi Smart Band 7") ?: false
            }
        } catch (e: SecurityException) {
            null
        }
        println("device is ${device?.name}")

        if (device == null) {
            println("no connected device, open miFit app")
            if (!isFinishing) {
                installationDialog.show()
            }
        } else {
            println("${device?.name} (${device?.address}) found")
            try{
                // Cleared before install so onResume does not start a second install for the same
                // file.
                installationPending = false
                viewModel.install(device!!, binFileUri, this@FaceDetailBand7)
            } catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The first read creates the manager through the lazy.
     */
    val bluetoothManager: BluetoothManager get() = bluetoothManagerLazy.value
    /**
     * JvmField makes this a plain public field with no getter or setter, so it can be set from
     * outside this class.
     */
    @JvmField
    var installationPending = false

    /**
     * Dispatches on the clicked view's id; ids with no branch do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.face_detail_back -> {this.onBackPressed()}
            R.id.face_detail_share -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.bradavo.miband6"
                    )
                    type = "text/plain"
                }
                startActivity(sendIntent)
            }
            R.id.face_detail_download -> {
                val url = binUrl
                // Setting this drives stateObserver, which is registered in onCreate.
                viewModel.isDownloading.value = true
                val dialogView = LayoutInflater.from(this).inflate(R.layout.downloading_dialog, null)
                // The progress bar and dialog live on the view model so the download handlers can
                // update and close them.
                viewModel.progressBar = dialogView.findViewById<TextRoundCornerProgressBar>(R.id.progress)
                dialogView.findViewById<TextView>(R.id.downloadingText).text = getString(R.string.downloading)
                val downloadDialog = DialogSheet(this, false)
                downloadDialog.setContentView(dialogView)
                downloadDialog.init()
                downloadDialog.canceledOnTouchOutside(true)
                downloadDialog.cancelable = true
                downloadDialog.show()
                viewModel.downloadingDialog = downloadDialog
                // Positionally these are the error, completion and item callbacks of rxkotlin's
                // subscribeBy. observeOn moves them to the main thread because they touch views,
                // and the disposable is kept so the download can be cancelled.
                viewModel.downloadDisposable = CacheDirs.download(url).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                    DownloadErrorHandler(this, viewModel),
                    BinFileCopyTask(url, this, viewModel),
                    ProgressUpdateHandler(viewModel)
                )
            }

            R.id.face_detail_favourite -> {
                // Toggles the favourite: the heart icon and the stored list always change
                // together. getStringList must return a mutable list, since it is edited in place
                // and written back whole.
                if (viewModel.preferences.getStringList("favList").contains(objectId)) {
                    findViewById<ImageView>(R.id.face_detail_favourite)
                        .setImageResource(R.drawable.heart_empty)
                    val favourites = viewModel.preferences.getStringList("favList")
                    // Remove every occurrence of this face
                    while (true) {
                        val index = favourites.indexOf(objectId)
                        if (index == -1) break
                        favourites.removeAt(index)
                    }
                    viewModel.preferences.putStringList("favList", favourites)
                } else {
                    findViewById<ImageView>(R.id.face_detail_favourite)
                        .setImageResource(R.drawable.heart_filled)
                    val favourites = viewModel.preferences.getStringList("favList")
                    // Appends one entry without checking for duplicates. The else branch only runs
                    // when none is present.
                    favourites.add(objectId)
                    viewModel.preferences.putStringList("favList", favourites)
                    FirmwareDownloader.onFavouriteAdded(this)
                }
            }

            R.id.face_detail_help -> {
                val installationDialog = DialogSheet(this, false)
                val dialogView: View = LayoutInflater.from(this).inflate(
                    R.layout.installation_dialog, null
                )
                val closeButton = dialogView.findViewById<MaterialButton>(R.id.closeButton)
                val videoButton = dialogView.findViewById<MaterialButton>(R.id.watchVideo)
                val miFitButton = dialogView.findViewById<MaterialButton>(R.id.openMiFit)
                dialogView.findViewById<ImageView>(R.id.install_image)

                // The close, video and tooltip listeners each take this dialog or the activity, so
                // they can act on it.
                closeButton.setOnClickListener(MultiClickListener(installationDialog, 1))

                videoButton.setOnClickListener(VideoHelpClickListener(installationDialog, this))

                miFitButton.setOnClickListener(TooltipButtonClickListener(this, 1))

                installationDialog.setContentView(dialogView)
                installationDialog.init()
                installationDialog.cancelable = true
                installationDialog.show()
            }

            R.id.face_detail_author -> {
                // The author's name is passed as the search query.
                val communityIntent = Intent(this, SearchList::class.java)
                communityIntent.putExtra("query",author)
                startActivity(communityIntent)
            }
        }
    }

    /**
     * Kept as a field so the same observer instance is registered in onCreate.
     */
    private val stateObserver: FacesObserver = FacesObserver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_face_detail)

        supportActionBar?.hide()

        //Set content views
        intent.getParcelableExtra<WatchFaceItem>("watchFace")?.let {
            objectId = it.objectId
            binUrl = it.url
            // GifSaveListener receives the load result through the view model;
            // DiskCacheStrategy.ALL caches both the source and the transformed image.
            Glide.with(viewModel.context).load(it.image).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(GifSaveListener(viewModel)).into(findViewById<RoundedImageView>(R.id.face_detail_image))
            findViewById<TextView>(R.id.face_detail_language).text = viewModel.localizedName(it.language)
            findViewById<TextView>(R.id.face_detail_timeformat).text = it.timeformat
            findViewById<TextView>(R.id.face_detail_type).text = viewModel.localizedName(it.type)
            findViewById<MaterialButton>(R.id.face_detail_author).text =it.author
            author = it.author.toString()

            // Tokens must match exactly and are case-sensitive, and unknown ones are skipped by
            // continue. For example, "Time, Steps,Foo" shows only the time label, because " Steps"
            // keeps its leading space.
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
                findViewById<TextView>(labelId).visibility = View.VISIBLE
            }

            // Starts the heart icon in the saved state. The empty icon is assumed as the layout
            // default.
            if (viewModel.preferences.getStringList("favList").contains(objectId)) {
                findViewById<ImageView>(R.id.face_detail_favourite)
                    .setImageResource(R.drawable.heart_filled)
            }
        }

        // These observers are tied to this activity's lifecycle, so they stop on destroy without
        // manual removal.
        viewModel.isDownloading.observe(this, stateObserver)
        viewModel.errorStatus.observe(this, InstallationObserver(this, 1))

        viewModel.successStatus.observe(this, ActivityObserver(this, 1))

        // On API 31 and later, scanning and connecting need runtime permissions. connectBand
        // treats a SecurityException from a denied connect as no band.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            permissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
        }

        //Install Bubble
        val downloadButton = findViewById<FloatingActionButton>(R.id.face_detail_download)
        // The tooltip points at the download button. The anchor is held weakly so the tooltip does
        // not keep the view alive.
        val toolTip = TooltipBuilder(this).apply {
            text = getString(R.string.installshowcase)
            setArrowPosition(TooltipController.TooltipPosition.BOTTOM)
            setBackgroundColor()
            setColor()
            setAlignmentPosition(TooltipController.AlignmentPosition.VIEW_SURFACE)
            showCaseType = "BUBBLE_INSTALL"
            setDisableOutsideTouch()
            anchor = WeakReference(downloadButton)
        }
        toolTip.show()

        //register bluetooth updates
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Paired with unregisterReceiver in onDestroy. Registering twice or never unregistering
        // would leak or throw.
        registerReceiver(bluetoothStateReceiver, intentFilter)


    }

    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // ERROR is also the default, so an intent without the extra reaches the ERROR
                // branch.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when(state){
                    BluetoothAdapter.STATE_ON -> {
                        println("reached in state on")
                        // As on resume, only once a face was downloaded.
                        if (::binFileUri.isInitialized) connectBand()
                    }
                    BluetoothAdapter.ERROR -> println("something went wrong")
                }

            }
        }

    }

    /**
     * Unregisters before super so no broadcast reaches a destroyed activity.
     */
    override fun onDestroy() {
        unregisterReceiver(bluetoothStateReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Releases the downloader only when the activity is really finishing, not on rotation or
        // when it goes to the background.
        if(isFinishing){
            FirmwareDownloader.release(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries only when an install is marked pending and a file exists. Any failure dialog is
        // dismissed first so the new attempt's dialogs are not stacked behind it.
        if(installationPending && ::binFileUri.isInitialized){
            try {
                installationFailedDialog.dismiss()
            }catch (e: Exception){
                e.printStackTrace()
            }

            connectBand()

        }
    }
}
