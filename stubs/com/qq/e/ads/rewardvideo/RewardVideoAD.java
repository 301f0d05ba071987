// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): every load answers onError (no ad); nothing is shown or rewarded.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.NoAd;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            NoAd.post(() -> listener.onError(NoAd.error()));
        }
    }

    public void showAD() {
    }

    public void showAD(Activity activity) {
    }

    public boolean hasShown() {
        return false;
    }

    public int getVideoDuration() {
        return 0;
    }
}
