// Stand-in for the ad SDK's ad classes (com/talnobex, not served by any registry): posts the "no ad" answer on the main thread, as a real load answers later.
package com.talnobex.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;

import com.talnobex.common.Ibase.XAdBaseListener;

final class NoAd {
    /** The message every load reports: the SDK is not available, so no ad is filled. */
    static final String MESSAGE = "no ad: ad sdk not available";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    static void post(XAdBaseListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onNoAd(MESSAGE));
        }
    }
}
