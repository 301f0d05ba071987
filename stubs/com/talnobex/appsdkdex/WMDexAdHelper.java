// Stand-in for the ad SDK's helper that hands the ad fronts the application context (com/talnobex, not served by any registry); the SDK's builder records it.
package com.talnobex.appsdkdex;

import android.content.Context;

public final class WMDexAdHelper {
    private static volatile Context applicationContext;

    private WMDexAdHelper() {
    }

    static void setContext(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The application context, or null before the SDK was built. */
    public static Context gapc() {
        return applicationContext;
    }
}
