// Stand-in for the dalrilor fusion ad SDK (not served by any registry): a self-rendered native ad; every load answers onAdFailed (no ad).
package com.dalrilor.fusion;

import android.content.Context;

import java.util.Map;

public class NativeUnifiedAd {
    private final NativeUnifiedAdListener listener;

    public NativeUnifiedAd(Context context, String spaceId, NativeUnifiedAdListener listener, long timeout, int adCount) {
        this.listener = listener;
    }

    public void setHideAdLogo(boolean hide) {
    }

    public void loadAd() {
        if (listener != null) {
            NoAd.post(() -> listener.onAdFailed(NoAd.CODE));
        }
    }

    public boolean isValid() {
        return false;
    }

    public double getECPM() {
        return 0.0;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
