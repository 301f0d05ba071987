// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the app's ad init (initAdSdk) inlines:
// holds the application context the SDK runs with.
package unnamed;

import android.content.Context;

public final class AdSdkHelper {
    private static volatile Context appContext;

    private AdSdkHelper() {
    }

    /** Keeps the application context, so an Activity passed in is not retained. */
    public static void setup(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
