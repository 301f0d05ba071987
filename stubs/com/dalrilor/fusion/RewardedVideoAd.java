// Stand-in for the dalrilor fusion ad SDK (not served by any registry): a rewarded video ad; every load answers onRewardedVideoAdFailedToLoad (no ad), nothing is shown or rewarded.
package com.dalrilor.fusion;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class RewardedVideoAd {
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String spaceId, RewardedVideoAdListener listener, long timeout, int modelType) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            NoAd.post(() -> listener.onRewardedVideoAdFailedToLoad(NoAd.CODE));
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
