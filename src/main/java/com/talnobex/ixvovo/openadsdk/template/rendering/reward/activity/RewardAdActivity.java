/*
 * Full-screen host for a reward ad. On creation it pulls the ad and slot that RewardExpressAd
 * stored in the RewardAdManager singleton and builds a RewardAdView around them. That view's
 * events go through a nested listener, which tracks whether the reward video is on screen and
 * forwards each event to the manager's listeners. The rewardShown flag decides whether back leaves
 * the screen or only pauses the video. On destroy the activity unregisters its back callback,
 * empties the manager's listener list and resets AdStateManager, so later events reach no app
 * listener.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.R;


import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.AdError;
import com.talnobex.ixvovo.openadsdk.manager.AdStateManager;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.RewardAdManager;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view.RewardAdView;
import com.talnobex.ixvovo.openadsdk.util.ActivityUtils;
import com.talnobex.ixvovo.openadsdk.util.BackInvokedCompat;

import java.lang.ref.WeakReference;
import java.util.Map;

public class RewardAdActivity extends Activity {

    public ViewGroup container;
    public RewardAdView rewardController;
    /**
     * True from onAdShow until the ad closes, fails or grants its reward, or playback finishes;
     * while true, back pauses the video instead of leaving.
     */
    public boolean rewardShown = false;
    /**
     * Token from registerBackInvoked, kept so onDestroy can unregister the same callback.
     */
    public Object callbackHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_layout_reward);
        ActivityUtils.setup(this);
        container = (ViewGroup) findViewById(R.id.reward_ad_container);
        // The container is looked up before initAdView because a render-success callback places
        // the ad view into it.
        initAdView();

        // Registers the back handler through BackInvokedCompat; onBackPressed routes to the same
        // method, so both back paths behave alike.
        callbackHandle = BackInvokedCompat.registerBackInvoked(this, () -> {
            handleBackPress();
        });
    }

    private void initAdView() {
        // Both values are read from the singleton, so they reflect whatever showRewardAdView
        // stored last.
        INativeAd nativeAd = RewardAdManager.getInstance().getNativeAd();
        AdSlot adSlot = RewardAdManager.getInstance().getAdSlot();

        RewardAdActivityListener adActivityListener = new RewardAdActivityListener(this);
        rewardController = new RewardAdView(getApplicationContext(), adSlot, nativeAd, adActivityListener);
        rewardController.setListener(adActivityListener);
        boolean autoClose = RewardAdManager.getInstance().isAutoClose();
        // The manager's auto-close flag is the value passed to setSoundMute.
        rewardController.setSoundMute(autoClose);

        // Called last, after the listener is attached, so any event it triggers has a receiver.
        rewardController.notifyShown();
    }

    /**
     * With the video showing, back only pauses it and the activity stays open; otherwise the
     * default handling applies, which finishes the activity.
     */
    public void handleBackPress() {
        if (rewardShown) {
            if (rewardController != null) {
                rewardController.pauseRewardVideo();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onDestroy() {
        // Unregistered with the stored token before super.onDestroy, and the field is then nulled.
        BackInvokedCompat.unregisterBackInvoked(this, callbackHandle);
        callbackHandle = null;

        super.onDestroy();
        // Clearing here means a later RewardExpressAd must register its listener again.
        RewardAdManager.getInstance().clearListeners();
        AdStateManager.getInstance().reset();
    }

    /**
     * Holds the activity weakly so the ad view's reference to this listener does not keep a
     * destroyed activity alive. Most callbacks do nothing once the activity is collected, but
     * clicks and shakes are forwarded regardless.
     */
    public static class RewardAdActivityListener implements IRewardInteractionListener {
        public final WeakReference<RewardAdActivity> activityRef;

        public RewardAdActivityListener(RewardAdActivity RewardAdActivity) {
            this.activityRef = new WeakReference<>(RewardAdActivity);
        }

        @Override
        public void onAdRenderFail(AdError adError) {
            RewardAdActivity RewardAdActivity = activityRef.get();
            if (RewardAdActivity == null) {
                return;
            }
            // Listeners hear of the failure before the activity finishes.
            RewardAdManager.getInstance().notifyRenderFail(adError);

            RewardAdActivity.rewardShown = false;
            RewardAdActivity.finish();
        }

        @Override
        public void onAdRenderSuccess() {
            RewardAdActivity RewardAdActivity = activityRef.get();
            if (RewardAdActivity != null) {
                // With no controller nothing is attached and no success is reported.
                if (RewardAdActivity.getAdController() != null) {
                    RewardAdActivity.getAdController().showInContainer(RewardAdActivity.getContainer());
                    RewardAdManager.getInstance().notifyAdRenderSuccess();
                }
            }
        }

        @Override
        public void onAdClicked(View view) {
            RewardAdManager.getInstance().notifyAdClicked();
        }

        @Override
        public void onAdClosed() {
            RewardAdActivity RewardAdActivity = activityRef.get();
            if (RewardAdActivity == null) {
                return;
            }
            RewardAdManager.getInstance().notifyAdClosed();

            RewardAdActivity.rewardShown = false;
            RewardAdActivity.finish();
        }

        @Override
        public void onAdShow(View view) {
            RewardAdActivity RewardAdActivity = activityRef.get();
            if (RewardAdActivity == null) {
                return;
            }
            // Set before notifying, so while a listener handles onAdShow, back is already treated
            // as a pause.
            RewardAdActivity.rewardShown = true;
            RewardAdManager.getInstance().notifyAdShow();
        }

        @Override
        public void onAdFinished() {
            RewardAdActivity RewardAdActivity = activityRef.get();
            if (RewardAdActivity == null) {
                return;
            }
            // Finishing playback does not close the activity; the flag is cleared after notifying,
            // so a later back leaves the screen.
            RewardAdManager.getInstance().notifyAdFinished();
            RewardAdActivity.rewardShown = false;
        }

        @Override
        public void onAdShake() {
            RewardAdManager.getInstance().notifyAdShake();
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, String> extraInfo) {
            RewardAdActivity RewardAdActivity = activityRef.get();
            if (RewardAdActivity == null) {
                return;
            }
            // Cleared before listeners are told, so after the reward arrives, back leaves the
            // screen normally.
            RewardAdActivity.rewardShown = false;

            RewardAdManager.getInstance().notifyRewardArrived(isRewardValid, rewardType, extraInfo);
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public RewardAdView getAdController() {
        return rewardController;
    }

}
