/*
 * Base splash view: it binds widgets from the inflated stub, wires the click and skip areas, and
 * runs a skip countdown that ends the ad. setupSubViews finds the widgets and calls
 * setupTouchJump, reportExposure sets isAttach, and the window-attach hook starts the countdown.
 * Two flags drive closing: isAttach marks an exposed ad, and isDeepLinkCheck holds off closing
 * while a deeplink outcome is pending. The exit paths here (skip, countdown completion, return
 * from a click page, cancelled deeplink) all end in onAdClosed, with skip and completion first
 * pausing or releasing playback and reporting through ExposeManager.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.splash.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.preload.SplashVideoPreloadManager;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.SplashContainerView;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.countdown.CountDownController;
import com.talnobex.ixvovo.openadsdk.text.AdTextHelper;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

/**
 * Splash AdView基类（模板化渲染）
 * Splash AdView base class
 */
public class SplashAdView extends BaseTemplate {

    /**
     * 跳过viewGroup
     */
    public View mSkipContainer;
    /**
     * 广告点击消息提示
     */
    public View mAdClickMessageContainer;
    /**
     * 倒计时 & 跳过广告提示
     */
    public TextView mAdCountDown;
    public ImageView youkuLogo;
    public TextView mTitle;
    /**
     * 倒计时控制
     */
    public CountDownController countDownController;

    /**
     * 点击的回调页的标识
     */
    public String mClickActivityName;

    /**
     * Latches on the first notifyViewClick, so later clicks or shakes never reach the countdown
     * controller again.
     */
    public boolean isClickOnce;

    /**
     * When this is false, the first click still sets isClickOnce, but the controller is not told.
     */
    public boolean adClickable = true;

    /**
     * 构造函数
     */
    public SplashAdView(Context context, SplashContainerView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
    }

    /**
     * The widget ids must exist in the stub inflated by the provider. The title becomes the
     * click-tip prefix string followed by the ad's action text, and subclasses may overwrite it.
     */
    @Override
    public void setupSubViews() {
        // 初始化容器
        mSkipContainer = adView.findViewById(R.id.fanti_ad_count_and_skip_container_ex);
        mAdClickMessageContainer = adView.findViewById(R.id.fanti_ad_click_message_container_ex);
        mAdCountDown = (TextView) adView.findViewById(R.id.fanti_ad_txt_count_down);
        youkuLogo = (ImageView) adView.findViewById(R.id.fanti_ad_youku_logo);
        mTitle = (TextView) adView.findViewById(R.id.fanti_ad_txt_title);

        // 点击提示
        String clickMessage = context.getResources().getString(R.string.fanti_ad_splash_click_tips_pre)
                + AdTextHelper.getActionText((NativeAdImpl) nativeAd, context);
        mTitle.setText(clickMessage);

        // 底部点击相关控件
        setupTouchJump();
    }

