// Stand-in for the Alipay security SDK's global switch store (not served by any registry): the SDK's remote
// switches are never fetched in this build, so no switch is set and every int switch reads its default.
package com.alipay.alipaysecuritysdk.common.config;

public final class GlobalConfig {
    private GlobalConfig() {
    }

    /** The value of the named switch: none is set. */
    public static String getGlobalSwitch(String key) {
        return null;
    }

    /** The named switch as an int: none is set, so the default. */
    public static int getGlobalSwitchInt(String key, int defaultValue) {
        return defaultValue;
    }
}
