// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): every fetch answers onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.NoAd;

import java.util.Map;

public class SplashAD extends LiteAbstractAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        answerNoAd();
    }

    public void fetchAndShowIn(ViewGroup container) {
        answerNoAd();
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAd(ViewGroup container) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }

    private void answerNoAd() {
        if (listener != null) {
            NoAd.post(() -> listener.onNoAD(NoAd.error()));
        }
    }
}
