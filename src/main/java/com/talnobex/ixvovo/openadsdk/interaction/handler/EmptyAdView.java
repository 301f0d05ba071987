/*
 * A zero-sized view that follows an ad's on-screen life. Once attached to a window, it polls the
 * ad container's visible fraction through a weak handler. When the container is visible enough, it
 * calls the listener's onReady, only once unless allowRepeat is set. Attaching also registers
 * activity lifecycle callbacks on the SDK-wide context and, when the ad allows it, starts shake
 * detection; detaching undoes both and detaches the ad from DeepLinkJumpMonitor. Touch listeners
 * on the click views turn a down/up pair into a click. The ad, listener and shake callback must be
 * set before attach, because polling and shaking only start from onAttachedToWindow.
 */
package com.talnobex.ixvovo.openadsdk.interaction.handler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.deeplink.DeepLinkJumpMonitor;
import com.talnobex.ixvovo.openadsdk.interaction.util.ActivityLifecycleAdapter;
import com.talnobex.ixvovo.openadsdk.interaction.util.ClickStrategyUtil;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.tracking.visibility.ViewVisibilityUtil;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeInfo;
import com.talnobex.ixvovo.openadsdk.shake2.AdInfo2;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeManager;
import com.talnobex.ixvovo.openadsdk.template.base.SketchArgs;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 空的广告视图,做的工作有:
 * <p>
 * 1.当它被attach时开始轮询自己的可见性变化
 * <p>
 * 2.当监听到广告视图处于可视状态后回调通知广告视图
 * <p>
 * 3.自动绑定用户设置的click views（含T-JUMP逻辑）
 * <p>
 * 4.通过AndroidLifecycle监控会关闭deeplink框的时机
 *
 */
public class EmptyAdView extends View implements WeakHandler.MessageListener {

    /**
     * The ad view whose visible fraction is measured and which is passed to every listener call.
     */
    public final ViewGroup container;
    public EmptyAdListener callback;
    /**
     * True while a poll message is queued. It stops a second poll chain from starting, and any
     * message that arrives after stopPolling is ignored.
     */
    public boolean polling = false;
    /**
     * Set by the first onReady. When allowRepeat is false it blocks later onReady calls, even
     * after a detach and re-attach restarts polling.
     */
    public boolean notified = false;
    public boolean allowRepeat = false;
    public boolean trackVisibility = true;
    public INativeAd nativeAd;
    public List<View> clickViews;
    public Context context;
    /**
     * Delay between visibility checks; the constructor replaces any value of 10 or less with 50.
     */
    public final int pollIntervalMs;
    /**
     * Passed unchanged to ViewVisibilityUtil.isVisibleEnough as the threshold for onReady.
     */
    public final int visibleRatio;
    /**
     * True only while shake detection was started from onAttachedToWindow. Detach and visibility
     * changes use it to decide whether to stop, pause or resume ShakeManager.
     */
    public boolean attachedToSdk;
    public AdInfo2 shakeCallback;
    /**
     * Raw screen coordinates of the last ACTION_DOWN and ACTION_UP. One instance is shared by
     * every bound click view and is used to measure how far the finger moved.
     */
    public final SketchArgs touchState = new SketchArgs();
    /**
     * Set when a touch is handled in inline (T-JUMP) mode and cleared by setNativeAd.
     */
    public boolean clickHandled = false;

