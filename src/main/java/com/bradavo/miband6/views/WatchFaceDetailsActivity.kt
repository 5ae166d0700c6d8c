/*
 * Shows the details of one watch face passed in the launching Intent and drives its installation
 * onto a band. onCreate reads the WatchFaceItem and a numeric device type, fills the view binding
 * from the item, registers installReceiver, and wires click listeners and two view-model
 * observers. installWatchFace hands path and the device type to MiBandService as a foreground
 * service and opens the progress sheet. The service's broadcasts come back through
 * installReceiver, which updates or dismisses that sheet and lazily builds the bonding-failed or
 * install-failed sheets. The receiver registered in onCreate is unregistered in onDestroy, and the
 * dialog fields are reused across attempts.
 */
package com.bradavo.miband6.views

import D4.FavoriteClickListener
import D4.TutorialsClickListener
import E4.BottomSheetBinding
import E4.BottomSheetFailedDataBinding
import E4.InstallFailedBinding
import E4.WatchFaceDetailsBinding
import F4.DialogRetryClickListener
import G4.CdnBaseUrlProvider
import G4.PermissionDeniedCallback
import G4.PermissionGrantedCallback
import G4.PermissionRationaleCallback
import app.glide.SharedPrefsStore
import H4.WatchFaceViewModel
import I4.BaseActivity
import I4.CloseClickListener
import I4.InstallClickListener
import I4.InstallStartedObserver
import I4.InstallStateObserver
import I4.IntentParcelReader
import I4.PermissionsCallbackHandler
import I4.RetryClickListener
import I4.ShareClickListener
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bradavo.miband6.R
import com.bradavo.miband6.bluetooth.MiBandService
import com.bradavo.miband6.dialogs.DialogSheet
import com.bradavo.miband6.models.WatchFaceItem
import com.bradavo.miband6.teldeza.PremiumManager
import com.bradavo.miband6.utils.ToastHelper
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipController
import com.zipoapps.permissions.MultiplePermissionsRequester
import java.lang.ref.WeakReference
import device.DeviceType

/**
 * [WatchFaceDetailsActivity] is an Activity for detailed view
 *
 * of a selected watch face.
 *
 */
class WatchFaceDetailsActivity : BaseActivity() {
    /**
     * Inflated and set as content at the start of onCreate; every view access below goes through
     * it, so it must be assigned before any other step touches the UI.
     */
    lateinit var binding: WatchFaceDetailsBinding
    /**
     * Set only when a watch face was supplied; it is the key looked up in the "favList" string
     * list to choose the favorite icon.
     */
    lateinit var objectId: String
    /**
     * Assigned only for device_type extras 0 to 3; any other value calls finish() and leaves it
     * unset. It is read later to decide the tutorials button and the progress-sheet buttons.
     */
    lateinit var deviceType: DeviceType
    lateinit var preferences: SharedPrefsStore

    /**
     * Built from the CDN base URL and the item's url, joined by one slash; e.g. base B and url
     * faces/a.bin give B/faces/a.bin.
     */
    var watchFaceUrl: String? = null
    var author: String? = null

    lateinit var bluetoothPermissionsRequester: MultiplePermissionsRequester

    /**
     * Read only in onResume, where it must be true together with a non-null path and installed
     * still false before the install-failed sheet is dismissed.
     */
    var pendingInstall = false

    /**
     * Path of the watch face file handed to [MiBandService]
     */
    var path: String? = null

    /**
     * Sheets are created on first need and kept in these fields, so later attempts re-show the
     * same instance; each show is preceded by dismiss on any existing one.
     */
    var bondingDialog: DialogSheet? = null
    var permissionDialog: DialogSheet? = null
    var bondingFailedDialog: DialogSheet? = null
    var installProgressDialog: DialogSheet? = null
    var installFailedDialog: DialogSheet? = null

    /**
     * progressBinding holds the progress sheet's views; the receiver writes bonding and transfer
     * updates into it, and the safe calls make those writes no-ops until showInstallProgress has
     * inflated it.
     */
    var bondingBinding: BottomSheetBinding? = null
    var progressBinding: BottomSheetBinding? = null

    /**
     * Set true by the installed broadcast and never reset in this class, so after one success
     * onResume no longer dismisses the failed sheet.
     */
    var installed = false

