/*
 * Push receiver whose single override updates push registration in AuthStore.
 */
package com.velvoto.crucio.push;

import android.content.Context;

import com.velvoto.crucio.base.instances.AuthStore;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * Vivo推送回调服务
 */

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void o(Context context, String s) {
        // Both arguments are ignored, and every call passes true to registerPush.
        AuthStore.getInstance().registerPush(true);
    }
}
