/*
 * Registers a silent, low-importance notification channel with the system notification manager,
 * which is fetched lazily on first use. Channels exist only from Android O onward, so older
 * versions skip the work.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import zlc.season.claritypotion.ClarityPotion

object NotificationChannels {

    private val notificationManagerLazy =
        lazy { ClarityPotion.e.a().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private val notificationManager by notificationManagerLazy

    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Importance 2 is NotificationManager.IMPORTANCE_LOW, so the channel shows
            // notifications without sound or pop-up.
            val channel = NotificationChannel("RxDownload", "RxDownload", 2)
            channel.apply {
                description = "RxDownload"
                enableVibration(false)
                enableLights(false)
                vibrationPattern = longArrayOf(0)
                setSound(null, null)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }
}
