// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): base of a custom network's rewarded video loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

import unnamed.CustomDataHolder;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoaderBase {
    private boolean videoCached;
    private boolean shown;
    private boolean clicked;
    private boolean completed;
    private boolean closed;
    private boolean videoError;
    /** The reward the network reported; this tree names the mediation reward item CustomDataHolder. */
    private CustomDataHolder rewardItem;

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    public final void callAdVideoCache() {
        videoCached = true;
    }

    public final void callRewardVideoAdShow() {
        shown = true;
    }

    public final void callRewardVideoRewardVerify(CustomDataHolder rewardItem) {
        this.rewardItem = rewardItem;
    }

    public final void callRewardVideoAdClick() {
        clicked = true;
    }

    public final void callRewardVideoComplete() {
        completed = true;
    }

    public final void callRewardVideoAdClosed() {
        closed = true;
    }

    public final void callRewardVideoError() {
        videoError = true;
    }
}