    /**
     * Delivers poll messages (what == 1) back to handleMessage through a weak reference, so queued
     * messages do not keep this view reachable.
     */
    public final WeakHandler messageHandler = new WeakHandler(this);
    /**
     * Registered on attach and unregistered on detach; it holds this view only weakly.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleWatcher(this);

    /**
     * 通用的视图初始化配置点击事件
     *
     * @param enableInlineDeeplink deeplink跳转是否行内化
     * @param view                 被监听的控件
     * @param callback             点击后的callback
     * @param ret                  view列表中的某元素
     * @param event                事件
     * @return 消费了事件时返回true
     */
    private boolean handleTouch(boolean enableInlineDeeplink, View view, View.OnClickListener callback, View ret, MotionEvent event) {
        // ACTION_DOWN is consumed so the view goes on receiving the gesture, and its point is
        // stored for the distance check on ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState.downX = (int) event.getRawX();
                touchState.downY = (int) event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                touchState.upX = (int) event.getRawX();
                touchState.upY = (int) event.getRawY();
                //可行内跳转时直接处理点击
                if (enableInlineDeeplink) {
                    // In inline mode every ACTION_UP counts as a click, however far the finger
                    // moved.
                    clickHandled = true;
                    view.performClick();
                    // performClick runs even without a listener. The click type, the t_click
                    // report and onClick happen only when a listener was passed, and
                    // bindClickViews passes null.
                    if (callback != null) {
                        ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.T_JUMP, nativeAd);
                        //触发点击上报
                        ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "t_click");
                        callback.onClick(ret);
                    }
                    return true;
                }
                //非行内跳转,按移动距离判断是否为点击
                int adsReportDiffX = Math.abs(touchState.upX - touchState.downX);
                int adsReportDiffY = Math.abs(touchState.upY - touchState.downY);
                // Example: with a touch slop of 24 px, an up 10 px right and 30 px down from the
                // down point fails the Y test, so the gesture is not treated as a click.
                int touchSlop = ViewConfiguration.get(ret.getContext()).getScaledTouchSlop();
                if (adsReportDiffX < touchSlop && adsReportDiffY < touchSlop) {
                    view.performClick();
                    if (callback != null) {
                        ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.NORMAL, nativeAd);
                        callback.onClick(ret);
                    }
                    return true;
                }
                // A move past the slop falls through to return false and leaves the event
                // unconsumed.
                break;
            // MOVE, CANCEL and other actions return false, so the view's own onTouchEvent still
            // sees them.
            default:
                break;
        }
        return false;
    }

    public EmptyAdView(Context context, ViewGroup container, boolean allowRepeat, int pollInterval, boolean trackVisibility, int visibleRatio) {
        super(context);
        this.container = container;
        this.context = context;
        this.allowRepeat = allowRepeat;
        this.trackVisibility = trackVisibility;
        // A 0x0 layout keeps the view from taking space; attach, visibility and focus callbacks
        // still arrive.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // Example: a pollInterval of 5 becomes 50, while 11 stays 11.
        if (pollInterval <= 10) {
            pollInterval = 50;
        }
        this.visibleRatio = visibleRatio;
        this.pollIntervalMs = pollInterval;
    }

    /**
     * 注册lifecycle callback
     */
    private void registerLifecycle() {
        // Callbacks are registered only when the SDK context is an Application; otherwise no
        // activity events reach DeepLinkJumpMonitor.
        if (FanTiAdSdk.getContext() instanceof Application) {
            ((Application) FanTiAdSdk.getContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void startPolling() {
        // Needs a listener already set. Message 1 triggers the first check at once, and each later
        // check is rescheduled from handleMessage.
        if (!polling && callback != null) {
            polling = true;
            messageHandler.sendEmptyMessage(1);
        }
    }

    private void stopPolling() {
        if (polling) {
            polling = false;
            // Removes every pending message and callback on this handler, which ends the poll
            // chain.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    private void release() {
        // Mirrors registerLifecycle. The deeplink detach below runs even when the context is not
        // an Application.
        if (FanTiAdSdk.getContext() instanceof Application) {
            //移除callback
            ((Application) FanTiAdSdk.getContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        //回收deeplink
        NativeAdImpl adModel = getAdModel();
        if (adModel != null) {
            DeepLinkJumpMonitor.detach(adModel);
        }
    }

    /**
     * Binds the views from setClickViews with no listener, so their touches only call
     * performClick. T-JUMP eligibility is read from the ad at bind time, so setNativeAd must come
     * first.
     */
    public void bindClickViews() {
        bindTouchListeners(clickViews, null);
    }

    /**
     * 绑定广告的可点击区域
     *
     * @param views    可点击的控件
     * @param listener 点击后的callback
     */
    public void bindTouchListeners(List<View> views, View.OnClickListener listener) {
        //先判定可不可以走行内deeplink（t-jump）
        boolean canInlineJump = false;
        // Eligibility is computed once and captured by each listener, so a later setNativeAd does
        // not change views that are already bound.
        if (nativeAd != null) {
            canInlineJump = TouchJumpHelper.isTouchJumpEnabled((NativeAdImpl) nativeAd, "");
        }
        if (views == null || views.isEmpty()) {
            return;
        }
        for (View view : views) {
            final boolean finalCanInlineJump = canInlineJump;
            // Replaces any touch listener the view already had.
            view.setOnTouchListener((ret, event) -> {
                return handleTouch(finalCanInlineJump, view, listener, ret, event);
            });
        }
    }

    /**
     * 获取NativeAdImpl广告对象
     */
    private NativeAdImpl getAdModel() {
        // Returns null for an INativeAd that is not a NativeAdImpl, which turns the deeplink and
        // lifecycle notifications into no-ops.
        if (this.nativeAd instanceof NativeAdImpl) {
            return (NativeAdImpl) this.nativeAd;
        }
        return null;
    }

    public void setShakeCallback(AdInfo2 shakeCallback) {
        this.shakeCallback = shakeCallback;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Clearing the flag keeps a T-JUMP click of the previous ad from carrying over.
        clickHandled = false;
    }

    public void setCallBack(EmptyAdListener callback) {
        this.callback = callback;
    }

    public void setClickViews(List<View> clickViews) {
        this.clickViews = clickViews;
    }


    @Override
    public void handleMessage(Message msg) {
        // Example: with pollIntervalMs 50 and a container that becomes visible enough after about
        // 200 ms, checks run at 0, 50, 100, 150 and 200 ms, and onReady fires on the fifth.
        if (msg.what == 1 && polling) {
            //count the ratio
            if (ViewVisibilityUtil.isVisibleEnough(this.container, this.visibleRatio)) {
                // Polling stops on the first visible-enough check, even when onReady is then
                // skipped because it already fired.
                stopPolling();
                if (callback != null) {
                    if (allowRepeat || !notified) {
                        notified = true;
                        callback.onReady(this.container);
                    }
                }
            } else {
                messageHandler.sendEmptyMessageDelayed(1, this.pollIntervalMs);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Each attach restarts polling and re-registers lifecycle callbacks. Shaking starts only
        // if the ad allows it and supplies shake info, and it uses whatever shakeCallback is set
        // at that moment.
        super.onAttachedToWindow();
        SdkLogger.logDebug("EmptyView", "onAttachedToWindow...");
        //开始轮询可见性
        startPolling();
        //注册lifecycle
        registerLifecycle();
        //初始化摇一摇
        if (AdUtils.canShake(nativeAd)) {
            ShakeInfo shakeInfo = AdUtils.getShakeInfo(nativeAd);
            if (shakeInfo != null) {
                ShakeManager.getInstance().setConfig(shakeInfo);
                ShakeManager.getInstance().startShake(context, shakeCallback);
                attachedToSdk = true;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops polling, unregisters the lifecycle callbacks and detaches the ad from
        // DeepLinkJumpMonitor. Shaking is stopped only if this view started it.
        SdkLogger.logDebug("EmptyView", "onDetachedFromWindow...");
        super.onDetachedFromWindow();
        stopPolling();
        //注销lifecycle并回收deeplink
        release();

        //停止摇一摇监听
        if (attachedToSdk) {
            attachedToSdk = false;
            ShakeManager.getInstance().stopShake();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Also fires when an ancestor's visibility changes. Shaking pauses for any state other
        // than VISIBLE and resumes only if the ad still allows it.
        super.onVisibilityChanged(changedView, visibility);
        if (callback != null) {
            callback.onWindowChanged(this.container);
        }
        //摇一摇挂起或恢复
        if (attachedToSdk) {
            if (visibility == View.VISIBLE) {
                if (AdUtils.canShake(nativeAd)) {
                    ShakeManager.getInstance().resumeShake();
                }
            } else {
                ShakeManager.getInstance().pauseShake();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The current ad is sent to DeepLinkJumpMonitor first, then the listener is told the
        // window state changed.
        super.onWindowFocusChanged(hasWindowFocus);
        //通知window状态改变了
        NativeAdImpl model = getAdModel();
        if (model != null) {
            DeepLinkJumpMonitor.notifyWindowFocusChanged(model, hasWindowFocus);
        }
        if (callback != null) {
            callback.onWindowChanged(this.container);
        }
    }

    /**
     * onReady receives the container once it passes the visibility check. onWindowChanged receives
     * it on every visibility or window-focus change of this view.
     */
    public interface EmptyAdListener {
        /**
         * 视图整装待发
         */
        void onReady(View v);

        void onWindowChanged(View v);
    }

    /**
     * 监听Activity生命周期并通知deeplink监控
     */
    public static class ActivityLifecycleWatcher extends ActivityLifecycleAdapter {

        /**
         * Held weakly because the Application keeps registered callbacks; once the view is
         * collected, each callback does nothing.
         */
        public final WeakReference<EmptyAdView> ownerRef;

        public ActivityLifecycleWatcher(EmptyAdView owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * Returns null when the view has been collected or its ad is not a NativeAdImpl.
         */
        public static NativeAdImpl getAdFromRef(WeakReference<EmptyAdView> ownerRef) {
            EmptyAdView owner = ownerRef.get();
            if (owner == null) {
                return null;
            }
            return owner.getAdModel();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            NativeAdImpl adModel = getAdFromRef(ownerRef);
            if (adModel != null) {
                DeepLinkJumpMonitor.notifyHostDestroyed(adModel, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            NativeAdImpl adModel = getAdFromRef(ownerRef);
            if (adModel != null) {
                DeepLinkJumpMonitor.notifyHostPaused(adModel, activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            NativeAdImpl adModel = getAdFromRef(ownerRef);
            if (adModel != null) {
                DeepLinkJumpMonitor.notifyHostResumed(adModel, activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            NativeAdImpl adModel = getAdFromRef(ownerRef);
            if (adModel != null) {
                DeepLinkJumpMonitor.notifyHostStopped(adModel, activity);
            }
        }
    }
}
