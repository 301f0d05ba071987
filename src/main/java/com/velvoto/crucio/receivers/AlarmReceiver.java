/*
 * Handles a broadcast by building one tap-to-open notification from its extras and posting it. The
 * URL decides where a tap lands, and the channel is registered before any post on API 26 and
 * above. Each post gets a fresh id, so nothing already shown is replaced.
 */
package com.velvoto.crucio.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.view.ViewCompat;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.others.DeeplinkActivity;

/**
 * Posts a notification from the extras "bundle_text" and "bundle_action_url"; tapping it opens
 * DeeplinkActivity with that URL.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras there is nothing to show, so the broadcast is dropped.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        String text = extras.getString("bundle_text");
        String actionUrl = extras.getString("bundle_action_url");
        if (TextUtils.isEmpty(actionUrl)) {
            actionUrl = new Uri.Builder().scheme("crucio").authority("home").build().toString();
        }

        Intent resultIntent = new Intent(context, DeeplinkActivity.class).setData(Uri.parse(actionUrl));

        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "timeup_alert";
            String channelName = context.getString(R.string.notification_channel_timeup_alert);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Must match the id registered above; older versions ignore it.
        String channelId = "timeup_alert";
        // Every post uses request code 1002 with FLAG_UPDATE_CURRENT, and PendingIntent matching
        // compares the intent's data. Posts with the same URL therefore share one pending intent,
        // while different URLs get separate ones.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.notification_channel_timeup_alert))
                .setContentText(text)
                .setSmallIcon(R.drawable.mipush_small_notification)
                .setAutoCancel(true)
                .setTicker(text)
                .setContentIntent(PendingIntent.getActivity(context, 1002, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setWhen(System.currentTimeMillis())
                .build();

        // generateViewId returns a new value on each call, so notifications stack instead of
        // overwriting each other.
        notificationManager.notify(ViewCompat.generateViewId(), notification);
    }
}
