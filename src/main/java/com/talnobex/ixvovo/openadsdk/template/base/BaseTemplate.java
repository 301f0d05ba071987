/*
 * Base for ad templates: subclasses supply the layout widgets, and this class renders the
 * material, tracks playback and interaction state, and forwards events to the interaction listener
 * and the reporting singletons. `init()` builds the widgets on the main thread and renders video
 * (with a still image behind it) or a plain image. `showAd()` then puts the ad view into a parent
 * and starts ETP tracking. Attaching the view to a window registers activity-lifecycle and
 * window-focus callbacks, and detaching removes them; focus changes drive play/pause and the
 * deep-link monitor. Touch and shake clicks both go through `handleClickResult`, which either
 * reports the click at once or waits for `DeepLinkJumpMonitor` to call back. `destroy()` drops
 * pending posts, listeners and the player.
 */
package com.talnobex.ixvovo.openadsdk.template.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.common.AdError;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.delay.DelaySegmentHelper;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.ixvovo.openadsdk.exposure.ExposureHelper;
import com.talnobex.ixvovo.openadsdk.image.util.ImageConfig;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.media.InsightPlayerFactory;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayerImpl;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerState;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.report.ReportManager;
import com.talnobex.ixvovo.openadsdk.deeplink.DeepLinkJumpMonitor;
import com.talnobex.ixvovo.openadsdk.etp.EtpHandler;
import com.talnobex.ixvovo.openadsdk.interaction.util.ActivityLifecycleAdapter;
import com.talnobex.ixvovo.openadsdk.interaction.util.ClickStrategyUtil;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeManager;
import com.talnobex.ixvovo.openadsdk.shake.ShakeView;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.ClipboardUtils;
import com.talnobex.ixvovo.openadsdk.util.EtpUtils;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

import java.lang.ref.WeakReference;

public abstract class BaseTemplate {

    /**
     * Static, so each constructor overwrites it and every instance logs under the simple class
     * name of the most recently constructed template.
     */
    public static String TAG = "BaseTemplate";

    // ----------------------------------------------------------------
    // 构造参数 & 核心组件
    // ----------------------------------------------------------------
    public Context context;
    public InsightAdView adView;
    public INativeAd nativeAd;
    public AdSlot adSlot;

    public ITemplateInteractionListener interactionListener;

    /**
     * Created lazily by ensureEtpHandler when the ad is shown, and only for NativeAdImpl ads that
     * carry ETP data; it stays null otherwise, so every use checks for null, and destroy sets it
     * back to null.
     */
    public EtpHandler etpHandler;

    // ----------------------------------------------------------------
    // 媒体控件（子类通过抽象方法提供）
    // ----------------------------------------------------------------
    public InsightPlayerView playerView;
    public ImageView imageView;
    public ImageView coverView;
    public TextView adLabelView;
    public ImageView soundButton;

    // ----------------------------------------------------------------
    // 状态字段
    // ----------------------------------------------------------------
    /**
     * 静音状态
     */
    public boolean muted;

    /**
     * 摇一摇传感器已启动
     */
    public boolean adBound;

    /**
     * Starts at -1 so that the first position callback (second 0) is always reported; for example,
     * positions 0, 400 and 1200 ms give seconds 0, 0 and 1, so only 0 and 1 are reported.
     */
    public int lastReportedSecond = -1;
    public boolean touchJumpFlag = false;
    /**
     * Cleared at the start of every click in handleClickResult and set by onDeepLinkJumped; while
     * it is true, regaining window focus leaves the clipboard alone and the delayed cleanup
     * handles it instead.
     */
    public boolean deepLinkJumped = false;
    /**
     * coverReady and videoPrepared are reset by initVideoView and set when the player reports
     * COVERED and PREPARED.
     */
    public boolean coverReady = false;
    public boolean videoStarted = false;
    public boolean videoPrepared = false;
    /**
     * Keeps reportPlayStart to one call per template even if PREPARED arrives again, for example
     * from a player swapped in by ensurePlayerValid.
     */
    public boolean prepareReported = false;
    /**
     * 上次分发的窗口焦点状态，-1 表示尚未分发
     */
    public int lastFocusState = -1;
    /**
     * Raw down/up screen coordinates of the current touch; onTouchEvent fills it, a non-touch
     * click resets it, and onAdClicked passes it to reportClick.
     */
    public final SketchArgs touchState = new SketchArgs();
    /**
     * Image load, video COVERED and video PREPARED all call onRenderSuccess; this flag lets only
     * the first of them report and notify.
     */
    public boolean renderReported = false;
    /**
     * 为 false 时本次点击不回调给媒体
     */
    public boolean clickCallbackEnabled = true;
    /**
     * Set when initViews starts; onRenderSuccess reports the elapsed time since then as the render
     * time.
     */
    public long startTime = 0L;

