// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): every load answers onNoAd, nothing is ever ready.
package com.talnobex.appsdkdex.ads;

import android.content.Context;

import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.bean.WMAdSlot;

import java.util.Map;

public class WMAdNativePot {
    private final WMAdSlot adSlot;
    private XAdNativePotListener listener;

    public WMAdNativePot(WMAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** Builds the slot from the id and loads at once. */
    public WMAdNativePot(Context context, String slotId, XAdNativePotListener listener) {
        this(new WMAdSlot.Builder().setSlotId(slotId).builder());
        load(listener);
    }

    /** The request task that load posts (requestType as in ConstantInfo.Config). */
    public static void a(WMAdNativePot ad, int requestType) {
        NoAd.post(ad.listener);
    }

    public void load(XAdNativePotListener listener) {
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

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
        listener = null;
    }
}
