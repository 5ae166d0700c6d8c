/*
 * Runs the watch-face install screen. It checks that a usable companion app is present and that
 * Bluetooth permissions are granted, then guides the user through pairing and starts MiBandService
 * with the watch-face file path. For MI_BAND_9 it first removes the existing bond by reflection,
 * and bondStateReceiver sees the removal and shows the pairing prompt, whose confirm button opens
 * the Bluetooth settings. Coming back from settings shows a bonding dialog and starts the service.
 * watchFaceReceiver then replaces that dialog with a progress dialog, updates the progress, and
 * finishes with a snackbar or an error dialog.
 */
package com.elrorel.miband.feature.install

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.bradavo.miband6.MiBandApplication
import com.bradavo.miband6.bluetooth.MiBandService
import com.bradavo.miband6.teldeza.PremiumManager
import com.elrorel.miband.R
import com.zipoapps.ads.PhShimmerBannerAdView
import com.zipoapps.permissions.MultiplePermissionsRequester
import databinding.ActivityInstallBinding
import dialogs.BandSixDialog
import dialogs.BondingDialog
import dialogs.ConfirmationDialog
import dialogs.EncryptionKeyDialog
import dialogs.ErrorDialog
import dialogs.InstallProgressDialog
import extensions.showSnackbar
import install.InstallViewModel
import device.DeviceType
import device.selectedBand

/**
 * Each broadcast handler clears the bonding or progress dialog field it dismisses, so a later
 * broadcast only touches a dialog that is still showing.
 */
class InstallActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstallBinding
    /**
     * Taken from the "bin_path" extra in onCreate and passed to MiBandService as "path" once the
     * user returns from Bluetooth settings.
     */
    private var binPath: String? = null

    /**
     * Set as a side effect of isCompanionAppInstalled: true only when the first package is
     * installed and the selected band is MI_BAND_6 through MI_BAND_9.
     */
    private var isCompanionAppSupported = false

    private var deviceAddress: String? = null

    /**
     * Raised just before removeBond is invoked, so bondStateReceiver shows the pairing prompt only
     * for a bond removal this screen asked for. It is cleared when that removal arrives, when the
     * band bonds again, or when the reflective call throws.
     */
    private var waitingForBondRemoval = false

    private var encryptionKeyDialog: EncryptionKeyDialog? = null
    private var bandSixDialog: BandSixDialog? = null
    private var errorDialog: ErrorDialog? = null
    private var progressDialog: InstallProgressDialog? = null
    private var bondingDialog: BondingDialog? = null
    private var pairingPromptDialog: ConfirmationDialog? = null

    /**
     * Registered in onCreate, before the activity starts, as the result API requires.
     * showPairingPrompt uses it to open Bluetooth settings, and the result callback starts the
     * install.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var bluetoothPermissionsRequester: MultiplePermissionsRequester

    val viewModel: InstallViewModel by viewModels()
    /**
     * Holds the "encryption_key" string that startPairing needs before a MI_BAND_8 or MI_BAND_9
     * can be paired.
     */
    private val preferences: SharedPreferences by lazy {
        getSharedPreferences("installer_prefs", Context.MODE_PRIVATE)
    }
    /**
     * Created lazily, so the system service is only looked up when the MI_BAND_9 path in
     * startPairing first needs it.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    // --- Receiver for ACTIONS --- //
    private val watchFaceReceiver = object : BroadcastReceiver() {
        // Handles the custom actions registered in onCreate, which MiBandService is expected to
        // send during an install. Each action moves the screen on by one dialog step.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "com.elrorel.miband.ACTION_BONDING_SUCCESSFUL" -> {
                    bondingDialog?.dismiss()
                    bondingDialog = null
                    // The progress dialog's callback only dismisses it; the field stays set until
                    // an installed, failed or stopped broadcast clears it.
                    progressDialog = InstallProgressDialog(this@InstallActivity) {
                        progressDialog?.dismiss()
                    }
                    // Not cancelable, so only its own callback or a later broadcast can close it.
                    progressDialog?.setCancelable(false)
                    progressDialog?.show()
                }

                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED" -> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    binding.root.showSnackbar(
                        R.drawable.ic_success,
                        getString(R.string.watch_face_installed)
                    )
                    PremiumManager.getInstance().onHappyMoment(this@InstallActivity, 1500)
                    PremiumManager.getInstance().logEvent("watch_face_installed_bluetooth")
                }

                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED" -> {
                    // A missing extra gives 0, which falls into the else branch. For example, code
                    // 3 shows the timeout message, 22 shows the third-party message, and 7 shows
                    // the generic installation error.
                    val errorCode = intent.getIntExtra("error_code", 0)
                    val errorMessage = if (errorCode == 22) {
                        R.string.app_is_not_installed_by_third_party
                    } else {
                        when (errorCode) {
                            1 -> R.string.bluetooth_not_enabled
                            2 -> R.string.not_supported_by_watch
                            3 -> R.string.app_connection_timeout
                            4 -> R.string.file_already_exists
                            5 -> R.string.file_size_exceeded
                            else -> R.string.installation_error
                        }
                    }
                    // Both dialogs are closed because a failure can arrive either during bonding
                    // or after the transfer has begun.
                    bondingDialog?.dismiss()
                    bondingDialog = null
                    progressDialog?.dismiss()
                    progressDialog = null
                    showErrorDialog(errorMessage, errorCode)
                }

                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS" -> {
                    // The extra is a percentage. For example, 37.4 becomes 37 after truncation.
                    // Progress that arrives while no progress dialog exists is dropped.
                    val progress = intent.getDoubleExtra("progress", 0.0)
                    val pd = progressDialog ?: return
                    val progressPercentage = progress.toInt()
                    pd.binding.progressBar.progress = progressPercentage
                }

                "com.elrorel.miband.ACTION_INSTALLATION_STOPPED" -> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    binding.root.showSnackbar(
                        R.drawable.ic_error,
                        getString(R.string.installation_stopped)
                    )
                }
            }
        }
    }

    /**
     * Watches system bond-state changes, but only for devices whose name contains the band-9
     * string. A missing device or name fails the `!= true` check and is ignored.
     */
    private val bondStateReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) return
            val bondState = intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE
            )
            val prevBondState = intent.getIntExtra(
                BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE
            )
            val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            }
            if (device?.name?.contains("Xiaomi Smart Band 9") != true) return
            // Only a change from bonded to none counts as the requested removal. For example,
            // going from bonding to none, as when pairing fails, does not open the prompt.
            if (bondState == BluetoothDevice.BOND_NONE && prevBondState == BluetoothDevice.BOND_BONDED) {
                if (waitingForBondRemoval) {
                    waitingForBondRemoval = false
                    showPairingPrompt()
                }
            } else if (bondState == BluetoothDevice.BOND_BONDED) {
                waitingForBondRemoval = false
            }
        }
    }

    /**
     * Returns true if at least one usable helper app exists. The first package counts for
     * MI_BAND_6 to MI_BAND_9, and the second package counts only for MI_BAND_4 to MI_BAND_7. For
     * example, a MI_BAND_8 with only the second package installed gets the unsupported snackbar
     * and false. onCreate calls it only for that snackbar and ignores the result.
     */
    fun isCompanionAppInstalled(): Boolean {
        val companionAppPackage = "com.xiaomi.wearable"
        val hmHealthPackage = "com.xiaomi.hm.health"
        var companionAppInstalled = false
        try {
            packageManager.getPackageInfo(companionAppPackage, 0)
            companionAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            // Package not found; companion app is not installed
        }
        var hmHealthInstalled = false
        try {
            packageManager.getPackageInfo(hmHealthPackage, 0)
            // The second package is found but still does not count for MI_BAND_8 or MI_BAND_9.
            if (DeviceType.selected(this) == DeviceType.MI_BAND_4 || DeviceType.selected(this) == DeviceType.MI_BAND_5 ||
                DeviceType.selected(this) == DeviceType.MI_BAND_6 || DeviceType.selected(this) == DeviceType.MI_BAND_7
            ) {
                hmHealthInstalled = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Package not found; health app is not installed
        }
        isCompanionAppSupported = companionAppInstalled && (DeviceType.selected(this) == DeviceType.MI_BAND_6 ||
                DeviceType.selected(this) == DeviceType.MI_BAND_7 || DeviceType.selected(this) == DeviceType.MI_BAND_8 ||
                DeviceType.selected(this) == DeviceType.MI_BAND_9)
        if (!isCompanionAppSupported && !hmHealthInstalled) {
            binding.root.showSnackbar(
                R.drawable.ic_error,
                getString(R.string.band_not_supported)
            )
            return false
        }
        return true
    }

    /**
     * Any dialog already shown is dismissed, and a new one is built for each call, so repeated
     * errors never stack up.
     */
    fun showErrorDialog(errorMessage: Int, errorCode: Int?) {
        errorDialog?.dismiss()
        val errMsg = getString(R.string.error)
        val errInstallMsg = getString(errorMessage)
        val onConfirm: () -> Unit = { errorDialog?.dismiss() }
        errorDialog = ErrorDialog(
            this,
            errMsg,
            errInstallMsg,
            onConfirm
        )
        errorDialog?.show()
    }

    /**
     * The dialog is built once and reused. Dismissing it first keeps a second show() from stacking
     * a copy when the prompt is triggered again.
     */
    fun showPairingPrompt() {
        pairingPromptDialog?.dismiss()
        if (pairingPromptDialog == null) {
            pairingPromptDialog = ConfirmationDialog(
                this,
                getString(R.string.emphasis_discard_previous_pairings),
                getString(R.string.this_ensures_better_connectivity),
                getString(R.string.emphasis_discard)
            ) {
                // Confirming opens the system Bluetooth settings through the launcher, and the
                // launcher's callback carries on with the install when the user comes back.
                activityResultLauncher?.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }
        }
        pairingPromptDialog?.show()
    }

    // --- Life-Cycle Methods --- //
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the views by hand. Each required ID is checked in a fixed order, and the first one
        // missing is reported by its resource name, so the non-null assertions below cannot fail.
        val view = layoutInflater.inflate(R.layout.activity_install, null, false)
        val installButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_install)
        val backButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.image_back)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
        val textStep2 = ViewBindings.findChildViewById<TextView>(view, R.id.text_step_2)
        // The first view that the layout lacks, if any
        val missingId = when {
            ViewBindings.findChildViewById<PhShimmerBannerAdView>(view, R.id.banner) == null -> R.id.banner
            installButton == null -> R.id.button_install
            backButton == null -> R.id.image_back
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_buttons) == null -> R.id.layout_buttons
            progressBar == null -> R.id.progress_bar
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.steps_layout) == null -> R.id.steps_layout
            ViewBindings.findChildViewById<TextView>(view, R.id.text_step_1) == null -> R.id.text_step_1
            textStep2 == null -> R.id.text_step_2
            ViewBindings.findChildViewById<TextView>(view, R.id.text_step_3) == null -> R.id.text_step_3
            ViewBindings.findChildViewById<TextView>(view, R.id.text_title) == null -> R.id.text_title
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        val root = view as ConstraintLayout
        binding = ActivityInstallBinding(root, installButton!!, backButton!!, progressBar!!, textStep2!!)
        setContentView(root)
        // All three extras must be present. If any is missing, a toast is shown and the activity
        // finishes. onCreate still continues past finish(), so the receivers below are registered
        // in every case, which keeps the two unregister calls in onDestroy paired.
        if (intent.hasExtra("bin_path") && intent.hasExtra("gif_path") && intent.hasExtra("info_path")) {
            binPath = intent.getStringExtra("bin_path")!!
            intent.getStringExtra("gif_path")!!
            intent.getStringExtra("info_path")!!
        } else {
            Toast.makeText(
                this,
                R.string.no_installation_files_passed,
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
        val actionFilter = IntentFilter()
        actionFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        val customIntentFilter = IntentFilter()
        customIntentFilter.addAction("com.elrorel.miband.ACTION_INSTALLATION_STOPPED")
        customIntentFilter.addAction("com.elrorel.miband.ACTION_BONDING_SUCCESSFUL")
        customIntentFilter.addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED")
        customIntentFilter.addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED")
        customIntentFilter.addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS")
        // The bond receiver listens for a system broadcast. The custom-action receiver is not
        // exported, so only broadcasts from inside this app can reach it.
        registerReceiver(bondStateReceiver, actionFilter)
        registerReceiver(watchFaceReceiver, customIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        // Builds the band wording for step two. MI_BAND_6 and MI_BAND_7 join both band strings
        // with the "and" string.
        val band = when ((application as MiBandApplication).selectedBand) {
            DeviceType.MI_BAND_8, DeviceType.MI_BAND_9 -> getString(R.string.band_eight_nine)
            DeviceType.MI_BAND_6, DeviceType.MI_BAND_7 -> "${getString(R.string.band_eight_nine)} ${getString(R.string.and)} ${getString(R.string.band_four_five)}"
            DeviceType.MI_BAND_4, DeviceType.MI_BAND_5 -> getString(R.string.band_four_five)
        }
        binding.textStep2.text = getString(R.string.one_time_pairing, band)
        isCompanionAppInstalled()
        // Determine the necessary permissions based on Android version
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and higher
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS) // Added in Android 13
            }
        } else {
            // Android 11 and lower
            permissions.add(Manifest.permission.BLUETOOTH)
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        bluetoothPermissionsRequester = MultiplePermissionsRequester(this, permissions.toTypedArray())

        binding.backButton.setOnClickListener { finish() }
        binding.installButton.setOnClickListener {
            startPairing()
        }

        // Runs for every result from the settings screen, whatever the result code, so returning
        // from settings always shows the bonding dialog and starts the service.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Back from the Bluetooth settings: the band is paired, the install starts.
            bondingDialog?.dismiss()
            bondingDialog = BondingDialog(this).apply { show() }
            val service = Intent(this, MiBandService::class.java)
                .putExtra("path", binPath)
                .putExtra("device_type", DeviceType.selected(this).ordinal)
            ContextCompat.startForegroundService(this, service)
        }
    }

    /**
     * Both receivers are always registered in onCreate, so unregistering them here does not throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(watchFaceReceiver)
        unregisterReceiver(bondStateReceiver)
    }

    // --- Core Methods --- //
    @SuppressLint("MissingPermission")
    fun startPairing() {
        if (!isCompanionAppInstalled()) {
            return
        }

        val requester = bluetoothPermissionsRequester
        // When g() returns false, the lambdas assigned below route back into startPairing or open
        // this app's system details page, and this call returns without pairing.
        if (!requester.g()) {
            val onGranted = { startPairing() }
            requester.f = { onGranted() }
            requester.g = { requester.f() }
            requester.h = {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                )
            }
            requester.f()
            return
        }

        when (DeviceType.selected(this)) {
            DeviceType.MI_BAND_8, DeviceType.MI_BAND_9 -> {
                // A MI_BAND_8 or MI_BAND_9 with no stored key goes to the key dialog instead. Its
                // callback calls startPairing again, which reaches this point once the key has
                // been saved.
                if (preferences.getString("encryption_key", null) != null) {
                    if (DeviceType.selected(this) == DeviceType.MI_BAND_9) {
                        if (!bluetoothAdapter.isEnabled) {
                            showErrorDialog(R.string.bluetooth_not_enabled, null)
                            return
                        }
                        val pairedDevices = bluetoothAdapter.bondedDevices
                        // The band is matched by name among the devices already bonded, so a band
                        // that was never bonded is reported as the Bluetooth error below.
                        val targetDevice = pairedDevices.find { it?.name?.contains("Xiaomi Smart Band 9") == true }
                        if (targetDevice != null) {
                            deviceAddress = targetDevice.address
                            // The flag is set before removeBond is invoked, so the BOND_NONE
                            // broadcast that follows is recognised by bondStateReceiver, which
                            // then opens the pairing prompt.
                            waitingForBondRemoval = true
                            try {
                                // removeBond is looked up by reflection, and any failure, such as
                                // a missing method, resets the flag and shows the generic
                                // installation error.
                                val method = targetDevice.javaClass.getMethod("removeBond")
                                method.invoke(targetDevice)
                            } catch (e: Exception) {
                                waitingForBondRemoval = false
                                showErrorDialog(R.string.installation_error, null)
                            }
                        } else {
                            showErrorDialog(R.string.bluetooth_not_enabled, null)
                        }
                    } else {
                        showPairingPrompt()
                    }
                } else {
                    if (encryptionKeyDialog == null) {
                        encryptionKeyDialog = EncryptionKeyDialog(this) { startPairing() }
                    }
                    encryptionKeyDialog!!.show()
                }
            }

            // MI_BAND_6 first shows its own dialog, built once and reused, and continues to the
            // pairing prompt only from that dialog's callback.
            DeviceType.MI_BAND_6 -> {
                if (bandSixDialog == null) {
                    bandSixDialog = BandSixDialog(this) { showPairingPrompt() }
                }
                bandSixDialog!!.show()
            }

            else -> {
                // MI_BAND_4, MI_BAND_5 and MI_BAND_7 need no extra setup and go straight to the
                // pairing prompt.
                showPairingPrompt()
            }
        }
    }
}
