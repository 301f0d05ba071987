/*
 * Runs a rewarded video ad that can end in a joint end card or a regular one. onPrepare clears the
 * reward runtime and loads the reward and skip seconds from RewardConfig. updateCountdown and the
 * two remaining-time methods then read those values against getElapsedSeconds. When the video
 * completes, stage-reward ads go through dispatchRewardState, and other ads just show the close
 * button. showAd wraps the caller's callback in an AdChain, and canClose decides whether the ad
 * may close.
 */
package com.adsdk.reward;

import android.view.View;

import com.adsdk.activity.TTBaseVideoActivity;
import com.adsdk.chain.AdCallback;
import com.adsdk.chain.AdChain;
import com.adsdk.chain.result.AdResult;
import com.adsdk.config.RewardConfig;
import com.adsdk.helper.AdRewardHelper;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.AdStateHelper;
import com.lorradex.model2.EndCardHelper;
import com.lorradex.model2.VideoAdHelper;
import com.lorradex.video.AdTracker;
import com.adsdk.ui.AdViewUpdater;
import com.adsdk.view.AdViewFactory;
import com.adsdk.widget.RewardJointEndCardFrameLayout;

@Metadata2(versions = {0, 1, 221, 3})
public class RewardEndCardController extends RewardBaseController {

    // Reward and skip seconds stay zero until onPrepare loads them. While both are zero, any
    // non-negative elapsed count takes the reward-reached branch of updateCountdown.
    public int rewardSeconds;
    public int skipSeconds;
    public boolean pending;

    public RewardEndCardController(TTBaseVideoActivity activity, AdData adData) {
        super(activity, adData);
        rewardSeconds = 0;
        skipSeconds = 0;
        pending = false;
    }

    // Stage-reward ads report end card type code 6 and all others report 0. getEndCardTypeCode
    // returns this value.
    public static int getCardType(AdData adData) {
        return VideoAdHelper.isStageReward(adData) ? 6 : 0;
    }

    @Override
    public boolean canClose() {
        if (getBlockingCount() > 0) {
            return false;
        }
        if (VideoAdHelper.isJointEndCard(adData)) {
            return true;
        }
        if (AdStateHelper.getState(adData) != 0) {
            return true;
        }
        return RewardRuntime.isRewardGranted();
    }

    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public int getPlayMode() {
        return 0;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        activity.refreshViews();
    }

    @Override
    public boolean isVideoReady() {
        return EndCardHelper.isReady(adData);
    }

    @Override
    public View getAdView() {
        return AdViewFactory.createView(activity);
    }

