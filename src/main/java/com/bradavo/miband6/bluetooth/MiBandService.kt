/*
 * Runs as a foreground service that installs a watch face file onto a band over Bluetooth. A start
 * intent carries the file path and a device type number. onStartCommand maps that number to a
 * DeviceType, shows a "connecting" notification, builds the matching connection, parses the file
 * and hands the result to the connection's install. The callback turns connection events into
 * broadcasts limited to this app. On success or failure it posts a result notification under the
 * same id, leaves the foreground and stops. onDestroy then closes the connection held in the
 * shared field.
 */
package com.bradavo.miband6.bluetooth

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elrorel.miband.R as BluetoothR

import connection.BandConnection
import connection.MiBand4Connection
import connection.MiBand5Connection
import connection.MiBand6Connection
import connection.MiBand7Connection
import connection.MiBand8Connection
import connection.MiBand9Connection

import device.DeviceType

import firmware.FirmwareParser

import java.io.File

class MiBandService : Service() {

    companion object {
        private const val CHANNEL_ID = "BluetoothServiceChannel"
        private const val NOTIFICATION_ID = 919
    }

    /**
     * Lazy, so the system service is looked up only on first use, once the service has a context.
     */
    private val notificationManager: Lazy<NotificationManager> = lazy {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }

    /**
     * Kept across the callback and later starts so that onDestroy, or the next start, can close
     * it; null until the first valid start.
     */
    private var connection: BandConnection? = null
    /**
     * Overwritten by every start intent, including one that then stops early.
     */
    private var filePath: String? = null
    /**
     * Assigned in onStartCommand before any read; reading it before a valid start would throw.
     */
    private lateinit var deviceType: DeviceType

    /**
     * Shared by the connection's failure callback and the parse error path in onStartCommand. It
     * broadcasts the code under "error_code" and posts an auto-cancelling error notification.
     * Because it uses the foreground notification's id, it replaces the "connecting" text instead
     * of adding a second entry.
     */
    private fun showInstallFailure(errorCode: Int) {
        val appName = applicationInfo.loadLabel(packageManager)
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setSmallIcon(BluetoothR.drawable.ic_error)
            setContentTitle(appName)
            setContentText(getString(BluetoothR.string.failed_to_add_watchface))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setAutoCancel(true)
        }
        val notification = notificationBuilder.build()

        // Broadcast the installation failure
        val failedIntent = Intent("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED").apply {
            putExtra("error_code", errorCode)
            setPackage(packageName)
        }
        sendBroadcast(failedIntent)

        // Posting under NOTIFICATION_ID before detaching lets this notification stay visible after
        // the service stops.
        notificationManager.value.notify(NOTIFICATION_ID, notification)