    /**
     * Scoped to this Activity and created on first access, which is the observe calls in onCreate.
     */
    val viewModel: WatchFaceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WatchFaceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // TIRAMISU and newer read the parcel through IntentParcelReader; older releases use the
        // deprecated getParcelableExtra with key "watchFace". A null result means there is nothing
        // to show.
        val watchFace = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentParcelReader.getWatchFace(intent) as WatchFaceItem?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<WatchFaceItem>("watchFace")
        }

        // finish() does not stop onCreate, and the code below still runs. Later watch-face setup
        // is therefore guarded by its own check.
        if (watchFace != null) {
            // Device type code from the launching Intent, -1 when missing, which falls into else
            // and finishes; e.g. extra 2 selects the third DeviceType listed.
            when (intent.getIntExtra("device_type", -1)) {
                0 -> deviceType = DeviceType.MI_BAND_4
                1 -> deviceType = DeviceType.MI_BAND_5
                2 -> deviceType = DeviceType.MI_BAND_6
                3 -> deviceType = DeviceType.MI_BAND_7
                else -> finish()
            }
        } else {
            finish()
        }

        // Prepare permissions requester
        val permissions = mutableListOf<String>()

        // The permission set depends on API level: 31+ asks for BLUETOOTH_CONNECT (plus
        // POST_NOTIFICATIONS on 33+), while older releases ask for the legacy Bluetooth pair plus
        // fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31+
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Below API 31
            permissions.add(Manifest.permission.BLUETOOTH)
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Built from the list assembled above; installWatchFace relies on this field being
        // initialized here.
        bluetoothPermissionsRequester = MultiplePermissionsRequester(this, permissions.toTypedArray())

        // Both observers are tied to this Activity's lifecycle, so they receive values only while
        // it is at least started.
        viewModel.watchFaceInstalledState.observe(this, InstallStateObserver(this, 1))

        viewModel.installStartedState.observe(this, InstallStartedObserver(this))

        preferences = SharedPrefsStore(this)

        // Register broadcast receiver for watch face installation status
        val intentFilter = IntentFilter().apply {
            // All four actions share one receiver, which branches on intent.action.
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS")
            addAction("com.elrorel.miband.ACTION_BONDING_SUCCESSFUL")
        }

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registration happens
        // before the watch-face check, so it also runs when finish() was already called, and
        // onDestroy unregisters it in every case.
        registerReceiver(installReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)

        // isFinishing is true after either finish() call above, so the UI and listeners are set up
        // only for a present item with a recognised device type.
        if (watchFace != null && !isFinishing) {
            // Load watch face image url
            val baseUrl = CdnBaseUrlProvider.getBaseUrl()
            objectId = watchFace.objectId
            watchFaceUrl = baseUrl + "/" + watchFace.url
            val url = baseUrl + "/" + watchFace.image

            // DiskCacheStrategy.ALL keeps both the downloaded original and the transformed image
            // in Glide's disk cache.
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.watchFaceImage)

            // language and type pass through localizeLanguage, while timeformat and author are
            // shown as received.
            binding.languageValue.text = localizeLanguage(watchFace.language)
            binding.timeFormatValue.text = watchFace.timeformat
            binding.typeValue.text = localizeLanguage(watchFace.type)
            binding.authorValue.text = watchFace.author
            author = watchFace.author.toString()

            // Show the features listed in the specification
            val values = watchFace.specification.split(",");
            // specification is split on commas and matched exactly, case-sensitively; e.g.
            // "Steps,Battery" reveals two icons, but "Steps, Battery" leaves Battery hidden
            // because of the leading space. Unknown tokens are ignored, and this loop never hides
            // an icon.
            for (value in values) {
                when(value) {
                    "Weather" -> {
                        binding.ivWeatherIcon.visibility = View.VISIBLE
                    }
                    "Battery" -> {
                        binding.ivBatteryIcon.visibility = View.VISIBLE
                    }
                    "PAI" -> {
                        binding.ivHeartbeatIcon.visibility = View.VISIBLE
                    }
                    "Steps" -> binding.ivStepsIcon.visibility = View.VISIBLE
                    "Distance" -> binding.ivDistanceIcon.visibility = View.VISIBLE
                    "Calorie" -> binding.ivCaloriesIcon.visibility = View.VISIBLE
                    "Pulse" -> binding.ivPulseIcon.visibility = View.VISIBLE
                    "Alarm" -> binding.ivAlarmIcon.visibility = View.VISIBLE
                    "Time" -> binding.ivTimeIcon.visibility = View.VISIBLE
                    "Date" -> binding.ivDateIcon.visibility = View.VISIBLE
                    "Day" -> binding.ivDayIcon.visibility = View.VISIBLE
                }
            }

            // Show favorite status
            val favList = preferences.getStringList("favList")
            // Only the filled icon is set here; when the id is absent, the layout's default image
            // stays.
            if (favList.contains(objectId)) {
                binding.favoriteBtn.setImageResource(R.drawable.ic_favorite_64px)
            }

            binding.tutorialsBtn.setOnClickListener(TutorialsClickListener(this, 2))
            // Tutorials are shown for one device type and hidden with GONE otherwise, so the
            // button takes no layout space.
            binding.tutorialsBtn.visibility = if (deviceType == DeviceType.MI_BAND_6) View.VISIBLE else View.GONE // Only for MB6

            binding.favoriteBtn.setOnClickListener(FavoriteClickListener(this, 2))
            binding.backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
            binding.installButton.setOnClickListener(InstallClickListener(this, 0))

            binding.authorValue.setOnClickListener(ShareClickListener(this, 1))
            binding.shareButton.setOnClickListener(ShareClickListener(this, 0))
        }

        // Instruction bubble pointing at the install button
        TooltipBuilder(this).apply {
            // The bubble is built and shown on every onCreate, outside the watch-face guard; it is
            // labelled by showCaseType and given a 15 second timeout. The anchor is held through a
            // WeakReference, so the bubble does not keep the button from being collected.
            text = getString(R.string.bubble_install) // Text to show in bubble
            setArrowPosition(TooltipController.TooltipPosition.BOTTOM)
            showCaseType = "BUBBLE_INSTALL" // Bubble identifier
            timeoutSeconds = 15
            anchor = WeakReference(binding.installButton) // View where instruction bubble will be point to
        }.show() // Show instruction bubble
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registerReceiver call in onCreate, which always runs.
        unregisterReceiver(installReceiver)
    } // END onDestroy

    override fun onResume() {
        super.onResume()

        // All three conditions must hold: an install was pending, a path exists and no success
        // broadcast has arrived. The dismiss is wrapped so that any exception is only printed.
        if (pendingInstall && path != null && !installed) {
            try {
                installFailedDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } // END onResume

    /**
     * Created as a property initializer, so it exists before onCreate registers it; it runs on the
     * main thread, which lets it touch dialogs and bindings directly.
     */
    val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action) {
                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED" -> {
                    // Set before the sheet is dismissed, so onResume stops dismissing the failed
                    // sheet from now on.
                    installed = true

                    installProgressDialog?.dismiss()

                    // Show success
                    ToastHelper.show(applicationContext, applicationContext.getString(R.string.toast_installed))
                    PremiumManager.getInstance().onHappyMoment(this@WatchFaceDetailsActivity, 500)

                }
                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED" -> {
                    // A missing error_code reads as 0 and takes the generic install-failed branch;
                    // only 1 chooses the bonding-failed sheet.
                    val errorCode = intent.getIntExtra("error_code", 0)

                    installProgressDialog?.dismiss()

                    when (errorCode) {
                        1 -> {
                            // Show bonding failed dialog
                            bondingFailedDialog?.dismiss()
                            // The sheet is built once, with its content set right after init();
                            // later failures re-show the stored instance.
                            if (bondingFailedDialog == null) {
                                val bottomSheetBinding = BottomSheetFailedDataBinding.inflate(layoutInflater)

                                bondingFailedDialog = DialogSheet(this@WatchFaceDetailsActivity, true).let {
                                    it.init()
                                    it.setContentView(bottomSheetBinding.root)
                                    it.expanded = true
                                    it.cancelable = true
                                    it
                                }

                                bottomSheetBinding.retryButton.setOnClickListener(
                                    DialogRetryClickListener(this@WatchFaceDetailsActivity, 1)
                                )
                            }

                            bondingFailedDialog?.show()

                        } else -> {
                            // Show install failed dialog
                            installFailedDialog?.dismiss()
                            // Built once; its retry button calls installWatchFace directly, which
                            // repeats the permission check and the service start.
                            if (installFailedDialog == null) {
                                val installFailedBinding = InstallFailedBinding.inflate(layoutInflater)

                                installFailedBinding.retryButton.setOnClickListener {
                                    this@WatchFaceDetailsActivity.installWatchFace() // Watch Face Details Activity context
                                }

                                installFailedDialog = DialogSheet(this@WatchFaceDetailsActivity, false).let {
                                    it.init()
                                    it.expanded = true
                                    it.cancelable = true
                                    it.setContentView(installFailedBinding.root)
                                    it
                                }
                            }

                            installFailedDialog?.show()
                        }
                    }
                }
                "com.elrorel.miband.ACTION_BONDING_SUCCESSFUL" -> {
                    // Update progress dialog message
                    progressBinding?.progressDetail?.text = getString(R.string.bonding_successful)
                }
                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS" -> {
                    // Progress of file transfer
                    val progress = intent.getDoubleExtra("progress", 0.0)

                    // progress is treated as a 0–100 value and scaled by 100 to the bar's 10 000
                    // maximum set in showInstallProgress; e.g. 42.5 gives bar 4250 and text "42%",
                    // since toInt() truncates.
                    progressBinding?.progressBar?.progress = (100 * progress).toFloat()

                    progressBinding?.progressBar?.setProgressText("${(progress).toInt()}%")
                }
            }
        }
    }

    /**
     * Builds the progress sheet once and re-shows it on later installs. The bar's max of 10 000
     * matches the receiver's scaling. The sheet is not cancelable, so the user cannot cancel it
     * and it closes through code such as the receiver's dismiss calls.
     */
    fun showInstallProgress() {
        installProgressDialog?.dismiss()

        // Show dialog ...
        if (installProgressDialog == null) {
            progressBinding = BottomSheetBinding.inflate(layoutInflater)
            progressBinding?.progressDetail?.text = getString(R.string.install_progress_title)

            progressBinding?.progressBar?.max = 10_000f

            // Log, retry and close buttons are wired for one device type; on others they keep the
            // layout's defaults.
            if (deviceType == DeviceType.MI_BAND_6) {
                progressBinding?.logButton?.visibility = View.VISIBLE
                progressBinding?.retryButton?.setOnClickListener(RetryClickListener(this, 0))
                progressBinding?.closeButton?.setOnClickListener(CloseClickListener(this, 2))
            }

            installProgressDialog = DialogSheet(this, false).apply {
                // progressBinding was assigned just above, so the !! cannot fail here.
                setContentView(progressBinding?.root!!)
                init()
                expanded = true
                cancelable = false
            }
        }
        installProgressDialog?.show()
    }

    /**
     * Called by the install-failed sheet's retry button as well as from listeners created in
     * onCreate.
     */
    fun installWatchFace() {
        // The value returned by g() on the requester decides between starting the service and
        // setting the requester's callbacks.
        val ready = bluetoothPermissionsRequester.g()

        // Request bluetooth related permissions and start service
        if (ready) {
            try {
                val service = Intent(this, MiBandService::class.java)

                // The path field is forwarded as it stands, and device_type forwards the launching
                // Intent's raw code, or -1 if absent.
                service.putExtra("path", path)
                service.putExtra("device_type", intent.getIntExtra("device_type", -1))

                // Show installation progress
                showInstallProgress()

                ContextCompat.startForegroundService(this, service)
            } catch (e: Exception) {
                ToastHelper.show(this, getString(R.string.toast_device_connect_error))
            }
        } else {
            // Ask permissions first
            bluetoothPermissionsRequester.f = PermissionGrantedCallback(PermissionsCallbackHandler(this), 0)
            bluetoothPermissionsRequester.g = PermissionRationaleCallback(this, bluetoothPermissionsRequester)
            bluetoothPermissionsRequester.h = PermissionDeniedCallback(this)
            bluetoothPermissionsRequester.f()
        }
    }

    /**
     * Maps known English labels for styles, types and languages to localized strings, and returns
     * any other value unchanged. Example: "German" returns the text of watchface_language_german,
     * while "Kids" comes back as "Kids".
     */
    fun localizeLanguage(value: String): String {
        var value = value

        when (value) {
            "Digital" -> {
                value = getString(R.string.watchface_language_digital)
            }

            "Analog" -> {
                value = getString(R.string.watchface_language_analog)
            }

            "Weather" -> {
                value = getString(R.string.watchface_language_weather)
            }

            "Colorful" -> {
                value = getString(R.string.watchface_language_colorful)
            }

            "Multilingual" -> {
                value = getString(R.string.watchface_language_multilang)
            }

            // Types
            "Black" -> {
                value = getString(R.string.watchface_language_black)
            }

            // Languages
            "English" -> {
                value = getString(R.string.watchface_language_english)
            }

            "Spanish" -> {
                value = getString(R.string.watchface_language_spanish)
            }

            "Portuguese" -> {
                value = getString(R.string.watchface_language_portuguese)
            }

            "German" -> {
                value = getString(R.string.watchface_language_german)
            }

            "French" -> {
                value = getString(R.string.watchface_language_french)
            }

            "Italian" -> {
                value = getString(R.string.watchface_language_italian)
            }

            "Polish" -> {
                value = getString(R.string.watchface_language_polish)
            }

            "Russian" -> {
                value = getString(R.string.watchface_language_russian)
            }

            else -> {} // Default case
        }

        return value

    } // END localizeLanguage
} // END
