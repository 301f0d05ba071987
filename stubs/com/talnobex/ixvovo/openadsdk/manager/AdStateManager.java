// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the SDK's state of
// the ad being shown, reset when an ad page closes (RewardAdActivity). No ad is loaded or shown in this build, so there is none to keep.
package com.talnobex.ixvovo.openadsdk.manager;

public final class AdStateManager {
    private static final AdStateManager INSTANCE = new AdStateManager();

    private AdStateManager() {
    }

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the shown ad's state; there is none in this build. */
    public void reset() {
    }
}
