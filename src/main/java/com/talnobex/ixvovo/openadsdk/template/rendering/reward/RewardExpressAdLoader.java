/*
 * Turns a raw list of loaded native ads into a single reward ad and reports it through the load
 * listener.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IAdLoader;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardExpressAdLoader {

    public void reset() {
    }

    public void loadTemplateAds(AdSlot adSlot, List<INativeAd> ads, IAdLoader.OnTemplateAdLoadListener<RewardExpressAd> onTemplateAdLoadListener) {
        // Null and empty lists take the same path: the listener, if any, gets code -1 and nothing
        // is built.
        if (ads == null || ads.isEmpty()) {
            if (null != onTemplateAdLoadListener) {
                onTemplateAdLoadListener.onAdLoadErr(-1, "ad is empty!");
            }
            return;
        }
        // Only index 0 is used; given three ads, two are dropped and the listener receives a
        // one-element list.
        INativeAd data = ads.get(0);

        // The slot id and request params are written into the ad's extra info before wrapping, so
        // code that holds only the INativeAd can still find them; adSlot must be non-null at this
        // point.
        Map<String, Object> nativeMap = data.getExtraInfo();
        nativeMap.put("slot_id", adSlot.getSlotId());
        nativeMap.put("req_params", adSlot.getRequestParams());

        RewardExpressAd rewardExpressAd = new RewardExpressAd(adSlot, data);
        ArrayList<RewardExpressAd> rewardExpressAdArrayList = new ArrayList<>();
        rewardExpressAdArrayList.add(rewardExpressAd);

        // A null listener is allowed; the ad is then built and discarded.
        if (onTemplateAdLoadListener != null) {
            onTemplateAdLoadListener.onAdLoaded(rewardExpressAdArrayList);
        }
    }

}
