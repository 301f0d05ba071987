// Stand-in for the Baidu mobads SDK (not served by any registry): posts the "no ad" answer on the main thread, as a real load answers later.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

final class NoAd {
    static final int CODE = 3040;
    static final String MESSAGE = "no ad";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