    @Override
    public AdResult showAd(AdData adData, AdCallback callback) {
        // When blocked, this returns a failed result without touching the activity or the
        // callback.
        if (PrefixedCodeFormatter.isBlocked()) {
            return new AdResult(false, 0, "");
        }
        activity.prepareShow();
        activity.refreshViews();
        AdChain adChain = new AdChain(activity, adData);
        // The chain gets the reward flag as it stands at start time.
        adChain.setRewarded(RewardRuntime.isRewardGranted());
        adChain.setConfig(getChainConfig());
        // Both events are forwarded only when a callback was given. Dismiss still notifies the
        // activity, after the caller, even when the callback is null.
        return adChain.start(new AdCallback() {
            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
                activity.onChainDismissed();
            }
        });
    }

    @Override
    public void updateCountdown() {
        if (VideoAdHelper.isCountdownDisabled(adData)) {
            return;
        }
        int elapsedTime = getElapsedSeconds();
        // Example: reward 30 and skip 5 give "27" and "2s后可跳过" at elapsed 3, and "20" with "跳过" at
        // elapsed 10. If skip is at least reward, only the plain countdown shows.
        int remainTime = rewardSeconds - elapsedTime;

        if (elapsedTime >= rewardSeconds) {
            // 激励时长已满
            adViewUpdater.setCountdown(false, null, null, true, true);
            if (!VideoAdHelper.isCountdownDisabled(adData)) {
                // This fires on every tick once elapsed reaches rewardSeconds, not just once.
                activity.onRewardTimeReached();
            }
        } else if (skipSeconds >= rewardSeconds) {
            adViewUpdater.setCountdown(false, String.valueOf(remainTime), null, false, false);
        } else if (elapsedTime >= skipSeconds) {
            adViewUpdater.setCountdown(false, String.valueOf(remainTime), "跳过", false, true);
        } else {
            int i = skipSeconds - elapsedTime;
            adViewUpdater.setCountdown(false, String.valueOf(remainTime), i + "s后可跳过", false, false);
        }
        // Reached by every branch except the early return for a disabled countdown.
        activity.onCountdownUpdated(0);
    }

    @Override
    public View buildEndCard() {
        if (VideoAdHelper.isJointEndCard(adData)) {
            // The joint layout is assigned before the base builder runs, so the base works with
            // it.
            endCardView = new RewardJointEndCardFrameLayout(activity, adData);
        }
        return super.buildEndCard();
    }

    @Override
    public int getEndCardTypeCode() {
        return getCardType(adData);
    }

    @Override
    public void onVideoComplete() {
        adViewUpdater.setVideoFinished(true);
        // 8 is the value of View.GONE, so the player hides once playback ends.
        playerView.setPlayerVisibility(8);
        // Stage-reward ads let the reward state decide the close button instead of always showing
        // it.
        if (VideoAdHelper.isStageReward(adData)) {
            dispatchRewardState();
            return;
        }
        adViewUpdater.setCloseVisible(true);
        adViewUpdater.setMuted(adData.isMuted());
    }

    @Override
    public void onPrepare() {
        // 4 is the value of View.INVISIBLE. The runtime reset happens before this ad's timings are
        // loaded.
        adViewUpdater.setVisibility(4);
        RewardRuntime.reset();
        activity.prepareVideo();
        if (VideoAdHelper.isCountdownDisabled(adData)) adViewUpdater.setMuted(true);
        rewardSeconds = RewardConfig.getRewardSeconds(adData);
        skipSeconds = RewardConfig.getSkipSeconds(adData);
        if (VideoAdHelper.isJointEndCard(adData)) {
            activity.prepareJointEndCard();
        }
    }

    @Override
    public boolean isShowSkip() {
        return false;
    }

    // State 0 shows the end card with close visible. State 1 shows the end card and ties close to
    // the joint-card or reward-valid check. State 3 hides close, unmutes and marks the countdown
    // finished. Any other state changes nothing.
    public void dispatchRewardState() {
        int i = adData.getRewardState();
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    return;
                }
                adViewUpdater.setCloseVisible(false);
                adViewUpdater.setMuted(false);
                adViewUpdater.setCountdown(false, null, null, true, true);
                return;
            }
            playerView.setEndCardVisibility(0);
            adViewUpdater.setMuted(adData.isMuted());
            adViewUpdater.setCloseVisible(VideoAdHelper.isJointEndCard(adData) ? AdData.shouldShowEndCardDirectly(adData) : AdRewardHelper.isRewardValid(adData));
            return;
        }
        playerView.setEndCardVisibility(0);
        adViewUpdater.setCloseVisible(true);
        adViewUpdater.setMuted(adData.isMuted());
    }

    @Override
    public boolean isDirectEndCard() {
        return VideoAdHelper.isJointEndCard(adData) && AdData.shouldShowEndCardDirectly(adData);
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public boolean isEndCardEnabled() {
        return VideoAdHelper.isJointEndCard(adData);
    }

    // 按百分比折算激励时长，最多 27 秒
    @Override
    public int getPercentRemain(boolean hasPlayed) {
        if (VideoAdHelper.isCountdownDisabled(adData)) {
            return 0;
        }
        if (rewardSeconds == 0) {
            return 0;
        }
        int i = adData.getRewardPercent();
        // Example: 30 s at 50 percent gives 15, capped at 27, minus elapsed 4 leaves 11. At 60 s
        // and 100 percent the cap gives 27. The result never drops below 0.
        int remainReward = Math.max(0, (int) Math.min(((float) ((rewardSeconds * i) / 100.0f)), 27.0f) - getElapsedSeconds());
        return remainReward;
    }

    @Override
    public int getRemainReward(boolean hasPlayed) {
        if (VideoAdHelper.isCountdownDisabled(adData)) {
            return 0;
        }
        if (rewardSeconds == 0) {
            return 0;
        }
        // The same 27-second cap applies without the percentage: 40 s with 10 elapsed leaves 17.
        int remainReward = Math.max(0, (int) Math.min(rewardSeconds, 27.0f) - getElapsedSeconds());
        return remainReward;
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        // The show is tracked after the base handling.
        AdTracker.getInstance().trackShow(adData);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        super.onPlayStateChanged(isPlaying);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The close is tracked after the base handling.
        AdTracker.getInstance().trackClose(adData);
    }

    // The decision is delegated entirely to RewardConfig.
    public static boolean canShowEndCard(AdData adData) {
        return RewardConfig.canShowEndCard(adData);
    }
}
