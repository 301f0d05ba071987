/*
 * Wraps one loaded native ad and its slot as a reward ad whose presentation is handed entirely to
 * the RewardAdManager singleton. Configuration calls for auto-close, listener and request params
 * write into that shared manager. showRewardAdView gives it the ad and slot and starts the
 * activity, and destroy releases it. Every instance uses the same manager, so calls on one
 * instance affect any other reward ad in flight.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.base.TemplateAd;

import java.util.Map;

public class RewardExpressAd extends TemplateAd<INativeAd, IRewardInteractionListener> {

    public RewardExpressAd(AdSlot adSlot, INativeAd nativeAd) {
        super(adSlot, nativeAd);
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd) {
        return null;
    }

    @Override
    public void destroy() {
        // super.destroy runs first. The shared manager then finishes its activity and drops every
        // listener, including ones registered through other instances.
        super.destroy();
        RewardAdManager.getInstance().release();
    }

    public void readyToClose() {

    }

    /**
     * 开启或者关闭自动关闭
     *
     * @param autoClose 是否自动关闭
     */
    public void setAutoClose(boolean autoClose) {
        RewardAdManager.getInstance().setAutoClose(autoClose);
    }

    /**
     * Adds rather than replaces: earlier listeners stay registered until the manager's list is
     * cleared.
     */
    public void setInteractionListener(IRewardInteractionListener listener) {
        RewardAdManager.getInstance().addListener(listener);
    }

    public void showRewardAdView() {
        // The ad and slot must be stored before launch, because RewardAdActivity reads them from the
        // manager in onCreate.
        RewardAdManager.getInstance().setNativeAd(mNativeAd);
        RewardAdManager.getInstance().adSlot = mAdSlot;
        RewardAdManager.getInstance().launchRewardActivity();
    }

    /**
     * Overwrites the req_params entry the loader put into the ad's extra info, so getExtraInfo
     * must return a mutable map; the same map is also stored on the manager.
     */
    public void updateRewardParams(Map<String, String> rewardParams) {
        Map<String, Object> nativeMap = mNativeAd.getExtraInfo();
        nativeMap.put("req_params", rewardParams);
        RewardAdManager.getInstance().setRequestParams(rewardParams);
    }
}
