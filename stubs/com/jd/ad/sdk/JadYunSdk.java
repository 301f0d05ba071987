// Stand-in for the JD ad SDK (not served by any registry): init succeeds.
package com.jd.ad.sdk;

import android.app.Application;

public final class JadYunSdk {
    private static JadYunSdkConfig config;

    private JadYunSdk() {
    }

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }
}
