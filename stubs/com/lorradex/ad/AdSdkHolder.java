// Stand-in for the ad SDK's global holder (not served by any registry; the SDK copy's DeviceInfoBridge names
// it here): the SDK is never initialized for an app, so there are no per-app settings.
package com.lorradex.ad;

import android.content.Context;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.bridge7.SettingsReader;

public final class AdSdkHolder {
    private static final AdSdkHolder INSTANCE = new AdSdkHolder();

    private AdSdkHolder() {
    }

    public static AdSdkHolder getInstance() {
        return INSTANCE;
    }

    /** The SDK settings of the app id: none. */
    public SettingsReader getSettings(String appId) {
        return null;
    }

    /** The SDK settings of the host app: none, as for every app id. */
    public static SettingsReader getSettings() {
        return null;
    }

    /** The context the SDK runs with: the one its context holder keeps. */
    public static Context getContext() {
        return AdSdkContext.getContext();
    }
}
