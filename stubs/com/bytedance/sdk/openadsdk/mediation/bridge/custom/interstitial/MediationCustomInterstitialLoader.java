// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): base of a custom network's interstitial loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public abstract class MediationCustomInterstitialLoader extends MediationCustomLoaderBase {
    private boolean shown;
    private boolean clicked;
    private boolean closed;

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    public final void callInterstitialShow() {
        shown = true;
    }

    public final void callInterstitialAdClick() {
        clicked = true;
    }

    public final void callInterstitialClosed() {
        closed = true;
    }
}
