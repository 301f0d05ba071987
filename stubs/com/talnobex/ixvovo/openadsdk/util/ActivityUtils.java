// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the window set-up
// the SDK gives its own ad pages (RewardAdActivity). No ad is loaded or shown in this build, so its ad pages are never opened and the
// page keeps the window the app's theme gives it.
package com.talnobex.ixvovo.openadsdk.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Sets up an ad page's window; no ad page is shown in this build. */
    public static void setup(Activity activity) {
    }
}
