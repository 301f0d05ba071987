// Stand-in for the ad SDK's cache of bid ads (not served by any registry; the SDK copy's TemplateAd and
// AdManagerImpl call it here): the SDK serves no ad, so nothing is cached and there is no bidding token.
package com.talnobex.ixvovo.openadsdk.cache;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;

public final class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached ad of the token for the slot: none. */
    public NativeAdImpl getAd(String cacheToken, AdSlot slot) {
        return null;
    }

    /** The bidding token of the slot: none. */
    public String getBiddingToken(AdSlot slot) {
        return null;
    }
}
