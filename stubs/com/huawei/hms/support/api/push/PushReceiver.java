// Stand-in for the Huawei HMS push SDK (not served by any registry): the legacy push receiver, hands a received token or message to its hooks.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("device_token")) {
            onToken(context, intent.getStringExtra("device_token"));
        } else if (intent.hasExtra("pushMsg")) {
            byte[] message = intent.getByteArrayExtra("pushMsg");
            if (message != null) {
                onPushMsg(context, message, intent.getStringExtra("device_token"));
            }
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onPushMsg(Context context, byte[] message, String token) {
    }
}
