/*
 * A reward landing-page template that hides the countdown row, attaches a dynamic component
 * manager and grants the reward once, either on an ad click when no component needs interaction or
 * when a component reports countdown or interaction completion. It also times how long the user
 * stays away after clicking the ad view: onAdViewClicked arms timing, onHostActivityCreated
 * records the activity, that activity's pause stamps a start time, and its resume turns the gap
 * into seconds sent to the components as page_view_time. isRewardGiven keeps the reward from being
 * granted twice, and lifecycle events such as render, countdown, close, back press and release are
 * passed on to the manager.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.d;
import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.interaction.util.ClickStrategyUtil;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.component.ComponentEvent;
import com.talnobex.ixvovo.openadsdk.component.ComponentListener;
import com.talnobex.ixvovo.openadsdk.component.DynamicComponentManager;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 激励落地页模板视图
 */
public class RewardPageView extends RewardTemplateView {

    /**
     * Created by initComponents during setupSubViews; every forwarding method checks it for null,
     * so events that arrive before setup are dropped.
     */
    public DynamicComponentManager dynamicComponent;
    /**
     * Wall-clock millis of the tracked activity's last pause; resume only measures when this is
     * positive, so -1 means nothing is pending.
     */
    public long pageStartTime = -1;
    /**
     * Seconds from the last measurement, reset to 0 on every host resume.
     */
    public long pageLevelTime;
    public boolean isPageTiming = false;

    /**
     * Held weakly so the timed activity can still be collected; cleared after each measurement.
     */
    public WeakReference<Activity> pageActivityRef;

    // 用于记录当前是否已经发放过奖励
    public volatile boolean isRewardGiven = false;

    public RewardPageView(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_reward_view;
    }

