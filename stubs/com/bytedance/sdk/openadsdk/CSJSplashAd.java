// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): a splash ad (none is ever loaded) and its callbacks.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Map;

public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    Map<String, Object> getMediaExtraInfo();

    MediationNativeManager getMediationManager();

    void biddingFail(Double price, Integer reason, String winner);

    void sendLossNotification(Double price, String reason, String winner);

    void reportNotShow();

    void destroy();
}
