/*
 * Wraps the first native ad of a list into a single SplashExpressAd and delivers it as a one-item
 * list to the listener, or reports error -1 when the list is null or empty.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.splash;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IAdLoader;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;

import java.util.ArrayList;
import java.util.List;

public class SplashExpressLoader {

    public SplashExpressLoader() {
    }

    public void loadAd(AdSlot adSlot, List<INativeAd> ads, IAdLoader.OnTemplateAdLoadListener<SplashExpressAd> listener) {
        if (ads != null && !ads.isEmpty()) {
            // Only the first ad is used; any others in the list are ignored.
            final INativeAd nativeAd = ads.get(0);
            SplashExpressAd splashExpressAd = (new SplashExpressAd(adSlot, nativeAd));
            ArrayList<SplashExpressAd> list = new ArrayList<>();
            list.add(splashExpressAd);
            // With a null listener the result is silently discarded.
            if (listener != null) {
                listener.onAdLoaded(list);
            }
        } else {
            if (listener != null) {
                listener.onAdLoadErr(-1, "ad is empty!");
            }
        }
    }

    public void release() {
    }
}
