// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): how an ad was clicked (plain tap, touch jump, shake), recorded per ad.
package com.talnobex.ixvovo.openadsdk.interaction.util;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

import java.util.Map;
import java.util.WeakHashMap;

public final class ClickStrategyUtil {
    public enum ClickType {
        NORMAL,
        T_JUMP,
        SHAKE
    }

    private static final Map<INativeAd, ClickType> CLICK_TYPES = new WeakHashMap<>();

    private ClickStrategyUtil() {
    }

    public static synchronized void setClickType(ClickType type, INativeAd ad) {
        if (ad != null) {
            CLICK_TYPES.put(ad, type);
        }
    }

    /** Records the type only when none is recorded for the ad yet. */
    public static synchronized void setClickTypeIfAbsent(ClickType type, INativeAd ad) {
        if (ad != null && !CLICK_TYPES.containsKey(ad)) {
            CLICK_TYPES.put(ad, type);
        }
    }
}
