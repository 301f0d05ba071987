// Stand-in for the dalrilor fusion ad SDK (not served by any registry): posts the "no ad" answer on the main thread, as a real load answers later.
package com.dalrilor.fusion;

import android.os.Handler;
import android.os.Looper;

final class NoAd {
    /** The error code every load reports: no ad is filled. */
    static final int CODE = 204;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
