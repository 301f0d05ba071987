// Stand-in for the dalrilor fusion ad SDK (not served by any registry): an interstitial ad; every load answers onAdFailed (no ad), nothing is shown.
package com.dalrilor.fusion;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class InterstitialAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String spaceId, InterstitialAdListener listener, long timeout, int modelType) {
        this.listener = listener;
    }

    public void setAdVersion(int version) {
    }

    public void loadAd() {
        if (listener != null) {
            NoAd.post(() -> listener.onAdFailed(NoAd.CODE));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAd(Activity activity) {
    }

    public double getECPM() {
        return 0.0;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
    }
}
