// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): posts the "no ad" answer on the main thread, as a real load answers later.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public final class NoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    public static AdError error() {
        return new AdError(AdError.NO_AD, AdError.NO_AD_MESSAGE);
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