    @Override
    public void setupSubViews() {
        super.setupSubViews();
        // Hidden at setup; showRewardComplete makes it visible again once the reward is granted.
        View cl = adView.findViewById(R.id.reward_ad_count_layout);
        if (cl != null) {
            cl.setVisibility(View.GONE);
        }
        // Runs after super.setupSubViews because it looks up the component container inside
        // adView.
        initComponents();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // 没有可用组件，或只有豁免组件时，直接发放奖励
        if (!isRewardGiven) {
            // When components are available and some are not exempt, the reward waits for their
            // onEnd completion instead.
            if (dynamicComponent == null || !dynamicComponent.isAvailable() || dynamicComponent.hasOnlyExemptComponents()) {
                finishRewardPage();
            }
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (dynamicComponent != null) {
            dynamicComponent.onAdClose();
        }
    }

    @Override
    public void onHostActivityCreated(Activity activity) {
        super.onHostActivityCreated(activity);
        // only first time record
        if (isPageTiming && (this.pageActivityRef == null || this.pageActivityRef.get() == null)) {
            this.pageActivityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onHostActivityResumed(Activity activity) {
        super.onHostActivityResumed(activity);
        // Reset on every resume so an old value is never reused.
        pageLevelTime = 0;
        if (this.pageActivityRef != null && this.pageActivityRef.get() == activity && pageStartTime > 0) {
            // Example: a pause at 10,000 ms and a resume at 13,500 ms give 3,500 / 1000 = 3
            // seconds; integer division makes any stay under one second 0.
            pageLevelTime = (System.currentTimeMillis() - pageStartTime) / 1000L;
            // Timing is one-shot; onAdViewClicked must run again to measure another visit.
            pageStartTime = -1;
            isPageTiming = false;
            this.pageActivityRef = null;
            if (activity != null){
                SdkLogger.logDebug(BaseTemplate.TAG, "onActivityResumed: " + activity.getClass().getSimpleName() + " , mPageLevelTime = " + pageLevelTime);
            }
            // A zero-second stay is not reported to the components.
            if (dynamicComponent != null && pageLevelTime > 0) {
                HashMap<String, String> extraInfo = new HashMap<>();
                extraInfo.put("page_view_time", String.valueOf(pageLevelTime));
                dynamicComponent.updateComponentData(extraInfo);
            }
        }
    }

    @Override
    public void onHostActivityPaused(Activity activity) {
        super.onHostActivityPaused(activity);
        if (this.pageActivityRef != null && this.pageActivityRef.get() == activity) {
            // Each pause overwrites the start time, so the measurement counts from the latest
            // pause.
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRenderSuccess() {
        super.onRenderSuccess();
        if (dynamicComponent != null) {
            dynamicComponent.onAdStart();
        }
    }

    @Override
    public void setRemainingSeconds(int seconds) {
        if (dynamicComponent != null) {
            // The remaining seconds go only to the components; the superclass method is not
            // called.
            dynamicComponent.onCountdownReach(seconds);
        }
    }

    @Override
    public void onContentShowComplete() {
    }

    @Override
    public void showExitDialog() {
        if (dynamicComponent != null) {
            // Hands the close over to the component manager's user-close handling rather than
            // showing a dialog here.
            dynamicComponent.onUserClose();
        }
    }

    private void initComponents() {
        if (dynamicComponent == null) {
            // 优先使用专门的组件容器，否则使用根视图
            View containerView = adView.findViewById(R.id.reward_ad_dynamic_component_container);
            // Falls back to adView itself when the container id is absent or is not a ViewGroup.
            ViewGroup container = (containerView instanceof ViewGroup) ? (ViewGroup) containerView : adView;
            dynamicComponent = new DynamicComponentManager(container, (NativeAdImpl) nativeAd);
        }
        // The listener is set on every call, including when the manager already existed.
        dynamicComponent.setListener(new ComponentListener() {

            @Override
            public void onShow(ComponentEvent event) {
                // Only the four listed component ids pause playback and mark it as manual; onClose
                // undoes both for the same ids, and other ids leave playback alone.
                if (event != null && (12002 == event.getComponentId() || 12004 == event
                        .getComponentId() || 12003 == event.getComponentId()
                        || 12001 == event.getComponentId())) {
                    SdkLogger.logDebug(BaseTemplate.TAG, "onComponentShow:  componentId id = " + event.getComponentId());
                    manuallyPaused = true;
                    pausePlayback();
                }
            }

            @Override
            public void onClose(ComponentEvent event) {
                if (event != null && (12002 == event.getComponentId() || 12004 == event
                        .getComponentId() || 12003 == event.getComponentId()
                        || 12001 == event.getComponentId())) {
                    SdkLogger.logDebug(BaseTemplate.TAG, "onComponentDismiss: componentId id = " + event.getComponentId());
                    startPlayback();
                    manuallyPaused = false;
                }
            }

            @Override
            public void onEnd(ComponentEvent event) {
                String actionType = event.getActionType();
                // An ad_close action closes and destroys the page, cta_click is handled as a
                // download-button click, and countdown or interaction completion grants the reward
                // unless it was already given.
                if ("ad_close".equals(actionType)) {
                    closeAndDestroy();
                    return;
                }

                if ("cta_click".equals(actionType)) {
                    // Sets the NORMAL click type only when no click type has been set yet.
                    ClickStrategyUtil.setClickTypeIfAbsent(ClickStrategyUtil.ClickType.NORMAL, nativeAd);
                    handleClickResult(downloadButton, false);
                    return;
                }

                if ("countdown_complete".equals(actionType) || "interaction_complete".equals(actionType)) {
                    if (!isRewardGiven) {
                        finishRewardPage();
                    }
                }
            }
        });
    }

    private void finishRewardPage() {
        // 发放奖励
        isRewardGiven = true;
        
        // 禁用所有组件
        if (dynamicComponent != null) {
            // The map holds block_all_components set to 1 and is passed to the manager after the
            // reward.
            HashMap<String, String> updateData = d.i("block_all_components", "1");
            dynamicComponent.updateComponentData(updateData);
        }
        
        // 通知奖励到达
        notifyRewardArrived();
    }

    private void showRewardComplete() {
        // 仅显示恭喜获得奖励
        countText.setVisibility(View.GONE);
        countTextPre.setVisibility(View.GONE);
        countTextPost.setText("恭喜获得奖励");

        View cl = adView.findViewById(R.id.reward_ad_count_layout);
        cl.setVisibility(View.VISIBLE);
    }

    // 如果还没发放奖励且有待处理的关闭组件，拦截返回
    @Override
    public void onBackPressed() {
        // 检查是否需要显示退出弹窗
        if (dynamicComponent != null && dynamicComponent.isAvailable()
                && dynamicComponent.hasPendingUserClose() && !isRewardGiven) {
            // Back is intercepted only while components are available, a user close is pending and
            // no reward has been given; in every other case the page closes.
            showExitDialog();
        } else {
            closeAndDestroy();
        }
    }

    public void notifyRewardArrived() {
        SdkLogger.logDebug(BaseTemplate.TAG, "onRewardVideoArrivedComplete.");
        // The UI change goes through runOnMain, while dispatchReward is called directly on the
        // current thread.
        runOnMain(() -> showRewardComplete());
        dispatchReward(true, 0, null);
    }

    @Override
    public void onAdViewClicked(View view) {
        // Arms timing and clears any stored activity before the superclass handles the click, so
        // an activity created afterwards is the one timed.
        isPageTiming = true;
        this.pageActivityRef = null;
        super.onAdViewClicked(view);
    }

    @Override
    public void releasePlayers() {
        super.releasePlayers();
        if (dynamicComponent != null) {
            // The components are destroyed together with the players.
            dynamicComponent.destroy();
        }
    }
}
