package app.tooltip

import android.app.Activity
import android.view.View
import connection.BandConnector

/** The help sheet's "open Mi Fit" button (kind 1): opens the band's app, or asks to get it. */
class TooltipButtonClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> activity.packageManager.getLaunchIntentForPackage("com.xiaomi.wearable")
                ?.let { activity.startActivity(it) } ?: BandConnector.connect(activity)
        }
    }
}
