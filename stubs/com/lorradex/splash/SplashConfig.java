// Stand-in for the ad SDK's splash settings as the SDK copy's splash/TimeoutLauncher reads them (not served by any
// registry): the SDK is never initialized, so it has no splash settings and its splash handling is off.
package com.lorradex.splash;

public final class SplashConfig {
    private SplashConfig() {
    }

    /** Whether the SDK's splash handling is on: no. */
    public static boolean isEnabled() {
        return false;
    }

    /** Whether the splash waits for its timeout before going on: no. */
    public static boolean isDelayEnabled() {
        return false;
    }
}