        // Leave the result notification in place when leaving the foreground
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        stopSelf()
    }

    /**
     * Given to each new connection in onStartCommand. Every event becomes a broadcast that
     * setPackage confines to this app. Only success and failure end the service.
     */
    private val callback: BandConnection.Callback = object : BandConnection.Callback {

        override fun onBondingSuccess() {
            sendBroadcast(Intent("com.elrorel.miband.ACTION_BONDING_SUCCESSFUL").apply {
                setPackage(packageName)
            })
        }

        // Each report becomes one broadcast, with the value passed on unchanged under "progress".
        override fun onInstallProgress(progress: Double) {
            Intent("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS").apply {
                putExtra("progress", progress)
                setPackage(packageName)
            }.let { sendBroadcast(it) }
        }

        // Follows the same order as showInstallFailure (broadcast, notify under the shared id,
        // detach, stop), but uses the done icon and ready text and sends no extra.
        override fun onInstallSuccess() {

            val appName = applicationInfo.loadLabel(packageManager)
            val notificationBuilder = NotificationCompat.Builder(this@MiBandService, CHANNEL_ID).apply {
                setSmallIcon(BluetoothR.drawable.ic_done)
                setContentTitle(appName)
                setContentText(getString(BluetoothR.string.watchface_ready))
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setAutoCancel(true)
            }
            val notification = notificationBuilder.build()

            // Broadcast the installation success
            val successIntent = Intent("com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED").apply {
                setPackage(packageName)
            }
            sendBroadcast(successIntent)

            notificationManager.value.notify(NOTIFICATION_ID, notification)

            // Leave the result notification in place when leaving the foreground
            ServiceCompat.stopForeground(this@MiBandService, ServiceCompat.STOP_FOREGROUND_DETACH)
            stopSelf()
        }

        override fun onInstallFailed(reason: Int) = showInstallFailure(reason)

    }

    /**
     * InlinedApi is suppressed because the connected-device service type constant is only used
     * behind the SDK checks below.
     */
    @SuppressLint("InlinedApi")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        filePath = intent?.getStringExtra("path")

        // START_NOT_STICKY on this and every other exit means the system does not restart the
        // service with a null intent after killing it.
        if (intent == null || filePath == null) {
            // Nothing to install: remove the foreground notification and stop
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }

        // A missing extra gives -1 and falls into the else branch, just like an unknown number.
        // For example, device_type 2 selects MI_BAND_6.
        val deviceTypeInt = intent.getIntExtra("device_type", -1)
        deviceType = when (deviceTypeInt) {
            0 -> DeviceType.MI_BAND_4
            1 -> DeviceType.MI_BAND_5
            2 -> DeviceType.MI_BAND_6
            3 -> DeviceType.MI_BAND_7
            4 -> DeviceType.MI_BAND_8
            5 -> DeviceType.MI_BAND_9
            else -> {
                // Unknown device type: remove the foreground notification and stop
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
                return START_NOT_STICKY
            }
        }

        val connectingMessage = getString(BluetoothR.string.connecting_to_miband)

        // Notification channels exist only from Android O. The null check means the channel is
        // created on the first start and reused by later starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.value.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    getString(BluetoothR.string.bluetooth_service),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.value.createNotificationChannel(channel)
            }
        }

        // Auto-cancel is off, so tapping does not dismiss the ongoing "connecting" notification.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setSmallIcon(BluetoothR.drawable.ic_bluetooth)
            setContentTitle(applicationInfo.loadLabel(packageManager))
            setContentText(connectingMessage)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setAutoCancel(false)
        }.build()

        // The connected-device type is passed from Android Q on; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Provide the service types for Android 10 (Q) and above
            startForeground(NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        } else {
            // For Android 9 (P) and below, use the legacy method without a service type
            startForeground(NOTIFICATION_ID, notification)
        }

        // A start while an install runs replaces the connection: the old one is closed first.
        connection?.closeConnection()
        // Each device type gets its own connection class, built with this service as its context.
        connection = when (deviceType) {
            DeviceType.MI_BAND_4 -> MiBand4Connection(this)
            DeviceType.MI_BAND_5 -> MiBand5Connection(this)
            DeviceType.MI_BAND_6 -> MiBand6Connection(this).apply {
                redmiId = -1
            }
            DeviceType.MI_BAND_7 -> MiBand7Connection(this).apply {
                redmiId = -1
            }
            DeviceType.MI_BAND_8 -> MiBand8Connection(this)
            DeviceType.MI_BAND_9 -> MiBand9Connection(this)
        }

        // The callback is set before install, so every event the install produces reaches this
        // service.
        connection?.setCallback(callback)
        // filePath was checked non-null at the top of this method. On a parse error,
        // showInstallFailure calls stopSelf, so onDestroy later closes the connection that was
        // already created.
        val firmwareData = try {
            val firmwareFile = File(filePath!!)
            FirmwareParser.parse(firmwareFile, deviceType)
        } catch (e: Exception) {
            // Error code 3 reports that the watch face file could not be loaded
            showInstallFailure(3)
            FirebaseCrashlytics.getInstance().recordException(e)
            return START_NOT_STICKY
        }

        // Returns right after handing off the data; the install result arrives later through the
        // callback.
        connection?.install(firmwareData, null)
        return START_NOT_STICKY
    }

    /**
     * Binding is not offered; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Runs after stopSelf from either result path or when the system stops the service, releasing
     * the current connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        connection?.closeConnection()
    }
}
