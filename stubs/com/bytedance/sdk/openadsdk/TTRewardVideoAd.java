// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): a reward video ad; none is ever loaded.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTRewardVideoAd {
    MediationNativeManager getMediationManager();

    void showRewardVideoAd(android.app.Activity activity, TTAdConstant.RitScenes scene, String sceneName);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void destroy();

    /** What a shown reward video reports. */
    interface RewardAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onAdClose() {
        }

        default void onVideoComplete() {
        }

        default void onVideoError() {
        }

        default void onSkippedVideo() {
        }

        default void onRewardArrived(boolean isRewardValid, int rewardType, android.os.Bundle extraInfo) {
        }
    }
}
