/*
 * A Runnable that, when run, logs and then cancels the notification with a fixed ID through the
 * manager given at construction.
 */
package com.talnobex.common.utils;

import androidx.core.app.NotificationManagerCompat;

public class NotificationRunnable implements Runnable {
    private final static String TAG = NotificationRunnable.class.getSimpleName();
    /**
     * Cancel matches this ID with no tag, so only a notification posted under this same ID without
     * a tag is removed.
     */
    public final static int NOTIFICATION_ID = 99;
    public final NotificationManagerCompat notificationManagerCompat;

    public NotificationRunnable(NotificationManagerCompat notificationManagerCompat) {
        this.notificationManagerCompat = notificationManagerCompat;
    }

    @Override
    public void run() {
        DebugLog.D(TAG, "取消通知");
        notificationManagerCompat.cancel(NOTIFICATION_ID);
    }
}
