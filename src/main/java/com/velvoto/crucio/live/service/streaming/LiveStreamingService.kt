package com.velvoto.crucio.live.service.streaming

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.live.ui.LiveActivity

/**
 * Keeps a live the user streams in running while the app is in the background: a foreground
 * service whose notification leads back to the live room.
 */
class LiveStreamingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sessionUuid = intent?.getStringExtra(EXTRA_SESSION_UUID)
        if (sessionUuid.isNullOrEmpty()) {
            stopSelf()
            return START_NOT_STICKY
        }
        startForeground(NOTIFICATION_ID, buildNotification(this, sessionUuid))
        return START_NOT_STICKY
    }

    companion object {
        private const val EXTRA_SESSION_UUID = "session_uuid"
        private const val CHANNEL_ID = "live_streaming"
        private const val NOTIFICATION_ID = 0x11e

        /** Starts (or updates) the service for live session [sessionUuid]. */
        fun startService(sessionUuid: String) {
            val context = App.getContext()
            val intent = Intent(context, LiveStreamingService::class.java).putExtra(EXTRA_SESSION_UUID, sessionUuid)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stopService() {
            val context = App.getContext()
            context.stopService(Intent(context, LiveStreamingService::class.java))
        }

        /** Shows the live's notification without the service, for a viewer who left the app. */
        fun showNotification(sessionUuid: String) {
            val context = App.getContext()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !manager.areNotificationsEnabled()) {
                return
            }
            manager.notify(NOTIFICATION_ID, buildNotification(context, sessionUuid))
        }

        private fun buildNotification(context: Context, sessionUuid: String): Notification {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "直播", NotificationManager.IMPORTANCE_LOW))
            }
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                LiveActivity.createIntent(context, sessionUuid, null),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
                .setContentText("直播进行中")
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build()
        }
    }
}
