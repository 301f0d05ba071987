/*
 * Turns a list of loaded native ads into a one-element list of table-screen template ads and
 * reports it, or reports an error when there is nothing to wrap.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.table;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IAdLoader;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;

import java.util.ArrayList;
import java.util.List;

public class TableScreenExpressLoader {
    public void loadAd(AdSlot adSlot,
                       List<INativeAd> nativeAds,
                       IAdLoader.OnTemplateAdLoadListener<TableScreenExpressAd> listener) {
        // A null or empty list is reported as error code -1, and the method returns without
        // calling onAdLoaded.
        if (nativeAds == null || nativeAds.isEmpty()) {
            if (listener != null) {
                listener.onAdLoadErr(-1, "ad is empty!");
            }
            return;
        }
        // Only the first ad is wrapped; any further ads in the list are ignored.
        INativeAd wmNativeAd = nativeAds.get(0);
        TableScreenExpressAd wmInteractionAd = new TableScreenExpressAd(adSlot, wmNativeAd);
        ArrayList<TableScreenExpressAd> wmInteractionAds = new ArrayList<>();
        wmInteractionAds.add(wmInteractionAd);
        if (listener != null) {
            listener.onAdLoaded(wmInteractionAds);
        }
    }

    // 无具体逻辑
    public void release() {
    }
}
