// Stand-in for the ad SDK's native express ad (com/talnobex, not served by any registry): every load answers onNoAd, nothing is rendered.
package com.talnobex.appsdkdex.ads;

import android.os.Bundle;

import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdNativeExpress {
    private final WMAdSlot adSlot;
    private XAdNativeExpressListener listener;

    public WMAdNativeExpress(WMAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** The request task that load posts (requestType as in ConstantInfo.Config). */
    public static void a(WMAdNativeExpress ad, int requestType) {
        NoAd.post(ad.listener);
    }

    public void load(XAdNativeExpressListener listener) {
        this.listener = listener;
        a(this, 0);
    }

    public int getECPM() {
        return 0;
    }

    public String getRequestId() {
        return null;
    }

    public void sendWinNotificationWithInfo(Bundle info) {
    }

    public void destroy() {
        listener = null;
    }
}
