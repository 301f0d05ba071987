/*
 * Drives a full-screen rewarded ad. It looks up its views in adView, fills the title, subtitle,
 * logo and action button from the ad, and sizes the image and player to fit the view while keeping
 * the media's aspect ratio. A countdown runs alongside playback, and both are paused and resumed
 * on attach, detach, window focus changes and back presses, with an exit dialog shown if the user
 * leaves early. When the ad's reward valid type is "server", a token is fetched once the video is
 * prepared and is sent for verification when five or fewer seconds remain. Otherwise the reward is
 * granted as soon as content display completes. Each outcome passes through onRewardResult to the
 * listener and to ExposeManager reporting.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import app.device.probe.AppContextHolder;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.ixvovo.openadsdk.json.JsonBuilder2;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.RewardViewParams;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.loader.RewardLoadCallback;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.loader.RewardTokenLoader;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.loader.RewardValidLoader;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.countdown.SplashCountdownController;
import com.talnobex.ixvovo.openadsdk.utdid.device.UTDevice;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;
import com.talnobex.ixvovo.openadsdk.util.PackageUtils;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ComposeUtils;
import unnamed.RewardRunnable;
import unnamed.RewardViewClickListener;
import unnamed.SplashAdCallbackAdapter;

public abstract class RewardTemplateView extends BaseTemplate {
    // 主视图
    public ImageView closeButton;
    public RelativeLayout headerLayout;
    public TextView countText;
    public TextView countTextPre;
    public TextView countTextPost;
    public ImageView logoImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView downloadButton;
    public TextView videoTitle;
    public View exitDialogLayout;
    public TextView exitTitle;
    public TextView exitContinueButton;
    public TextView exitCancelButton;
    public ImageView exitDialogCloseButton;
    /**
     * Media size used to fit the image and player. It comes from the video info, or from the image
     * info when the video size is missing or not positive. Zero means unknown, and layout
     * adjustment is then skipped.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * Created lazily by the first startCountdown. It is reused afterwards, so later attaches
     * restart the same controller instead of building a new one.
     */
    public SplashCountdownController rewardController;
    /**
     * Set once content display completes. From then on a back press closes the ad instead of
     * opening the exit dialog.
     */
    public boolean contentShown = false;
    /**
     * Set while the exit dialog is open. It stops onAttached and window focus gains from
     * restarting playback and the countdown behind the dialog.
     */
    public boolean manuallyPaused = false;
    public boolean rewardArrived;
    /**
     * Guards against more than one verification request. requestReward sets it before sending, so
     * repeated setRemainingSeconds ticks at five seconds or less do not send again.
     */
    public boolean tokenRequested = false;
    /**
     * Guards against more than one token fetch per ad. bindAdInfo2 resets it together with
     * tokenRequested and rewardArrived.
     */
    public boolean serverTokenRequested = false;
    /**
     * Token returned by RewardTokenLoader. It stays null until that request succeeds, and
     * verification only starts once it is non-empty.
     */
    public String serverToken;
    public int rewardType;
    /**
     * Duration given to the countdown controller. It stays 0 until startCountdown first runs,
     * which keeps setRemainingSeconds from requesting verification before then.
     */
    public int countdownSeconds;
    public int remainingSeconds;
    public boolean skipEnabled = false;

    //Report parameters
    public int clickCountA = 0;
    public int clickCountB = 0;
    /**
     * Its fields are used as click and interaction tallies: padding and margin values count
     * clicks, width counts sound toggles and height counts end-card clicks.
     */
    public RewardViewParams rewardCounter = new RewardViewParams();

    public RewardTemplateView(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
        // Runs inside the constructor, so the media size is known before any layout pass. The
        // resize itself is deferred by posting to adView.
        initMediaSize();
    }

    // Static bridges used by the click listener and runnable helpers
    public static void callDismissExitDialog(RewardTemplateView templateView, View view) {
        templateView.dismissExitDialog(view);
    }

    public static void callAdjustVideoLayout(RewardTemplateView templateView) {
        templateView.adjustVideoLayoutInternal();
    }

    public static void callContinuePlay(RewardTemplateView templateView, View view) {
        templateView.onContinuePlay(view);
    }

    public static void callShowResultText(RewardTemplateView templateView) {
        templateView.showResultText();
    }

    public static void callResumeFromExitDialog(RewardTemplateView templateView, View view) {
        templateView.resumeFromExitDialog(view);
    }

    public static void callEndCardClick(RewardTemplateView templateView, View view) {
        templateView.onEndCardClick(view);
    }

    //region 生命周期 & 窗口焦点

    @Override
    public void onAttached() {
        super.onAttached();
        // Skipped while the exit dialog holds a manual pause, so reattaching the view does not
        // resume content behind the dialog.
        if (!manuallyPaused) {
            ensurePlayerValid();
            startCountdown();
            startPlayback();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Both the countdown and the player stop when the view leaves the window. onAttached or a
        // later focus gain resumes them.
        pauseSplash();
        pausePlayback();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SdkLogger.logDebug(TAG, "onWindowFocusChanged  ... hasFocus = " + hasFocus + " , isManualPaused = " + manuallyPaused);
        if (hasFocus) {
            if (!manuallyPaused) {
                ensurePlayerValid();
                // Resumes rather than starts, because the controller already exists once the view
                // has been attached.
                resumeSplash();
                startPlayback();
            }
        } else {
            pauseSplash();
            pausePlayback();
        }
    }

    public void onBackPressed() {
        // After content has been shown, back closes the ad. Before that it takes the same steps as
        // pauseAndShowExitDialog, so the reward is not lost silently.
        if (contentShown) {
            stopCountdown();
            closeAndDestroy();
        } else {
            pauseSplash();
            manuallyPaused = true;
            pausePlayback();
            showExitDialog();
        }
    }
    //endregion

    //region 倒计时控制
    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    /**
     * Fed by countdown ticks. Example: with a 25 second countdown and a token already fetched, the
     * tick reporting 5 sends the verification. Later ticks do nothing because tokenRequested is
     * then true.
     */
    public void setRemainingSeconds(int remaining) {
        this.remainingSeconds = remaining;
        if (countdownSeconds != 0 && remaining <= 5 && !TextUtils.isEmpty(serverToken) && !tokenRequested) {
            requestReward(serverToken);
        }
    }

    private void startCountdown() {
        if (rewardController != null) {
            rewardController.start();
        } else {
            // Duration falls back to 25 seconds when the ad gives none.
            countdownSeconds = getCountdownDuration();
            rewardController = new SplashCountdownController(countText, countdownSeconds,
                    new SplashAdCallbackAdapter(this),
                    new SplashAdCallbackAdapter(this));
            rewardController.start();
        }
    }

    private void pauseSplash() {
        if (this.rewardController != null) {
            this.rewardController.pause();
        }
    }

    private void resumeSplash() {
        if (this.rewardController != null) {
            this.rewardController.resume();
        }
    }

    private void stopCountdown() {
        if (this.rewardController != null) {
            this.rewardController.stop();
        }
    }
    //endregion

    //region 视图创建与初始化

    @Override
    public TextView createAdLabel() {
        // These create* overrides do not build views; they return views already inflated in
        // adView, looked up by id.
        return (TextView) this.adView.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public ImageView createCoverView() {
        return (ImageView) this.adView.findViewById(R.id.fanti_ad_dsp_logo);
    }

    @Override
    public ImageView createImageView() {
        return (ImageView) this.adView.findViewById(R.id.reward_ad_image);
    }

    @Override
    public InsightPlayerView createPlayerView() {
        return (InsightPlayerView) this.adView.findViewById(R.id.reward_ad_video);
    }

    @Override
    public ImageView createSoundButton() {
        return (ImageView) this.adView.findViewById(R.id.reward_ad_mute);
    }

    @Override
    public void setupSubViews() {
        closeButton = adView.findViewById(R.id.reward_ad_close);
        headerLayout = adView.findViewById(R.id.reward_ad_header_layout);
        countText = adView.findViewById(R.id.reward_ad_count_text);
        countTextPre = adView.findViewById(R.id.reward_ad_count_text_pre);
        countTextPost = adView.findViewById(R.id.reward_ad_count_text_post);
        logoImage = adView.findViewById(R.id.reward_ad_image_logo);
        titleText = adView.findViewById(R.id.reward_ad_txt_title);
        subtitleText = adView.findViewById(R.id.reward_ad_txt_subtitle);
        downloadButton = adView.findViewById(R.id.reward_ad_btn_download);
        videoTitle = adView.findViewById(R.id.reward_ad_video_title);

        //退出提示框
        exitDialogLayout = adView.findViewById(R.id.reward_exit_dialog_layout);
        exitTitle = adView.findViewById(R.id.reward_exit_title);
        exitContinueButton = adView.findViewById(R.id.reward_exit_continue_play);
        exitCancelButton = adView.findViewById(R.id.reward_exit_cancel);
        exitDialogCloseButton = adView.findViewById(R.id.reward_ad_dialog_close);
        // A clickable layout consumes touches, so taps on the dialog background do not reach the
        // ad views beneath it.
        exitDialogLayout.setClickable(true);

        //绑定数据
        bindAdInfo2();

        //绑定监听
        bindCloseListener();

        // 设置跳转和下载
        setupTouchJump();
        // The shake container is only looked up and filled when the ad allows shaking.
        if (AdUtils.canShake(nativeAd)) {
            ViewGroup shakeContainer = adView.findViewById(R.id.reward_ad_shake_layout);
            this.addShakeView(shakeContainer);
        }
    }

    // Track click events
    private void trackClick(View view) {
        String slotId = "";
        if (adSlot != null) {
            slotId = adSlot.getSlotId();
        }
        // Splits clicks into four tallies by touch-jump mode and by whether the download button
        // was the view clicked. For example, with touch jump enabled, a tap on the player adds 1
        // to marginTop.
        boolean isTouchJumpEnabled = TouchJumpHelper.isTouchJumpEnabled((NativeAdImpl) nativeAd, slotId);
        if (isTouchJumpEnabled) {
            if (view == downloadButton) {
                if (this.rewardCounter != null) {
                    this.rewardCounter.setPaddingTop(this.rewardCounter.getPaddingTop() + 1);
                }
            } else {
                if (this.rewardCounter != null) {
                    this.rewardCounter.setMarginTop(this.rewardCounter.getMarginTop() + 1);
                }
            }
        } else {
            if (view == downloadButton) {
                if (this.rewardCounter != null) {
                    this.rewardCounter.setPaddingLeft(this.rewardCounter.getPaddingLeft() + 1);
                }
            } else {
                if (this.rewardCounter != null) {
                    this.rewardCounter.setMarginLeft(this.rewardCounter.getMarginLeft() + 1);
                }
            }
        }

    }

    private void onEndCardClick(View v) {
        // Goes through onBackPressed, so the end card either closes the ad or opens the exit
        // dialog, depending on contentShown.
        this.onBackPressed();
        if (this.rewardCounter != null) {
            this.rewardCounter.setHeight(this.rewardCounter.getHeight() + 1);
        }
    }

    private void onContinuePlay(View v) {
        exitDialogLayout.setVisibility(View.GONE);
        manuallyPaused = false;
        startPlayback();
        resumeSplash();
    }

    private void setupTouchJump() {
        String slotId = "";
        if (adSlot != null) {
            slotId = adSlot.getSlotId();
        }
        // With touch jump enabled, the image, the player and the button all open the ad. Otherwise
        // only the download button does, and touch handling is removed from the image and player.
        boolean touchJumpEnable = TouchJumpHelper.isTouchJumpEnabled((NativeAdImpl) nativeAd, slotId);
        if (touchJumpEnable) {
            SdkLogger.logDebug(TAG, "isTouchJumpEnable: true, slotId = " + slotId);
            bindTouchListener(createImageView());
            bindTouchListener(createPlayerView());
            bindTouchListener(downloadButton);
            touchJumpFlag = true;
        } else {
            unbindTouchListener(createImageView());
            unbindTouchListener(createPlayerView());
            bindTouchListener(downloadButton);
        }
    }

    private void dismissExitDialog(View v) {
        exitDialogLayout.setVisibility(View.GONE);
        // Called for the dialog's close or cancel action; leaving here ends the ad without any
        // reward call.
        closeAndDestroy();
    }

    public void pauseAndShowExitDialog() {
        pauseSplash();
        manuallyPaused = true;
        pausePlayback();
        showExitDialog();
    }

    public void showExitDialog() {
        exitDialogLayout.setVisibility(View.VISIBLE);
        int remaining = remainingSeconds;
        // Clamped so the prompt never shows zero or negative seconds, for example once the
        // countdown has already run out.
        if (remaining <= 0) {
            remaining = 1;
        }
        String text = ComposeUtils.concatIntAndString(remaining, "再看", "秒就可以获得奖励");

        exitTitle.setText(text);
        exitContinueButton.setText("继续播放");
        exitCancelButton.setText("坚持退出");
        // Listeners are created again on each show. The byte code passed to
        // RewardViewClickListener chooses which action runs.
        exitDialogCloseButton.setOnClickListener(new RewardViewClickListener(this, (byte) 0));
        exitCancelButton.setOnClickListener(new RewardViewClickListener(this, (byte) 1));
        exitContinueButton.setOnClickListener(new RewardViewClickListener(this, (byte) 2));
    }

    private void resumeFromExitDialog(View v) {
        exitDialogLayout.setVisibility(View.GONE);
        manuallyPaused = false;
        startPlayback();
        resumeSplash();
    }
    //endregion

    //region 布局调整

    @Override
    public void onLayoutChanged(int width, int height, int left, int top) {
        super.onLayoutChanged(width, height, left, top);
    }

    @Override
    public void handleClickResult(View view, boolean isDeepLink) {
        super.handleClickResult(view, isDeepLink);
        trackClick(view);
    }

    private void postLayoutAdjust() {
        // Deferred through adView's message queue rather than run inline from the constructor.
        adView.post(new RewardRunnable(this, (byte) 2));
    }

    private void adjustVideoLayoutInternal() {
        // Nothing is resized when the media size is unknown, which also avoids dividing by a zero
        // height.
        if (videoWidth <= 0 || videoHeight <= 0) return;

        int adViewWidth = adView.getWidth();
        int adViewHeight = adView.getHeight();

        // Before the first layout pass adView reports 0, so the screen size is used instead.
        if (adViewWidth <= 0 || adViewHeight <= 0) {
            adViewWidth = DensityUtils.getScreenWidth(context);
            adViewHeight = DensityUtils.getScreenHeight(context);
        }
        float ratio = videoWidth * 1f / videoHeight;
        int finalWidth, finalHeight;

        // Fits the media inside the view while keeping its ratio. Example: 720x1280 media in a
        // 1080x2340 view gives a ratio of 0.5625, so the first try is 1316 wide. That is wider
        // than the view, so the size becomes 1080x1920.
        if (ratio >= 1f) {
            // 宽视频：先尝试按照屏幕宽度来计算高度，如果高度超过屏幕高度，则按照屏幕高度来计算宽度
            finalWidth = adViewWidth;
            finalHeight = (int) (adViewWidth / ratio);
            if (finalHeight > adViewHeight) {
                finalHeight = adViewHeight;
                finalWidth = (int) (adViewHeight * ratio);
            }
        } else {
            // 竖视频：先尝试按照屏幕高度来计算宽度，如果宽度超过屏幕宽度，则按照屏幕宽度来计算高度
            finalHeight = adViewHeight;
            finalWidth = (int) (adViewHeight * ratio);
            if (finalWidth > adViewWidth) {
                finalWidth = adViewWidth;
                finalHeight = (int) (adViewWidth / ratio);
            }
        }

        boolean resized = false;

        // 调整图片宽高
        if (imageView != null) {
            ViewGroup.LayoutParams imageLP = imageView.getLayoutParams();
            if (imageLP != null) {
                imageLP.width = finalWidth;
                imageLP.height = finalHeight;
                imageView.requestLayout();
                resized = true;
            }
        }

        // 调整视频播放器宽高
        if (isRenderable() && playerView != null) {
            ViewGroup.LayoutParams playerLP = playerView.getLayoutParams();
            if (playerLP != null) {
                playerLP.width = finalWidth;
                playerLP.height = finalHeight;
                playerView.requestLayout();
                resized = true;
            }
        }
        // Only portrait media gets its header moved, and only if at least one view was actually
        // resized.
        if (resized && ratio < 1f) {
            adjustHeaderLayout(adViewHeight, finalWidth, finalHeight);
        }
    }

    private void adjustHeaderLayout(int adViewHeight, int finalWidth, int finalHeight) {
        View headerView = this.headerLayout;
        if (headerView == null && this.adView != null) {
            headerView = this.adView.findViewById(R.id.reward_ad_header_layout);
        }
        if (headerView == null) return;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams headerLP = (RelativeLayout.LayoutParams) lp;
            // A rule value of 0 removes the start and left alignment, so the header can be centred
            // horizontally over the content instead.
            headerLP.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            headerLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            headerLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            headerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            headerLP.width = finalWidth;
            // Places the header at the top edge of the centred content. In the 1080x1920 inside
            // 2340 example, the margin is (2340 - 1920) / 2 = 210. Content taller than the view
            // would give a negative margin, which is clamped to 0.
            int topMargin = (adViewHeight - finalHeight) / 2;
            headerLP.topMargin = Math.max(0, topMargin);
            headerView.setLayoutParams(headerLP);
        }
    }
    //endregion

    //region 事件回调与奖励逻辑
    @Override
    public void onVideoStarted() {
        super.onVideoStarted();
    }

    @Override
    public void onVideoPrepared() {
        super.onVideoPrepared();
        // The token is fetched only once the video is prepared, and serverTokenRequested limits it
        // to the first prepare.
        requestServerToken();
    }

    @Override
    public void onSoundToggled() {
        super.onSoundToggled();
        if (this.rewardCounter != null) {
            // Counts sound toggles in the width tally.
            this.rewardCounter.setWidth(this.rewardCounter.getWidth() + 1);
        }
    }

    public void onContentShowComplete() {
        SdkLogger.logDebug(TAG, "onContentShowComplete.");
        contentShown = true;
        // The countdown is paused rather than stopped here. The byte codes posted to
        // RewardRunnable choose its action, and the second is sent one second later and only when
        // skipping is enabled.
        pauseSplash();
        runOnMain(new RewardRunnable(this, (byte) 0));
        if (skipEnabled) {
            mainHandler.postDelayed(new RewardRunnable(this, (byte) 1), 1000L);
        }
        // Under local validation the reward is granted here with type 0. Under server validation
        // the result comes later from requestReward with type 1.
        if (isValidByServer()) {
            onRewardResult(true, 0, null);
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        setupTouchJump();
    }
    //endregion

    //region 奖励发放
    public void onRewardResult(boolean isRewarded, int type, Map<String, String> params) {
        SdkLogger.logDebug(TAG, "onRewardArrived ... " + isRewarded + " , rewardType = " + type);
        // Recorded before dispatch so that showResultText can choose the right text.
        rewardArrived = isRewarded;
        rewardType = type;
        dispatchReward(isRewarded, type, params);

    }

    public void dispatchReward(boolean arrived, int type, Map<String, String> params) {
        // The listener is told only when it implements IRewardInteractionListener. Success or
        // failure is reported to ExposeManager even when no listener is set.
        if (interactionListener != null) {
            if (interactionListener instanceof IRewardInteractionListener) {
                SdkLogger.logDebug(TAG, "onRewardArrived ... mListener " + arrived + " , rewardType = " + type);
                ((IRewardInteractionListener) interactionListener).onRewardArrived(arrived, type, params);
            }
        }
        if (arrived) {
            ExposeManager.getInstance().reportRewardSuccess((NativeAdImpl) nativeAd);
        } else {
            ExposeManager.getInstance().reportRewardFailed((NativeAdImpl) nativeAd);
        }
    }
    //endregion

    //region 业务方法
    private void initMediaSize() {
        if (nativeAd != null && nativeAd.getVideoInfo() != null) {
            videoWidth = nativeAd.getVideoInfo().getWidth();
            videoHeight = nativeAd.getVideoInfo().getHeight();
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            if (nativeAd != null && nativeAd.getImageInfo() != null) {
                videoWidth = nativeAd.getImageInfo().getWidth();
                videoHeight = nativeAd.getImageInfo().getHeight();
            }
        }
        postLayoutAdjust();
    }

    private int getCountdownDuration() {
        // Any non-positive parsed value is treated as missing.
        int duration = AdUtils.parseNativeAdInt(nativeAd);
        if (duration <= 0) {
            duration = 25;
        }
        return duration;
    }

    private String getRewardValidType() {
        return ((NativeAdImpl) nativeAd).getRewardValidType();
    }

    private JsonBuilder2 buildRequestParams() {
        JsonBuilder2 jsonBuilder = new JsonBuilder2();
        String req_id = "";
        String imp_id = "";
        String slot_id = "";
        // Keys missing from extraInfo, or a null extraInfo, are sent as empty strings. Note that
        // req_id is sent under the name trans_id.
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (null != extraInfo) {
            if (extraInfo.containsKey("req_id")) {
                req_id = (String) extraInfo.get("req_id");
            }
            if (extraInfo.containsKey("imp_id")) {
                imp_id = (String) extraInfo.get("imp_id");
            }
            if (extraInfo.containsKey("slot_id")) {
                slot_id = (String) extraInfo.get("slot_id");
            }
        }

        String utdid = UTDevice.getUtdid(AppContextHolder.getInstance().getContext());
        jsonBuilder.put("trans_id", req_id);
        jsonBuilder.put("imp_id", imp_id);
        jsonBuilder.put("utdid", utdid);
        jsonBuilder.put("slot_id", slot_id);
        return jsonBuilder;
    }

    private void bindCloseListener() {
        closeButton.setOnClickListener(new RewardViewClickListener(this, (byte) 3));
    }

    private void bindAdInfo2() {
        // Resets the reward flags so that the token and verification steps can each run once for
        // this binding.
        rewardArrived = false;
        tokenRequested = false;
        serverTokenRequested = false;

        String btnText = "查看详情";
        AdApkInfo apkInfo = ((NativeAdImpl) nativeAd).getApkInfo();
        String desc = AdUtils.getLongerTextOrDefault((NativeAdImpl) nativeAd);
        String title = AdUtils.getShorterText((NativeAdImpl) nativeAd);

        // Ads without apk info keep the default details text. An apk whose package is installed
        // gets the open-app text, and every other apk case gets the download text.
        if (apkInfo != null) {
            String pkgName = apkInfo.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                Context context = InsightProxy.getApplication();
                PackageInfo packageInfo = PackageUtils.getInstalledPackageInfo(context, pkgName);
                if (packageInfo != null) {
                    btnText = "打开应用";
                } else {
                    btnText = "立即下载";
                }
            } else {
                btnText = "立即下载";
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = "睿视精选";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "睿视精选倾力推荐，千万不要错过";
        }

        titleText.setText(title);
        subtitleText.setText(desc);
        titleText.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.VISIBLE);
        videoTitle.setVisibility(View.GONE);

        loadLogo();

        downloadButton.setText(btnText);
    }

    private boolean isValidByServer() {
        String rewardValidType = this.getRewardValidType();
        SdkLogger.logDebug(TAG, "isValidByServer ... rewardValidType : " + rewardValidType);
        // Returns true for any type other than "server", including null. True selects the local
        // path, where the reward is granted without a server call.
        return !"server".equals(rewardValidType);
    }

    private void showResultText() {
        countText.setVisibility(View.GONE);
        countTextPre.setVisibility(View.GONE);
        // The local reward path always shows success. Server verification depends on the server
        // answer.
        String resultText = (isValidByServer() || rewardArrived) ? "恭喜获得奖励" : "奖励发放失败";
        countTextPost.setText(resultText);
    }

    private void loadLogo() {
        final String logoUrl = ((NativeAdImpl) nativeAd).getAdLogoUrl();
        // Hidden first, so the logo appears only after a bitmap has loaded that is non-null and
        // not recycled.
        logoImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        loadImage(logoUrl, new BaseTemplate.ImageResultCallback() {
            @Override
            public void onImageResult(boolean success, Bitmap bitmap, String imageUrl) {
                if (success && bitmap != null && !bitmap.isRecycled()) {
                    logoImage.setImageBitmap(bitmap);
                    logoImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void requestReward(String serverToken) {
        // Set before the request goes out, so countdown ticks that arrive while it is in flight do
        // not send a second one.
        tokenRequested = true;
        JsonBuilder2 jsonBuilder = buildRequestParams();
        jsonBuilder.put("token", serverToken);
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (null != extraInfo) {
            Object req_params = extraInfo.get("req_params");
            // Passes the ad's req_params along as reward_param; this is null when the key is
            // missing.
            jsonBuilder.put("reward_param", req_params);
        }
        RewardValidLoader rewardValidLoader = new RewardValidLoader();
        rewardValidLoader.requestValid(jsonBuilder, new RewardLoadCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isValid) {
                // Every server outcome is reported with reward type 1. On error, the failure
                // carries errorCode and errorMsg in the params map.
                onRewardResult(isValid, 1, null);
            }

            @Override
            public void onError(int code, String msg) {
                Map<String, String> rewardParam = new HashMap<>();
                rewardParam.put("errorCode", String.valueOf(code));
                rewardParam.put("errorMsg", msg);
                onRewardResult(false, 1, rewardParam);
            }
        });
    }

    private void requestServerToken() {
        if (serverTokenRequested) {
            return;
        }
        serverTokenRequested = true;
        // Cleared before the local-validation check, so a local-path ad never holds a token and
        // never triggers setRemainingSeconds verification.
        this.serverToken = null;
        if (this.isValidByServer()) {
            return;
        }
        JsonBuilder2 params = this.buildRequestParams();
        RewardTokenLoader rewardTokenLoader = new RewardTokenLoader();
        rewardTokenLoader.requestToken(params, new RewardLoadCallback<String>() {
            @Override
            public void onSuccess(String token) {
                serverToken = token;
            }

            @Override
            public void onError(int code, String msg) {
                // A failed token fetch is reported right away as a failed reward, because no
                // verification can follow without a token.
                Map<String, String> rewardParam = new HashMap<>();
                rewardParam.put("errorCode", String.valueOf(code));
                rewardParam.put("errorMsg", msg);
                onRewardResult(false, 1, rewardParam);
            }
        });
    }
    //endregion
}
