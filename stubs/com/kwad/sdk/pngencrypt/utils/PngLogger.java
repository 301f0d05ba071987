// Stand-in for the Kuaishou ad SDK (not served by any registry): the SDK's PNG decoder log.
package com.kwad.sdk.pngencrypt.utils;

import android.util.Log;

public final class PngLogger {
    private PngLogger() {
    }

    public static void printStackTrace(Throwable throwable) {
        Log.w("PngLogger", throwable);
    }
}
