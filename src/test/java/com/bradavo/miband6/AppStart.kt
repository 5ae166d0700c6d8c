/*
 * Launches the manifest's launcher activity under Robolectric with the file server running, then
 * reports what is on screen. report waits, on a faces list with a chosen band, for the first row's
 * preview. It then prints the visible texts of the screen and any showing dialog and draws both
 * into a PNG. When the band property is set and a picker dialog is showing, start clicks the
 * matching view and reports again, relaunching if the click finished the first activity.
 */
package com.bradavo.miband6

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bradavo.miband6.views.FacesList
import com.bradavo.miband6.views.ListScreens
import fileserver.FileServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Runs the app the way its host does (README: start command), not a test of the suite: the file
 * server up, the manifest's Application, its launcher activity. Prints what the screen shows and
 * saves it to target/screenshots/. With -Dband=4..7 it then picks that band in the picker.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        FileServer.start()
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val screen = launch()
        // Without -Dband the run ends after the first report.
        val band = System.getProperty("band") ?: return
        val picker = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
        // Looks the view up by resource name, so -Dband=6 clicks the view with id band6.
        val id = app.resources.getIdentifier("band$band", "id", app.packageName)
        println("choosing: ${picker.findViewById<TextView>(id).text}")
        picker.findViewById<View>(id).performClick()
        // If picking a band finished the launcher activity, launching again shows the screen it
        // leads to.
        if (screen.isFinishing) launch() else report(screen)
    }

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start and resume so it is drawn and visible.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        println("launcher activity: ${type.name}")
        report(activity)
        return activity
    }

    private fun report(activity: Activity) {
        // Only a faces list with a chosen band (selectedBand not 0) has rows to wait for.
        if (activity is FacesList && ListScreens.store.getInt("selectedBand") != 0) {
            ListScreens.idleUntil("faces") { activity.watchFaceAdapter.itemCount > 0 }
            val image = ListScreens.row(activity, 0).findViewById<ImageView>(R.id.image)
            ListScreens.idleUntil("preview image from the file server") { image.drawable != null }
        }
        // Runs posted work so the texts and dialog read below are current.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        show("screen", activity.window.decorView)
        if (sheet != null) show("sheet", sheet.window!!.decorView)
        save(activity, sheet)
    }

    private fun show(title: String, root: View) {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // Skips invisible or gone views together with their children.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("$title shows: ${texts.joinToString(" | ")}")
    }

    private fun save(activity: Activity, sheet: Dialog?) {
        // 720 by 1280 pixels is the configured 360dp by 640dp at xhdpi's factor of 2.
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The dialog's window is drawn after the activity, on top of it in the same bitmap.
        for (root in listOfNotNull(activity.window.decorView, sheet?.window?.decorView)) {
            ListScreens.layout(root)
            root.draw(canvas)
        }
        val out = File("target/screenshots/start-${if (sheet != null) "picker" else "list"}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.path}")
    }
}
