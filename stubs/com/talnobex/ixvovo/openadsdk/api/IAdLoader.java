// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): loads native and template ads.
package com.talnobex.ixvovo.openadsdk.api;

import java.util.List;

public interface IAdLoader {
    void loadFeedAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> listener);

    void loadSplashAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> listener);

    void loadTableScreenAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> listener);

    void destroy();

    interface OnNativeAdLoadListener<T> {
        void onAdLoaded(List<T> ads);

        void onAdLoadErr(int code, String message);
    }

    interface OnTemplateAdLoadListener<T> {
        void onAdLoaded(List<T> ads);

        void onAdLoadErr(int code, String message);
    }
}