    /**
     * Added in initViews and removed in destroy; each attach registers the lifecycle and focus
     * callbacks and each detach removes them, so the registrations stay balanced across repeated
     * attach/detach cycles.
     */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            SdkLogger.logDebug(TAG, "onViewAttachedToWindow ... " + String.valueOf(this));
            registerLifecycleCallbacks();
            adView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            onAttached();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            SdkLogger.logDebug(TAG, "onViewDetachedFromWindow ... " + String.valueOf(this));
            adView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            unregisterLifecycleCallbacks();
            onDetached();
        }
    };

    /**
     * Goes through dispatchWindowFocus, which drops repeats before anything reacts.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener focusListener =
            hasFocus -> dispatchWindowFocus(hasFocus);

    /**
     * The handler holds this template only through a WeakReference, so registering it on the
     * Application does not keep a dropped template alive.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleHandler(this);

    /**
     * Bound to the main looper; it carries runOnMain posts, the delayed hiding of the still image
     * and the delayed coupon cleanup, and destroy removes all of them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };

    /**
     * Handed to DeepLinkJumpMonitor.attach on each click of a deep-link ad; the deferred click
     * reporting happens when the monitor calls onJumped or onCanceled.
     */
    public DeepLinkJumpMonitor.Callback deepLinkListener = new DeepLinkJumpMonitor.Callback() {
        @Override
        public void onCanceled() {
            onDeepLinkCanceled();
        }

        @Override
        public void onJumped(boolean userConfirmed) {
            onDeepLinkJumped(userConfirmed);
        }
    };

    // ----------------------------------------------------------------
    // 抽象方法（子类实现）
    // ----------------------------------------------------------------

    /**
     * 子类提供布局资源 ID
     */
    public abstract int getLayoutId();

    /**
     * 子类提供图片控件
     */
    public abstract ImageView createImageView();

    /**
     * 子类提供播放器控件
     */
    public abstract InsightPlayerView createPlayerView();

    /**
     * 子类初始化其余控件
     */
    public abstract void setupSubViews();

    /**
     * 子类提供广告来源 logo 控件
     */
    public abstract ImageView createCoverView();

    /**
     * 子类提供广告标识控件
     */
    public abstract TextView createAdLabel();

    /**
     * 子类提供声音按钮控件
     */
    public abstract ImageView createSoundButton();


    /**
     * Records touch parameters for every event; DOWN stores the start point, and UP either takes
     * the touch-jump path or accepts the touch as a tap only when both offsets are under the
     * system touch slop. For example, with a slop of 16 px a move from (100,200) to (110,230)
     * gives offsetY 30, so the touch is treated as a swipe and no click is raised. Non-UP events
     * return true so the view keeps receiving the gesture, while UP returns false in both
     * outcomes.
     */
    private boolean onTouchEvent(View target, View clickableView, MotionEvent event) {
        TrackingParams.putTouchParams(((NativeAdImpl) nativeAd).getViewExtras(), event, adView.getWidth(), adView.getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState.downX = (int) event.getRawX();
                touchState.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                touchState.upX = (int) event.getRawX();
                touchState.upY = (int) event.getRawY();

                // An empty slot id is passed when no AdSlot was given.
                boolean touchJumpAllowed = TouchJumpHelper.isTouchJumpEnabled((NativeAdImpl) nativeAd, adSlot != null ? adSlot.getSlotId() : "");
                // Touch-jump ads count any release as a click and skip the slop check entirely.
                if (touchJumpAllowed) {
                    ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.T_JUMP, nativeAd);
                    ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "t_click");
                } else {
                    int offsetX = Math.abs(touchState.upX - touchState.downX);
                    int offsetY = Math.abs(touchState.upY - touchState.downY);
                    int slop = ViewConfiguration.get(clickableView.getContext()).getScaledTouchSlop();
                    if (offsetX < slop && offsetY < slop) {
                        ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.NORMAL, nativeAd);
                    } else {
                        return false;
                    }
                }
                // fromTouch true keeps the recorded coordinates for reportClick instead of
                // resetting them.
                handleClickResult(target, true);
                return false;
        }
        return true;
    }

    /**
     * 设置广告交互监听器。
     *
     * @param listener 交互监听器
     */
    public void setInteractionListener(ITemplateInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Callers then need init() to build and render the widgets and showAd() to place the view; the
     * layout listener only forwards to the empty onLayoutChanged hook.
     */
    public BaseTemplate(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        TAG = getClass().getSimpleName();
        this.context = context;
        this.adView = adView;
        this.nativeAd = nativeAd;
        this.adSlot = adSlot;
        this.muted = AdUtils.isFlagSet(nativeAd);
        this.adView.setInsightAdViewLayoutListener(
                (left, top, right, bottom) -> onLayoutChanged(left, top, right, bottom));
    }

    /**
     * Called by the deep-link monitor once the jump went through. It reports deep-link success and
     * schedules the clipboard cleanup 5 s later. It then tags the click by whether the user
     * confirmed, and only then runs the regular click reporting.
     */
    public void onDeepLinkJumped(boolean userConfirmed) {
        SdkLogger.logDebug(TAG, "onDeepLinkJumped: userConfirmed = " + userConfirmed);
        deepLinkJumped = true;
        NativeAdImpl unifyAd = getUnifyAd();
        if (unifyAd != null) {
            ExposeManager.getInstance().reportDpSuccess(unifyAd);
        }
        scheduleCouponPwdCleanup();
        if (userConfirmed) {
            ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "click_user_confirm");
        } else {
            ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "click_deeplink_a_jump");
        }
        onAdClicked();
    }

    /**
     * Applies only to video material: focus resumes playback and loss of focus pauses it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        SdkLogger.logDebug(TAG, "onWindowFocusChanged:" + hasFocus);
        if (isRenderable()) {
            if (hasFocus) {
                startPlayback();
                return;
            }
            pausePlayback();
        }
    }

    /**
     * Sets the media-callback flag and then runs the full click flow with no view and no touch
     * data; the shake paths use this to turn a shake into a click.
     */
    public void setClickEnabled(boolean enabled) {
        clickCallbackEnabled = enabled;
        handleClickResult(null, false);
    }

    /**
     * Reports playback at most once per whole second, while ETP receives every position update.
     */
    public void onVideoPosition(int positionMs) {
        int seconds = positionMs / 1000;
        if (seconds != lastReportedSecond) {
            lastReportedSecond = seconds;
            ExposeManager.getInstance().reportPlay(lastReportedSecond, nativeAd);
        }
        if (etpHandler != null) {
            etpHandler.onVideoPositionChanged(positionMs);
        }
    }

    public void onHostActivityCreated(Activity activity) {
        SdkLogger.logDebug(TAG, "onActivityCreated:" + activity);
    }

    public void onHostActivityResumed(Activity activity) {
        SdkLogger.logDebug(TAG, "onActivityResumed:" + activity);
    }

    public void onHostActivityStopped(Activity activity) {
        SdkLogger.logDebug(TAG, "onActivityStopped:" + activity);
    }

    public void onHostActivityPaused(Activity activity) {
        SdkLogger.logDebug(TAG, "onActivityPaused:" + activity);
    }

    /**
     * Runs the close callbacks and reports before destroy releases the listeners and player they
     * may still use.
     */
    public void closeAndDestroy() {
        onAdClosed();
        destroy();
    }

    public void onLayoutChanged(int left, int top, int right, int bottom) {
    }

    public void bindTouchListener(View view) {
        if (view != null) {
            // The touch listener returns true for DOWN and MOVE, so the view's own click handling
            // does not see those events.
            view.setOnTouchListener((v, event) -> onTouchEvent(view, v, event));
        }
    }

    public void unbindTouchListener(View view) {
        if (view != null) {
            view.setOnTouchListener(null);
        }
    }

    /**
     * 点击处理后的回调，子类可重写
     */
    public void onAdViewClicked(View view) {
    }

    /**
     * 在主线程将广告视图添加到父容器
     */
    public void showAd(ViewGroup parent) {
        // Runs at once on the main thread; from other threads it posts to mainHandler, so a
        // destroy before it runs cancels it.
        runOnMain(() -> attachAdView(parent));
    }

    /**
     * For deep-link ads the click reporting is deferred: the monitor is attached and onAdClicked
     * runs only from its jumped callback, or from its canceled callback when the cancel click type
     * is 1. Other ads report at once. In both cases playback is paused, the subclass hook runs and
     * exposure is reported, in that order.
     */
    public void handleClickResult(View view, boolean fromTouch) {
        boolean deepLinkAd = AdUtils.canOpenDeeplink((NativeAdImpl) nativeAd);
        if (!fromTouch) {
            touchState.reset();
        }
        deepLinkJumped = false;
        if (deepLinkAd) {
            DeepLinkJumpMonitor.attach((NativeAdImpl) nativeAd, deepLinkListener);
        } else {
            onAdClicked();
        }
        pausePlayback();
        onAdViewClicked(view);
        reportExposure();
        // If the view is already off-window, no detach callback will release the monitor that
        // attach() just set up, so it is released here.
        releaseDeepLinkMonitorIfDetached();
    }

    /**
     * Default used by createVideoPlayer for the first player; ensurePlayerValid turns auto-play
     * off on replacement players regardless.
     */
    public boolean isAutoPlay() {
        return true;
    }

    /**
     * Hook so subclasses can add the ad view with their own layout parameters.
     */
    public void addChildView(ViewGroup parent, View child) {
        parent.addView(child);
    }

    public void startPlayback() {
        SdkLogger.logDebug(TAG, "playStart");
        if (playerView != null && !playerView.isPlaying()) {
            playerView.start();
        }
    }
    // ----------------------------------------------------------------
    // 子类可选重写的回调钩子
    // ----------------------------------------------------------------

    /**
     * 暂停播放时回调
     */
    public void onVideoPaused() {
        SdkLogger.logDebug(TAG, "视频暂停");
    }

    /**
     * 视图附加到窗口时回调
     */
    public void onAttached() {
    }

    /**
     * 视图从窗口移除时回调
     */
    public void onDetached() {
    }

    /**
     * 支持摇一摇时添加摇一摇控件
     *
     * @param parent
     */
    public void addShakeView(ViewGroup parent) {

        if (parent == null) {
            return;
        }

        View shakeView = parent.findViewById(R.id.fanti_ad_native_shake);
        if (shakeView != null) {
            parent.removeView(shakeView);
        }

        if (!AdUtils.canShake(nativeAd)) {
            return;
        }

        ShakeView shakeView1 = new ShakeView(parent.getContext());
        shakeView1.setId(R.id.fanti_ad_native_shake);
        shakeView1.setNativeAd(nativeAd);
        shakeView1.setShakeInfo(AdUtils.getShakeInfo(nativeAd));
        shakeView1.bindAdInfo(() -> onShakeViewTriggered(), false);
        parent.addView(shakeView1);
    }


    /**
     * 销毁模板，释放资源
     */
    public void destroy() {
        SdkLogger.logDebug(TAG, "destroy ...");
        // Removes every pending post, including the 50 ms image hide and the 5 s coupon cleanup,
        // so a destroy inside that window means they never run.
        mainHandler.removeCallbacksAndMessages(null);

        // 释放 ETP 处理器
        if (etpHandler != null) {
            etpHandler.destroy();
            etpHandler = null;
        }

        if (adView != null) {
            adView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            adView.removeOnAttachStateChangeListener(attachListener);
        }

        NativeAdImpl unifyAd = getUnifyAd();
        if (unifyAd != null) {
            // Only the callback of this template is cleared, and only when a monitor exists for
            // this ad.
            DeepLinkJumpMonitor monitor = DeepLinkJumpMonitor.getMonitor(unifyAd);
            if (monitor != null) {
                monitor.clearCallback(deepLinkListener);
            }
        }

        releasePlayers();
    }

    public void pausePlayback() {
        SdkLogger.logDebug(TAG, "playPause");
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void preparePlayback() {
        if (playerView != null) {
            playerView.prepare();
        }
    }

    /**
     * Each override looks up the template weakly and does nothing once it has been collected;
     * otherwise it informs DeepLinkJumpMonitor for this ad and then the matching template hook,
     * except on destroy, where only the monitor is told.
     */
    public static class ActivityLifecycleHandler extends ActivityLifecycleAdapter {

        public final WeakReference<BaseTemplate> templateRef;

        public ActivityLifecycleHandler(BaseTemplate template) {
            templateRef = new WeakReference<>(template);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            BaseTemplate baseTemplate = templateRef.get();
            if (baseTemplate == null) {
                return;
            }
            baseTemplate.onHostActivityCreated(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            BaseTemplate baseTemplate = templateRef.get();
            if (baseTemplate == null) {
                return;
            }

            NativeAdImpl unifyAd = baseTemplate.getUnifyAd();
            if (unifyAd != null) {
                DeepLinkJumpMonitor.notifyHostResumed(unifyAd, activity);
            }
            baseTemplate.onHostActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            BaseTemplate baseTemplate = templateRef.get();
            if (baseTemplate == null) {
                return;
            }
            NativeAdImpl unifyAd = baseTemplate.getUnifyAd();
            if (unifyAd != null) {
                DeepLinkJumpMonitor.notifyHostPaused(unifyAd, activity);
            }
            baseTemplate.onHostActivityPaused(activity);

        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            BaseTemplate baseTemplate = templateRef.get();
            if (baseTemplate == null) {
                return;
            }

            NativeAdImpl unifyAd = baseTemplate.getUnifyAd();
            if (unifyAd != null) {
                DeepLinkJumpMonitor.notifyHostStopped(unifyAd, activity);
            }
            baseTemplate.onHostActivityStopped(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            BaseTemplate baseTemplate = templateRef.get();
            if (baseTemplate == null) {
                return;
            }

            NativeAdImpl unifyAd = baseTemplate.getUnifyAd();
            if (unifyAd != null) {
                DeepLinkJumpMonitor.notifyHostDestroyed(unifyAd, activity);
            }
        }
    }

    /**
     * Does nothing for ads that cannot shake; otherwise it configures and starts the shared
     * ShakeManager, with notifyShake as the trigger, runs the onBeforeAdShow hook and then sets
     * adBound.
     */
    public void initShakeSensor() {

        if (!AdUtils.canShake(nativeAd)) {
            return;
        }

        ShakeManager.getInstance().setConfig(AdUtils.getShakeInfo(nativeAd));
        ShakeManager.getInstance().startShake(context, () -> notifyShake());

        onBeforeAdShow();
        adBound = true;
    }

    public void onBeforeAdShow() {
    }

    public void onShakeCompleted() {
    }

    /**
     * A shake has no touch point, so empty touch parameters sized to the ad view are stored before
     * the SHAKE click type and the s_click event; setClickEnabled(true) then runs the normal click
     * flow.
     */
    private void onShakeViewTriggered() {
        TrackingParams.putEmptyTouchParams(((NativeAdImpl) nativeAd).getViewExtras(), adView.getWidth(), adView.getHeight());
        ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.SHAKE, nativeAd);
        ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "s_click");
        setClickEnabled(true);
    }

    /**
     * Sensor-driven shake: the listener hears onAdShake first, then the same SHAKE click flow runs
     * as for the shake view (without touch parameters), and the onShakeCompleted hook runs last.
     */
    private void notifyShake() {
        if (interactionListener != null) {
            interactionListener.onAdShake();
        }
        ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.SHAKE, nativeAd);
        ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "s_click");
        setClickEnabled(true);

        onShakeCompleted();
    }

    public void reportExposure() {
        if (nativeAd != null) {
            if (nativeAd instanceof NativeAdImpl) {
                NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
                ExposureHelper.report(nativeAdImpl);
            }
        }

    }

    /**
     * Stops playback before releasing the player.
     */
    public void releasePlayers() {
        pausePlayerView();
        releasePlayer();
    }

    public void pausePlayerView() {
        if (playerView != null) {
            playerView.stop();
        }
    }

    public void releasePlayer() {
        if (playerView != null) {
            playerView.release();
        }
    }

    /**
     * 广告渲染成功
     */
    public void onRenderSuccess() {
        if (!renderReported) {
            renderReported = true;
            if (nativeAd instanceof NativeAdImpl) {
                ExposeManager.getInstance().reportRenderSuccess((NativeAdImpl) nativeAd);
            }
            SdkLogger.logDebug(TAG, "onAdRenderSuccess ... " + interactionListener);
            // Elapsed time since initViews set startTime; for example, a start at 1000 ms and
            // success at 1450 ms reports 450 ms.
            ReportManager.getInstance().reportRenderTime(System.currentTimeMillis() - startTime, adSlot, nativeAd);
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess();
            }
        }
    }

    /**
     * The media listener is told only when it exists, the flag is on, the ad is not marked silent
     * (flag value 1) and TouchJumpHelper does not suppress it. The click itself is always reported
     * with the touch coordinates and passed to ETP.
     */
    public void onAdClicked() {
        SdkLogger.logDebug(TAG, "onAdClicked ... " + interactionListener);
        boolean silentClick = NativeAdUtils.getSilentClickFlag((NativeAdImpl) nativeAd) == 1;
        if (interactionListener != null && clickCallbackEnabled && !silentClick
                && !TouchJumpHelper.shouldSuppressClick((NativeAdImpl) nativeAd, touchJumpFlag)) {
            SdkLogger.logDebug(TAG, "onAdClicked report to media");
            ExposeManager.getInstance().reportClickCallback(nativeAd);
            interactionListener.onAdClicked(adView);
        }
        clickCallbackEnabled = true;
        ExposeManager.getInstance().reportClick(nativeAd, touchState);
        if (etpHandler != null) {
            etpHandler.onAdClicked();
        }
    }

    /**
     * Clears any coupon text from the clipboard, notifies ETP and the listener, reports the close,
     * and ends the delay-segment session only when the ad has segments.
     */
    public void onAdClosed() {
        SdkLogger.logDebug(TAG, "onAdClosed ... " + interactionListener);
        clearCouponPasswordIfNeeded();
        if (etpHandler != null) {
            etpHandler.onAdClosed();
        }
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        ExposeManager.getInstance().reportClose(nativeAd);
        if (nativeAd instanceof NativeAdImpl && DelaySegmentHelper.hasSegments((NativeAdImpl) nativeAd)) {
            DelaySegmentHelper.endSession((NativeAdImpl) nativeAd);
        }
    }

    /**
     * A cancel counts as a click only when the ad's cancel click type is 1.
     */
    public void onDeepLinkCanceled() {
        SdkLogger.logError(TAG, "onDeepLinkCanceled : ");
        clearCouponPasswordIfNeeded();
        ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "click_user_cancel");
        if (NativeAdUtils.getCancelClickType((NativeAdImpl) nativeAd) == 1) {
            onAdClicked();
        }
    }

    /**
     * Wraps the callback in ImageLoadCallback, so results arrive on the main thread through
     * runOnMain.
     */
    public void loadImage(String url, ImageResultCallback callback) {
        ImageConfig build = new ImageConfig.Builder(context)
                .url(url)
                .build();
        InsightProxy.getInstance().getImageLoader().load(build, new ImageLoadCallback(this, callback));
    }

    public abstract static class ImageResultCallback {
        public abstract void onImageResult(boolean success, Bitmap bitmap, String error);
    }

    /**
     * 加载图片素材。
     *
     * @param url 图片地址
     */
    public void loadImageAd(final String url) {
        // Success needs a non-null, non-recycled bitmap. Failure hides the image but keeps its
        // space (INVISIBLE) and reports code 20002. If the loader succeeded with no bitmap, the
        // reason is "bitmap is null"; with a recycled bitmap it is "bitmap is recycled"; otherwise
        // the loader's own error text is used.
        loadImage(url, new ImageResultCallback() {
            @Override
            public void onImageResult(boolean success, Bitmap bitmap, String error) {
                if (success && bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    SdkLogger.logDebug(TAG, "initImageView onAdRenderSuccess " + "imageUrl = " + url);
                    onRenderSuccess();
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    String errMsg = success ? (bitmap == null ? "bitmap is null" : "bitmap is recycled") : error;

                    ReportManager.getInstance().reportImageLoadFailed(
                            20002,
                            "图片素材渲染失败",
                            url,
                            errMsg,
                            "template",
                            adSlot,
                            nativeAd
                    );

                    onImageRenderFailed();
                }
            }
        });
    }

    /**
     * 图片素材渲染失败
     */
    public void onImageRenderFailed() {
        // With video material a failed still image is tolerated, because the video can still
        // render; only image-only ads fail the render here.
        if (!isRenderable()) {
            onRenderFailed(20002, "图片素材渲染失败");
        }
    }

    /**
     * On the main thread the runnable runs synchronously, so callers there see its effects at
     * once; elsewhere it is posted and can be dropped by destroy.
     */
    public final void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }


    public void onVideoStopped() {
        SdkLogger.logDebug(TAG, "视频停止");
    }

    /**
     * 发生错误时回调
     */
    public void onVideoError() {
        SdkLogger.logError(TAG, "视频出错");
    }

    /**
     * 播放完成时回调
     */
    public void onVideoCompleted() {
        SdkLogger.logDebug(TAG, "视频完播");
        ExposeManager.getInstance().reportPlayEnd((NativeAdImpl) nativeAd);
        if (etpHandler != null) {
            etpHandler.onVideoComplete();
        }
    }

    /**
     * 视频准备完成时回调
     */
    public void onVideoPrepared() {
        // PREPARED counts as render success (once), reports play start once, and hides the still
        // image 50 ms later through mainHandler.
        SdkLogger.logDebug(TAG, "视频准备完成");
        videoPrepared = true;
        onRenderSuccess();
        if (!prepareReported) {
            prepareReported = true;
            ExposeManager.getInstance().reportPlayStart((NativeAdImpl) nativeAd);
        }
        mainHandler.postDelayed(() -> hideImageView(), 50L);
    }

    /**
     * COVERED also counts as render success, so whichever of cover, prepare or image load arrives
     * first is the one reported.
     */
    private void onVideoCoverReady() {
        SdkLogger.logDebug(TAG, "视频封面准备完成");
        coverReady = true;
        onRenderSuccess();
    }

    private void hideImageView() {
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 广告渲染失败
     */
    public void onRenderFailed(int errorCode, String errorMsg) {
        // Unlike onRenderSuccess there is no once-only flag, so every call reports and notifies
        // the listener again.
        SdkLogger.logError(TAG, "onAdRenderFail: code = " + errorCode + ", msg = " + errorMsg);
        AdError error = new AdError(errorCode, errorMsg);
        notifyRenderFail(error);
    }

    public void notifyRenderFail(AdError error) {
        SdkLogger.logError(TAG, "onAdRenderFail ... " + interactionListener);
        if (nativeAd instanceof NativeAdImpl) {
            ExposeManager.getInstance().reportRenderFailed((NativeAdImpl) nativeAd);
        }
        if (interactionListener != null) {
            interactionListener.onAdRenderFail(error);
        }
    }

    /**
     * 播放开始时回调
     */
    public void onVideoStarted() {
        SdkLogger.logDebug(TAG, "视频起播");
        if (etpHandler != null) {
            etpHandler.onVideoStart();
        }
    }

    /**
     * ERROR runs both the video hook and a render failure with code 20003; states not listed are
     * ignored.
     */
    public void onStateChange(PlayerState state) {
        SdkLogger.logDebug(TAG, "onStateChange state = " + state.name());
        switch (state) {
            case PREPARED:
                onVideoPrepared();
                return;
            case COVERED:
                onVideoCoverReady();
                return;
            case STARTED:
                onVideoStarted();
                return;
            case PAUSED:
                onVideoPaused();
                return;
            case STOPPED:
                onVideoStopped();
                return;
            case COMPLETED:
                onVideoCompleted();
                return;
            case ERROR:
                onVideoError();
                onRenderFailed(20003, "视频素材播放出错");
                return;
            default:
                return;
        }
    }


    /**
     * 加载广告来源 logo 图片。
     *
     * @param url logo 地址
     */
    private void loadCoverFrame(final String url) {
        loadImage(url, new ImageResultCallback() {
            @Override
            public void onImageResult(boolean success, Bitmap bitmap, String error) {
                if (success && bitmap != null) {
                    if (adLabelView != null) {
                        adLabelView.setText("广告");
                    }
                    coverView.setImageBitmap(bitmap);
                    coverView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 切换静音状态并同步 UI 和播放器状态。
     */
    private void toggleSound(View v) {
        // Volume is either 0 (muted) or 1; the button icon and the subclass hook follow.
        muted = !muted;
        if (playerView != null) {
            playerView.setVolume(muted ? 0 : 1);
        }
        updateSoundButton();
        onSoundToggled();
    }

    /**
     * 静音状态变化后更新 UI。
     */
    public void onSoundToggled() {
        // 默认为空实现
    }

    private void updateSoundButton() {
        if (soundButton == null) {
            return;
        }
        // The button is shown only for video material and is GONE otherwise.
        soundButton.setVisibility(isRenderable() ? View.VISIBLE : View.GONE);
        soundButton.setImageResource(muted ? R.drawable.fanti_player_sound_off : R.drawable.fanti_player_sound_on);
        soundButton.setBackgroundResource(R.drawable.fanti_ad_player_mute_bg);
    }

    /**
     * 将广告视图添加到指定父容器中。
     *
     * @param parent 父容器
     */
    private void attachAdView(ViewGroup parent) {
        // A null parent or ad view fails the render with code 20001.
        if (parent == null || adView == null) {
            onRenderFailed(20001, "传入的父容器为空");
            return;
        }
        // A View can have only one parent and addView throws if it already has one, so the ad view
        // is first detached from any earlier container; showAd can therefore move the ad between
        // parents.
        ViewGroup oldParent = (ViewGroup) adView.getParent();
        if (oldParent != null) {
            oldParent.removeView(adView);
        }
        addChildView(parent, adView);
        // The ETP handler is created on the first show only, but onAdShow runs on every showAd
        // call.
        ensureEtpHandler();
        if (etpHandler != null) {
            etpHandler.onAdShow(adView);
        }
    }

    private void ensureEtpHandler() {
        if (etpHandler != null) {
            return;
        }
        if (nativeAd instanceof NativeAdImpl) {
            NativeAdImpl unifyAd = (NativeAdImpl) nativeAd;
            if (EtpUtils.hasEtp(unifyAd)) {
                // Built with whether the ad renders as video.
                etpHandler = new EtpHandler(unifyAd, isRenderable());
                SdkLogger.logDebug(TAG, "ensureEtpHandlerInitialized: ETP handler created");
                return;
            }
            SdkLogger.logDebug(TAG, "ensureEtpHandlerInitialized: ETP not supported for this ad");
            return;
        }
        SdkLogger.logWarn(TAG, new String[]{"ensureEtpHandlerInitialized: NativeAd is not UnifyAdInfo"});
    }


    /**
     * Works only for video material. When the factory no longer treats the current player as
     * active, a new non-auto-play player is built for the same URL and volume and both listeners
     * are rewired. For example, if playback was at 7300 ms, the new player seeks to 7300 and
     * starts once it reports PREPARED; at position 0 it is only prepared and waits for
     * startPlayback.
     */
    public void ensurePlayerValid() {
        if (playerView == null || !isRenderable()) {
            return;
        }

        InsightPlayer current = playerView.getInsightPlayer();
        if (InsightPlayerFactory.getInstance().isActivePlayer(current)) {
            return;
        }

        SdkLogger.logDebug(TAG, "ensurePlayerValid: player was replaced, reinitializing");

        int position = playerView.getCurrentPosition();
        InsightPlayerImpl newPlayer = createVideoPlayer();
        // 主动加载不自动播放
        newPlayer.setAutoPlay(false);
        // Video info is non-null here because isRenderable checked it above.
        String videoUrl = nativeAd.getVideoInfo().getUrl();

        playerView.setInsightPlayer(newPlayer);
        playerView.setDataSource(videoUrl);
        playerView.setVolume(!muted ? 1 : 0);

        if (position > 0) {
            // 有历史播放位置，等待准备完成后 seek 并播放
            playerView.setOnVideoStateChangeListener((player, state) -> {
                onStateChange(state);
                if (state == PlayerState.PREPARED) {
                    newPlayer.seekTo(position);
                    newPlayer.start();
                }
            });
        } else {
            playerView.setOnVideoStateChangeListener((player, state) -> onStateChange(state));
        }
        playerView.setOnVideoPositionListener(positionMs -> onVideoPosition(positionMs));

        preparePlayback();
    }

    public InsightPlayerImpl createVideoPlayer() {
        InsightPlayerImpl player = InsightPlayerFactory.getInstance().obtainPlayer();
        player.setAutoPlay(isAutoPlay());
        return player;
    }

    /**
     * 在主线程初始化控件并渲染素材
     */
    public void init() {
        runOnMain(() -> initViews());
    }

    /**
     * Order matters: startTime comes first for render timing, and the player and image views must
     * exist before initSoundButton and renderMaterial call isRenderable; subclass widgets are set
     * up before material loads.
     */
    private void initViews() {
        startTime = System.currentTimeMillis();
        playerView = createPlayerView();
        imageView = createImageView();
        addAttachListener();
        initSoundButton();
        initAdLogo();
        setupSubViews();
        renderMaterial();
    }

    public void addAttachListener() {
        adView.addOnAttachStateChangeListener(attachListener);
    }

    public void initSoundButton() {
        ImageView button = createSoundButton();
        soundButton = button;
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> toggleSound(v));
        updateSoundButton();
    }

    /**
     * The label gets a default text and the logo stays hidden until an image loads; a non-empty
     * DSP display name replaces the label text, and a non-empty logo URL starts loadCoverFrame.
     */
    private void initAdLogo() {
        coverView = createCoverView();
        TextView label = createAdLabel();
        adLabelView = label;
        if (label != null) {
            label.setText("ExampleAd广告");
        }
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        AdDspDisplayInfo info = ((NativeAdImpl) nativeAd).getDspDisplayInfo();
        if (info != null) {
            String displayName = info.getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
                if (adLabelView != null) {
                    adLabelView.setText(displayName + "广告");
                }
            }
            String logo = info.getLogo();
            if (coverView != null && !TextUtils.isEmpty(logo)) {
                loadCoverFrame(logo);
            }
        }
    }

    /**
     * Video wins over image: with a video URL the still image is loaded as a cover alongside the
     * player; otherwise an image-only render is tried, and with neither the render fails with code
     * 20005.
     */
    public void renderMaterial() {
        if (isRenderable()) {
            String coverUrl = getCoverImageUrl();
            if (imageView != null && !TextUtils.isEmpty(coverUrl)) {
                loadImageAd(coverUrl);
            }
            initVideoView();
            return;
        }
        if (isImageRenderable()) {
            initImageView();
            return;
        }
        onRenderFailed(20005, "无渲染素材");
    }

    /**
     * Prefers the video's cover URL and falls back to the image URL; for example, an empty video
     * cover with an image URL present returns the image URL, and with neither it returns the empty
     * cover value.
     */
    private String getCoverImageUrl() {
        String coverImageUrl;
        if (nativeAd.getVideoInfo() != null) {
            coverImageUrl = nativeAd.getVideoInfo().getCoverImageUrl();
        } else {
            coverImageUrl = "";
        }
        if (TextUtils.isEmpty(coverImageUrl) && nativeAd.getImageInfo() != null) {
            return nativeAd.getImageInfo().getImageUrl();
        }
        return coverImageUrl;
    }

    /**
     * A missing image view or an empty image URL both go to onImageRenderFailed, which fails the
     * render only when there is no video.
     */
    public void initImageView() {
        if (imageView == null) {
            onImageRenderFailed();
            return;
        }
        if (nativeAd.getImageInfo() != null && !TextUtils.isEmpty(nativeAd.getImageInfo().getImageUrl())) {
            loadImageAd(nativeAd.getImageInfo().getImageUrl());
            return;
        }
        SdkLogger.logError(TAG,
                "initImageView mNativeAd.getImageInfo() == null || TextUtils.isEmpty(mNativeAd.getImageInfo().getImageUrl())");
        onImageRenderFailed();
    }

    /**
     * Needs playerView and a video URL, which renderMaterial checks through isRenderable first.
     * The looping setting is copied from the view to the factory, and the state flags are reset
     * before the new player is bound, so its callbacks start from a clean state.
     */
    public void initVideoView() {
        InsightPlayerView videoView = playerView;
        videoView.setVisibility(View.VISIBLE);
        InsightPlayerFactory.getInstance().setLooping(videoView.getLooping());
        InsightPlayerImpl videoPlayer = createVideoPlayer();
        String url = nativeAd.getVideoInfo().getUrl();
        videoView.setOnVideoStateChangeListener((player, state) -> onStateChange(state));
        videoView.setOnVideoPositionListener(positionMs -> onVideoPosition(positionMs));
        coverReady = false;
        videoPrepared = false;
        videoStarted = false;
        videoView.setInsightPlayer(videoPlayer);
        videoView.setDataSource(url);
        videoView.setVolume(!muted ? 1 : 0);
        preparePlayback();
    }

    public boolean isImageRenderable() {
        return imageView != null && nativeAd.getImageInfo() != null
                && !TextUtils.isEmpty(nativeAd.getImageInfo().getImageUrl());
    }

    public boolean isRenderable() {
        return playerView != null && nativeAd.getVideoInfo() != null
                && !TextUtils.isEmpty(nativeAd.getVideoInfo().getUrl());
    }

    /**
     * Repeats of the same state are dropped; for example, focus true, true, false handles only the
     * first true and the false. On regaining focus without a deep-link jump, any coupon text is
     * cleared from the clipboard before the monitor and playback react.
     */
    private void dispatchWindowFocus(boolean hasFocus) {
        int state = hasFocus ? 1 : 0;
        if (lastFocusState != -1 && lastFocusState == state) {
            return;
        }
        lastFocusState = state;
        SdkLogger.logDebug(TAG, "onWindowFocusChanged:" + hasFocus);
        if (hasFocus && !deepLinkJumped) {
            clearCouponPasswordIfNeeded();
        }
        if (nativeAd instanceof NativeAdImpl) {
            DeepLinkJumpMonitor.notifyWindowFocusChanged((NativeAdImpl) nativeAd, hasFocus);
        }
        onWindowFocusChanged(hasFocus);
    }

    private NativeAdImpl getUnifyAd() {
        if (nativeAd instanceof NativeAdImpl) {
            return (NativeAdImpl) nativeAd;
        }
        return null;
    }

    /**
     * Clears the clipboard only while the ad still marks a coupon password, then clears that mark,
     * so later calls do nothing.
     */
    private void clearCouponPasswordIfNeeded() {
        if (nativeAd instanceof NativeAdImpl) {
            NativeAdImpl unifyAd = (NativeAdImpl) nativeAd;
            if (unifyAd.hasCouponPassword()) {
                ClipboardUtils.clearClipboard(context);
                unifyAd.setHasCouponPassword(false);
            }
        }
    }

    /**
     * Delayed by 5000 ms through mainHandler, so destroy cancels it if it has not run yet.
     */
    private void scheduleCouponPwdCleanup() {
        if (nativeAd instanceof NativeAdImpl) {
            NativeAdImpl unifyAd = (NativeAdImpl) nativeAd;
            if (unifyAd.hasCouponPassword()) {
                try {
                    mainHandler.postDelayed(() -> cleanupCouponPassword(unifyAd), 5000L);
                } catch (Exception e) {
                    SdkLogger.logError(TAG, "scheduleCouponPwdCleanup exception: " + e.getMessage());
                }
            }
        }
    }

    private void cleanupCouponPassword(NativeAdImpl unifyAd) {
        // The coupon mark is cleared even when clearing the clipboard fails; only the log shows
        // the outcome.
        boolean cleared = ClipboardUtils.clearClipboard(context);
        unifyAd.setHasCouponPassword(false);
        SdkLogger.logDebug(TAG, "scheduleCouponPwdCleanup: 延迟清理 ".concat(cleared ? "成功" : "失败"));
    }

    private void releaseDeepLinkMonitorIfDetached() {
        if (AdUtils.canOpenDeeplink((NativeAdImpl) nativeAd)) {
            if (adView != null && !adView.isAttachedToWindow()) {
                DeepLinkJumpMonitor.detach((NativeAdImpl) nativeAd);
            }
        }
    }

    private void registerLifecycleCallbacks() {
        // Registers only when the SDK context is the Application; with any other context no
        // activity callbacks are delivered.
        if (FanTiAdSdk.getContext() instanceof Application) {
            ((Application) FanTiAdSdk.getContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void unregisterLifecycleCallbacks() {
        if (FanTiAdSdk.getContext() instanceof Application) {
            ((Application) FanTiAdSdk.getContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Also detaches the deep-link monitor for this ad, so leaving the window ends any pending
        // jump tracking.
        NativeAdImpl unifyAd = getUnifyAd();
        if (unifyAd != null) {
            DeepLinkJumpMonitor.detach(unifyAd);
        }
    }

}
