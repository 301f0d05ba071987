/*
 * Receives Xiaomi push SDK callbacks. A successful register command triggers AuthStore's push
 * registration with false. A clicked notification's content is posted as message 0 to the shared
 * PushMessageHandler for processing.
 */
package com.velvoto.crucio.base.push;

import android.content.Context;

import com.velvoto.crucio.base.instances.AuthStore;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import kotlin.Lazy;

public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        if ("register".equals(command)) {
            // Only result code 0 counts as success; failed registrations and other commands are
            // ignored.
            if (message.getResultCode() == 0L) {
                AuthStore.Companion.getInstance().registerPush(false);
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Lazy lazy = PushMessageHandler.Companion.getInstance();
        ((PushMessageHandler) lazy.getValue()).sendMessage(((PushMessageHandler) lazy.getValue()).obtainMessage(0, message.getContent()));
    }
}
