// Stand-in for the ad SDK's ad manager (not served by any registry): the SDK is never initialized with an
// app id, so there is no app id and nothing to refresh.
package com.lorradex.manager;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager get() {
        return INSTANCE;
    }

    /** The SDK app id the host registered: none. */
    public String getAppId() {
        return null;
    }

    public void refresh() {
    }
}
