/*
 * Turns a list of raw native ads into feed template ads and reports the result through a callback,
 * synchronously on the calling thread. Only the first ad becomes a FeedExpressAd and the rest are
 * ignored, so onAdLoaded always receives a one-element list.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IAdLoader;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;

import java.util.ArrayList;
import java.util.List;

public class FeedExpressLoader {

    /**
     * 模板广告加载
     * @param adSlot 广告位参数
     * @param adList 原始广告集合
     * @param listener 模板广告加载回调
     */
    public void loadTemplateAds(AdSlot adSlot, List<INativeAd> adList, IAdLoader.OnTemplateAdLoadListener<FeedExpressAd> listener) {
        // A null or empty list reports error code -1 instead. With a null listener, either outcome
        // is dropped without notice.
        if (adList != null && !adList.isEmpty()) {
            INativeAd nativeAd = adList.get(0);
            FeedExpressAd feedExpressAd = new FeedExpressAd(adSlot, nativeAd);
            ArrayList<FeedExpressAd> expressAds = new ArrayList<>();
            expressAds.add(feedExpressAd);
            if (listener != null) {
                listener.onAdLoaded(expressAds);
            }
        } else {
            if (listener != null) {
                listener.onAdLoadErr(-1, "ad is empty!");
            }
        }
    }

    public void destroy() {

    }
}
