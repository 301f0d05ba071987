// Stand-in for the Tencent Klevin ad SDK (not served by any registry): ad event reports; written to the log, sent nowhere.
package com.tencent.klevin.core.report;

import android.util.Log;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

public final class AdReporter {
    private AdReporter() {
    }

    public static void report(String scene, String requestId, String action, int errorCode, String errorMessage,
                              String extra, int duration, String url, String result, Sspservice.Position position,
                              int adType) {
        Log.d("AdReporter", scene + " " + action + " " + result + " pos=" + (position == null ? "" : position.posId));
    }
}
