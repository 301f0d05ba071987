// Stand-in for the Tencent Klevin ad SDK (not served by any registry): init succeeds (answered on the main thread); exceptions go to the log.
package com.tencent.klevin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.klevin.listener.InitializationListener;

public final class KlevinManager {
    private static KlevinConfig config;

    private KlevinManager() {
    }

    public static void init(Context context, KlevinConfig klevinConfig, InitializationListener listener) {
        config = klevinConfig;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public static void reportException(Throwable throwable) {
        Log.w("KlevinManager", throwable);
    }
}
