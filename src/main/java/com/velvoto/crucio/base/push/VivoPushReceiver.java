/*
 * Receives vivo push registration ids and triggers AuthStore's push registration with false for
 * each one; the id itself is not used here.
 */
package com.velvoto.crucio.base.push;

import android.content.Context;

import com.velvoto.crucio.base.instances.AuthStore;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        AuthStore.Companion.getInstance().registerPush(false);
    }
}
