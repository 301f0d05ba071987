// Stand-in for the ad SDK's build info (not served by any registry): the SDK code the service manager
// answers (0 = no SDK present) and the version facts the SDK's stats report carries.
package com.lorradex.adsdk;

public final class AdSdkInfo {
    public static final int SDK_CODE = 0;

    /** The SDK version the stats report names; the stand-in has none. */
    public static final String sdkVersion = "";

    private AdSdkInfo() {
    }

    /** Whether the SDK runs as a loaded plugin: the stand-in is not one. */
    public static boolean isPlugin() {
        return false;
    }
}
