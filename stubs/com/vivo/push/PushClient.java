// Stand-in for the vivo push SDK (not served by any registry): push is not supported here, queries fail.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

public final class PushClient {
    /** The SDK's code for "this device does not support push". */
    public static final int ERROR_NOT_SUPPORTED = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (listener != null) {
            listener.onFail(ERROR_NOT_SUPPORTED);
        }
    }
}
