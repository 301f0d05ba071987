// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): the mediation log.
package com.bytedance.msdk.adapter.ks.base.utils;

import android.util.Log;

public final class MediationApiLog {
    private static final String TAG = "TTMediationSDK";

    private MediationApiLog() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
