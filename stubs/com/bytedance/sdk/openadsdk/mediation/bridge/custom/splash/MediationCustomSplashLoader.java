// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): base of a custom network's splash loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public abstract class MediationCustomSplashLoader extends MediationCustomLoaderBase {
    private boolean shown;
    private boolean clicked;
    private boolean dismissed;

    public abstract void showAd(ViewGroup container);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    public final void callSplashAdShow() {
        shown = true;
    }

    public final void callSplashAdClicked() {
        clicked = true;
    }

    public final void callSplashAdDismiss() {
        dismissed = true;
    }
}
