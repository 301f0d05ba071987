/*
 * Holds the process-wide state shared between the ad object that starts a reward ad and the
 * activity that shows it. RewardExpressAd stores the native ad, slot and flags here and then calls
 * launchRewardActivity; the activity reads them back when it is created and reports each playback
 * event through the notify methods, which fan out to every registered listener. A single eager
 * instance holds one ad at a time, so showing a second ad overwrites the first one's ad and slot.
 * Both release and the activity's onDestroy empty the listener list, which ends delivery.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.AdError;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.activity.RewardAdActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardAdManager {

    /**
     * Filled by launchRewardActivity and checked by release; held weakly so the manager does not
     * keep the referenced activity from being collected.
     */
    public WeakReference<Activity> activityRef;
    public INativeAd nativeAd;
    /**
     * Copy-on-write list: each notify loop iterates a snapshot, so a listener that adds or clears
     * listeners inside its callback raises no ConcurrentModificationException and does not change
     * the current round.
     */
    public final List<IRewardInteractionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Defaults to false; the activity reads it when it builds the ad view.
     */
    public boolean autoClose = false;
    /**
     * Set by RewardExpressAd.showRewardAdView before it launches the activity.
     */
    public AdSlot adSlot;
    public Map<String, String> requestParams;

    public static final RewardAdManager instance = new RewardAdManager();

    public static RewardAdManager getInstance() {
        return instance;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * Null is ignored, and a listener already present (by equals) is not added again, so each
     * event reaches a given listener once even if setInteractionListener is called repeatedly.
     */
    public void addListener(IRewardInteractionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Listeners get a null view because the activity's listener drops the view it receives.
     */
    public void notifyAdClicked() {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdClicked(null);
            }
        }
    }

    public void notifyAdClosed() {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdClosed();
            }
        }
    }

    public void notifyAdFinished() {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdFinished();
            }
        }
    }

    public void notifyAdRenderSuccess() {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdRenderSuccess();
            }
        }
    }

    /**
     * Arguments pass through unchanged from the ad view's callback, where the int is named
     * rewardType.
     */
    public void notifyRewardArrived(boolean success, int rewardTime, Map<String, String> extraInfo) {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onRewardArrived(success, rewardTime, extraInfo);
            }
        }
    }

    public void notifyRenderFail(AdError adError) {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdRenderFail(adError);
            }
        }
    }

    public void notifyAdShow() {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdShow(null);
            }
        }
    }

    public void notifyAdShake() {
        if (!listeners.isEmpty()) {
            for (IRewardInteractionListener adInteractionListener : listeners) {
                adInteractionListener.onAdShake();
            }
        }
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Starts the activity from the context FanTiAdSdk supplies, which need not be an activity;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. If the start throws
     * ActivityNotFoundException or SecurityException the error is swallowed, so no listener
     * receives any failure callback.
     */
    public void launchRewardActivity() {
        try {
            Context context = FanTiAdSdk.getContext();
            activityRef = new WeakReference<>(new RewardAdActivity());
            Intent intent = new Intent(context, RewardAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        } catch (SecurityException ignored) {

        }
    }

    /**
     * Finishes the referenced activity only if it is still reachable and not already finishing,
     * and only then drops the reference; the listener list is cleared in every case.
     */
    public void release() {
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            activityRef.get().finish();
            activityRef = null;
        }
        listeners.clear();
    }
}
