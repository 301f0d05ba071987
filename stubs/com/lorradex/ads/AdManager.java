// Stand-in for the ad SDK's ad manager as the SDK copy's splash/TimeoutLauncher reads it (not served by any
// registry): the SDK is never initialized, so no ad is active.
package com.lorradex.ads;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Whether an ad is showing now: no. */
    public boolean isActive() {
        return false;
    }
}
