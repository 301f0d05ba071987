// Stand-in for the ad SDK's feature flag source (not served by any registry; the SDK copy's FlagChecker reads
// it here): the SDK is never configured, so no flag bit is set.
package com.lorradex.config;

public final class FlagSource {
    private FlagSource() {
    }

    public static int getFlags() {
        return 0;
    }
}
