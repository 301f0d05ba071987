// Stand-in for the Kuaishou ad SDK (not served by any registry): init succeeds; the load manager answers every load with "no ad".
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new NoFillLoadManager();
    private static SdkConfig config;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "3.3.60";
    }
}
