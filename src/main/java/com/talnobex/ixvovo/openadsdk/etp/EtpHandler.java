/*
 * Single entry point for ETP reporting on one ad. The constructor picks a strategy once, and each
 * public method logs the event name and forwards it unchanged to that strategy. All timing,
 * visibility checks and URL sending happen in the strategy.
 */
package com.talnobex.ixvovo.openadsdk.etp;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

/**
 * ETP 上报统一入口
 * <p>
 * 协调整个 ETP 上报流程，委托给具体的 {@link EtpStrategy} 策略实现。
 */
public class EtpHandler {

    private static final String TAG = "EtpHandler";

    public final EtpStrategy strategy;

    /**
     * When AdUtils.isDspIdFour(adInfo) is true the handler uses NewVisionEtpStrategy; otherwise it
     * uses ThirdPartyEtpStrategy. The choice is fixed for the lifetime of the handler.
     */
    public EtpHandler(NativeAdImpl adInfo, boolean isVideoAd) {
        strategy = AdUtils.isDspIdFour(adInfo) ? new NewVisionEtpStrategy(adInfo, isVideoAd) :
                new ThirdPartyEtpStrategy(adInfo, isVideoAd);
    }

    public void destroy() {
        SdkLogger.logDebug(TAG, "destroy");
        strategy.destroy();
    }

    public void onVideoPositionChanged(int position) {
        SdkLogger.logDebug(TAG, "onVideoPositionChanged");
        strategy.onVideoPositionChanged(position);
    }

    public void onAdShow(View adView) {
        SdkLogger.logDebug(TAG, "onAdShow");
        strategy.onAdShow(adView);
    }

    public void onAdClicked() {
        SdkLogger.logDebug(TAG, "onAdClicked");
        strategy.onAdClicked();
    }

    public void onAdClosed() {
        SdkLogger.logDebug(TAG, "onAdClosed");
        strategy.onAdClosed();
    }

    public void onVideoComplete() {
        SdkLogger.logDebug(TAG, "onVideoComplete");
        strategy.onVideoComplete();
    }

    public void onVideoStart() {
        SdkLogger.logDebug(TAG, "onVideoStart");
        strategy.onVideoStart();
    }
}