    /**
     * 底部点击相关控件
     */
    public void setupTouchJump() {
        // Nothing is attached when the click message container is missing. isAttach is cleared
        // here so that a rerun of setup starts unexposed until reportExposure sets it again.
        if (mAdClickMessageContainer != null) {
            // 重置
            isAttach = false;
            String slotId = adSlot != null ? adSlot.getSlotId() : "";
            // With touch jump on for this ad and slot, the whole stub root becomes the touch
            // target and touchJumpEnabled is set. Otherwise only the click message area responds.
            // A null slot is checked as an empty id.
            if (TouchJumpHelper.isTouchJumpEnabled((NativeAdImpl) nativeAd, slotId)) {
                SdkLogger.logDebug(TAG, "isTouchJumpEnable: true, slotId = " + slotId);
                ViewGroup measureContainer = (ViewGroup) adView.findViewById(R.id.root_ad_stub_view);
                measureContainer.setClickable(true);
                attachTouchListener(measureContainer);
                touchJumpEnabled = true;
            } else {
                // 点击相应的区域响应点击事件
                attachTouchListener(mAdClickMessageContainer);
            }
        }

        if (mSkipContainer != null) {
            mSkipContainer.setClickable(true);
            mSkipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSkipClick(SplashAdView.this, view);
                }
            });
        }
    }

    public static void handleSkipClick(SplashAdView adView, View view) {
        adView.onSkipClicked(view);
    }

    public View getClickMessageContainer() {
        return mAdClickMessageContainer;
    }

    /**
     * The deeplink flag is set before the base exposure so that a later resume of the clicked
     * activity cannot close the ad while a deeplink result is pending. isAttach turns on only
     * after exposure is reported, which arms the close-on-return logic.
     */
    @Override
    public void reportExposure() {
        if (nativeAd instanceof NativeAdImpl && AdUtils.canOpenDeeplink((NativeAdImpl) nativeAd)) {
            isDeepLinkCheck = true;
        }
        super.reportExposure();
        isAttach = true;
    }

    /**
     * A show event is reported before the base class attaches the shake view. Ads that are not
     * NativeAdImpl skip the report.
     */
    @Override
    public void attachShakeViewAsync(ViewGroup interactionContainer) {
        if (nativeAd instanceof NativeAdImpl) {
            ExposeManager.getInstance().reportShowAd((NativeAdImpl) nativeAd);
        }
        super.attachShakeViewAsync(interactionContainer);
    }

    @Override
    public ImageView createImageView() {
        return (ImageView) adView.findViewById(R.id.fanti_ad_image_view);
    }

    @Override
    public ImageView createSoundButton() {
        // No sound button is provided for splash views.
        return null;
    }

    @Override
    public InsightPlayerView createPlayerView() {
        return (InsightPlayerView) adView.findViewById(R.id.fanti_ad_video_view);
    }

    @Override
    public TextView createAdLabel() {
        return (TextView) adView.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public ImageView createCoverView() {
        return (ImageView) adView.findViewById(R.id.fanti_ad_dsp_logo);
    }

    /**
     * A ready interaction view is treated as a click, so through notifyViewClick the countdown
     * controller gets onAdClicked at most once.
     */
    @Override
    public void onInteractionViewReady(View interactionView) {
        super.onInteractionViewReady(interactionView);
        notifyViewClick();
    }

    /**
     * 窗口引用可见后的操作
     */
    @Override
    public void onWindowAttached() {
        super.onWindowAttached();
        startCountDown();
        // 默认倒计
    }

    /**
     * Besides the base players, the singleton splash video preload manager is also released.
     */
    @Override
    public void releasePlayers() {
        super.releasePlayers();
        SplashVideoPreloadManager.getInstance().release();
    }

    /**
     * Hook========点击其他activity（详情页），这两个方法被调用
     */
    public boolean isAttach;
    public boolean isDeepLinkCheck;

    /**
     * While the ad is exposed, the first activity passed in here has its class name stored. Later
     * pauses keep that first name because the field is only filled while empty.
     */
    @Override
    public void onHostActivityPaused(Activity activity) {
        super.onHostActivityPaused(activity);
        if (isAttach && TextUtils.isEmpty(mClickActivityName) && activity != null) {
            mClickActivityName = activity.getLocalClassName();
        }
    }

    /**
     * The ad closes when that same activity resumes. Example: name X is stored on pause, then X
     * resumes with no deeplink check pending, so isAttach is cleared and onAdClosed runs. If
     * isDeepLinkCheck is still true, the method returns and waits for onDeepLinkJumped or
     * onDeepLinkCanceled.
     */
    @Override
    public void onHostActivityResumed(Activity activity) {
        super.onHostActivityResumed(activity);
        if (isAttach && !TextUtils.isEmpty(mClickActivityName) && activity != null && mClickActivityName.equals(activity.getLocalClassName())) {
            if (isDeepLinkCheck) {
                SdkLogger.logDebug(TAG, "skip close, awaiting deeplink result");
                return;
            }
            SdkLogger.logDebug(TAG, "onActivityResumed:" + activity.getLocalClassName());
            isAttach = false;
            onAdClosed();
        }
    }

    /**
     * Clearing the flag lets the next matching resume close the ad.
     */
    @Override
    public void onDeepLinkJumped(boolean isRealJump) {
        isDeepLinkCheck = false;
        super.onDeepLinkJumped(isRealJump);
    }

    /**
     * A cancelled deeplink closes an exposed ad at once. It clears isAttach so the resume path
     * does not close it a second time.
     */
    @Override
    public void onDeepLinkCanceled() {
        isDeepLinkCheck = false;
        super.onDeepLinkCanceled();
        if (isAttach) {
            isAttach = false;
            onAdClosed();
        }
    }

    /**
     * Focus changes pause or resume the countdown and playback only while isAttach is false. After
     * exposure they are ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!isAttach) {
            if (hasFocus) {
                resumeCountDown();
            } else {
                stopCountDown();
            }
        }
    }
    /********************* 模板渲染倒计时控制 ***************************/
    /**
     * 倒计时秒数，未配置时默认5秒
     */
    private int getCountDownSeconds() {
        // Non-positive durations fall back to 5 seconds. A parsed 0 or -1 gives 5, while a parsed
        // 3 stays 3.
        int dur = AdUtils.parseNativeAdInt(nativeAd);
        if (dur <= 0) {
            dur = 5;
        }
        return dur;
    }

    /**
     * 开启跳过倒计时
     */
    private void startCountDown() {
        // The controller is built once, bound to mAdCountDown, and handed completeAd and a no-op
        // int callback. A repeat call only calls start() again on the existing controller.
        if (countDownController == null) {
            countDownController = new CountDownController(mAdCountDown, getCountDownSeconds(),
                    this::completeAd,
                    SplashAdView::noop);
        }
        countDownController.start();
    }

    public void stopCountDown() {
        if (countDownController != null) {
            countDownController.pause();
        }
        pausePlayback();
    }

    public void resumeCountDown() {
        if (countDownController != null) {
            // A cancelled or finished countdown is not resumed, but playback is started in every
            // case.
            if (countDownController.isCancelled() || countDownController.isFinished()) {
                SdkLogger.logDebug(TAG, "onResume: skip resumeCountDown, "
                        + "cancelled=" + countDownController.isCancelled() + ", "
                        + "finished=" + countDownController.isFinished());
            } else {
                countDownController.resume();
            }
        }
        startPlayback();
    }

    /**
     * Accepts the controller's int callback and ignores it.
     */
    public static void noop(int adCode) {
    }

    /**
     * The order is listener onAdFinished, then the finish report, then close. A null nativeAd
     * skips only the report.
     */
    public void finishAd() {
        if (interactionListener != null) {
            interactionListener.onAdFinished();
        }
        if (nativeAd != null) {
            ExposeManager.getInstance().reportFinish(nativeAd);
        }
        onAdClosed();
    }

    /**
     * 点击广告
     */
    public void notifyViewClick() {
        SdkLogger.logDebug(TAG, "notifyViewClick: mClickedOnce = " + isClickOnce + "mAdClickable = " + adClickable);
        if (!isClickOnce) {
            isClickOnce = true;
            if (adClickable) {
                if (countDownController != null) {
                    countDownController.onAdClicked();
                }
            }
        }
    }

    /**
     * 跳过
     */
    private void onSkipClicked(View v) {
        // Skip pauses rather than cancels the countdown, then releases the players before
        // notifying and closing.
        if (countDownController != null) {
            countDownController.pause();
        }
        releasePlayers();
        resetState();
        // 广告跳过
        notifySkipped();
    }

    public void notifySkipped() {
        SdkLogger.logDebug(TAG,
                "onAdSkipped ... " + interactionListener);
        // Only splash listeners hear onAdSkipped. The skip report and the close run whatever the
        // listener is, including none.
        if (interactionListener != null && interactionListener instanceof ISplashInteractionListener) {
            ISplashInteractionListener splashListener = (ISplashInteractionListener) interactionListener;
            splashListener.onAdSkipped();
        }
        ExposeManager.getInstance().reportSkip(nativeAd);
        // 广告跳过后，关闭
        onAdClosed();
    }

    /**
     * Passed to the countdown controller. It reports close before finishAd reports finish and
     * closes the view.
     */
    public void completeAd() {
        releasePlayers();
        resetState();
        ExposeManager.getInstance().reportClose(nativeAd);
        finishAd();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    private void resetState() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
