// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): init keeps the context; no ad is ever served.
package com.talnobex.ixvovo.openadsdk.api;

import android.content.Context;

public final class FanTiAdSdk {
    private static volatile Context context;

    private FanTiAdSdk() {
    }

    /** Always succeeds; the context given here is what getContext() answers afterwards. */
    public static boolean init(Context appContext, FanTiAppConfig config) {
        context = appContext;
        return true;
    }

    public static Context getContext() {
        return context;
    }
}
