package com.velvoto.crucio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.velvoto.crucio.App;

/**
 * Foreground service that must run while a MediaProjection is held (Android 10+ asks for one of
 * type mediaProjection). ScreenRecorder starts it before it fetches the projection and stops it
 * when the recording ends or fails.
 */
public class MediaProjectionService extends Service {
    private static final String CHANNEL_ID = "screen_record";
    private static final int NOTIFICATION_ID = 0x12f;

    public static void startService() {
        Context context = App.getContext();
        ContextCompat.startForegroundService(context, new Intent(context, MediaProjectionService.class));
    }

    public static void stopService() {
        Context context = App.getContext();
        context.stopService(new Intent(context, MediaProjectionService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = buildNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    private static Notification buildNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("正在录屏")
                .setOngoing(true)
                .build();
    }
}
