package connection

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Asks the user to get the band connected: opens the vendor app, or its store page if absent. */
object BandConnector {
    private const val VENDOR_APP = "com.xiaomi.hm.health"

    @JvmStatic
    fun connect(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(VENDOR_APP)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$VENDOR_APP"))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
