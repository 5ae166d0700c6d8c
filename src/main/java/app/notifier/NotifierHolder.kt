/*
 * Shares one system NotificationManager, fetched lazily on first read and reused afterwards.
 */
package app.notifier

import android.app.NotificationManager
import android.content.Context
import zlc.season.claritypotion.ClarityPotion

object NotifierHolder {
    private val notificationManagerLazy =
        lazy { ClarityPotion.e.a().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * Notification Manager
     */
    val notificationManager by notificationManagerLazy
}
