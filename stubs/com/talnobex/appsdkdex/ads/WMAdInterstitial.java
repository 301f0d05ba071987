// Stand-in for the ad SDK's interstitial ad (com/talnobex, not served by any registry): every load answers onNoAd, nothing is ever ready or shown.
package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdInterstitial {
    private final WMAdSlot adSlot;
    private XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** The request task that load posts (requestType as in ConstantInfo.Config). */
    public static void a(WMAdInterstitial ad, int requestType) {
        NoAd.post(ad.listener);
    }

    /** The show task; there is never an ad to show. */
    public static void b(WMAdInterstitial ad, Context context) {
    }

    public void load(XAdInterstitialListener listener) {
        this.listener = listener;
        a(this, 0);
    }

    public boolean isReady() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public String getRequestId() {
        return null;
    }

    public void show(Activity activity) {
    }

    public void sendWinNotificationWithInfo(Bundle info) {
    }

    public void destroy() {
        listener = null;
    }
}
