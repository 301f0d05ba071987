// Stand-in for the ad SDK's core manager (not served by any registry; the SDK copy's EnvInfo reads it here):
// the SDK is never initialized, so mediation is off.
package com.lorradex.core;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Whether ads are served through mediation: no. */
    public boolean isMediationEnabled() {
        return false;
    }
}
