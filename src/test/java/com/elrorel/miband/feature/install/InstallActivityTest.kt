/*
 * Robolectric tests for InstallActivity. The activity reads bin_path, gif_path and info_path from
 * its intent and checks that the com.xiaomi.hm.health package is installed. It then leads through
 * a band dialog, a confirmation and the Bluetooth settings screen before starting MiBandService,
 * and it shows an error dialog for install-failed broadcasts. setUp selects band 6, registers that
 * package with the shadow package manager and grants the permissions. confirm() checks that the
 * latest dialog has the expected type and is showing, presses its positive button, and idles the
 * main looper so the next step appears.
 */
package com.elrorel.miband.feature.install

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.glide.SharedPrefsStore
import band.BandStandIn
import com.bradavo.miband6.bluetooth.MiBandService
import com.elrorel.miband.R
import dialogs.BandSixDialog
import dialogs.ConfirmationDialog
import dialogs.ErrorDialog
import firmware.FirmwareHeaders
import com.bradavo.miband6.views.ListScreens.idleUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SharedPrefsStore(app).putInt("selectedBand", com.bradavo.miband6.R.id.band6)
        // withoutCompanionAppInstallShowsNotSupported removes this package again to reach the
        // unsupported path.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.xiaomi.hm.health" })
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun launch(binPath: String): InstallActivity {
        val intent = Intent(app, InstallActivity::class.java)
            .putExtra("bin_path", binPath).putExtra("gif_path", "g").putExtra("info_path", "i")
        return Robolectric.buildActivity(InstallActivity::class.java, intent).setup().get()
    }

    private fun confirm(type: Class<*>) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The cast on the line above fails if the latest dialog is not an AlertDialog; this
        // message names the actual class when the type or showing check fails.
        assertTrue("${dialog.javaClass} is ${type.simpleName}", type.isInstance(dialog) && dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the button handler and the next dialog or activity start run before the
        // following step looks for them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun missingExtrasCloseTheScreen() {
        // Launched with no extras, the activity must finish at once and toast that no files were
        // passed.
        val activity = Robolectric.buildActivity(InstallActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.no_installation_files_passed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pairingThenInstallOnTheBandEndsWithSuccessSnackbar() {
        val band = BandStandIn("Mi Smart Band 6").connect(app)
        // The face starts with FirmwareHeaders.UI_HEADER. The 300 bytes after it count 0 to 255
        // and then wrap to 0 to 43 through toByte.
        val face = FirmwareHeaders.UI_HEADER + ByteArray(300) { it.toByte() }
        val file = File(app.cacheDir, "face.bin").apply { writeBytes(face) }
        val activity = launch(file.path)

        activity.findViewById<TextView>(R.id.button_install).performClick()
        // Dialog order matters: the band dialog comes first, then the confirmation, and only then
        // is Bluetooth settings opened for a result.
        confirm(BandSixDialog::class.java)
        confirm(ConfirmationDialog::class.java)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.intent.action)
        // Returning RESULT_OK from settings is what moves the flow on to starting the service.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)

        val service = shadowOf(app).nextStartedService
        assertEquals(MiBandService::class.java.name, service.component!!.className)
        assertEquals(file.path, service.getStringExtra("path"))
        // Band 6, written in setUp, must give device_type 2.
        assertEquals(2, service.getIntExtra("device_type", -1))
        // Robolectric only records the started service, so the test creates it and delivers the
        // intent itself.
        Robolectric.buildService(MiBandService::class.java, service).create().get().onStartCommand(service, 0, 1)

        val text = activity.getString(R.string.watch_face_installed)
        // The snackbar is looked up through the decor view and polled until its text is the
        // installed message.
        idleUntil("success snackbar") {
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == text
        }
        // The band received the whole file, header included.
        assertArrayEquals(face, band.received)
    }

    @Test
    fun withoutCompanionAppInstallShowsNotSupported() {
        shadowOf(app.packageManager).removePackage("com.xiaomi.hm.health")
        val activity = launch("face.bin")
        activity.findViewById<TextView>(R.id.button_install).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.band_not_supported),
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text)
        // A null latest dialog shows that no dialog opened after the button was tapped.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun failureCodeShowsItsMessage() {
        val activity = launch("face.bin")
        activity.sendBroadcast(
            Intent("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED").putExtra("error_code", 22).setPackage(app.packageName)
        )
        // Lets the activity's receiver handle the broadcast before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
        assertEquals(app.getString(R.string.app_is_not_installed_by_third_party),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
