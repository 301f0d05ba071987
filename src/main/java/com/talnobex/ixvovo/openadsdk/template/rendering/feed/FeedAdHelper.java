/*
 * Static accessors that cast an INativeAd to NativeAdImpl and read one field each: getAdTitle
 * returns the deeplink URL and getAdDescription returns the tagline. Any other INativeAd type
 * throws ClassCastException.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;

/**
 * @description: 信息流广告辅助类
 */
public class FeedAdHelper {

    public static String getAdTitle(INativeAd nativeAd) {
        return ((NativeAdImpl) nativeAd).getDeeplinkUrl();
    }

    public static String getAdDescription(INativeAd nativeAd) {
        return ((NativeAdImpl) nativeAd).getTagline();
    }
}
