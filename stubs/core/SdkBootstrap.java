// Stand-in for the WM ad SDK's bootstrap (not served by any registry; the SDK copy's WMLifecycleProvider starts
// it here at process start): the SDK itself is not part of this build, so there is nothing to start and
// it serves no ad.
package core;

import android.content.Context;

public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void init(Context context) {
    }
}
