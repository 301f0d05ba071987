// Stand-in for the vivo push SDK (not served by any registry): a push receiver that never receives a register id.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    /** The older SDK's name for onReceiveRegId. */
    public void o(Context context, String regId) {
    }
}
