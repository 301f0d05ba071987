/*
 * Drives one splash ad inside a view tree the caller supplies: showAd binds the views, wires the
 * click handlers and renders either a muted video or a still image, then fills in the DSP label.
 * Render results, skips and closes go out through a weakly held RenderListener. Attaching the root
 * view starts the countdown and registers the window-focus listener and, when enabled, the
 * activity-lifecycle callbacks; detaching removes them. When the countdown finishes, the ad
 * closes; after openAdTarget runs, needCloseAd makes the ad close only once the user returns to
 * the activity that was paused. A 1.5-second timer falls back from video to image when the player
 * is slow.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.download.filter.DownloadDataFilter;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.ixvovo.openadsdk.entity.insight.AdDspDisplayInfo;
import com.ixvovo.openadsdk.image.IImageCallBack;
import com.ixvovo.openadsdk.image.util.ImageConfig;
import com.ixvovo.openadsdk.player.core.PlayerState;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdRootView;
import com.talnobex.appsdkdex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media2.AdActionUtils;
import app.media2.AppContext;
import app.media2.AppProvider;
import app.media2.CountDownComponent;
import app.media2.CountDownTimer;
import app.media2.CountDownUtils;
import app.media2.ExposeManager;
import app.media2.InsightMediaPlayer;
import app.media2.Logger;
import app.media2.RenderListener;

public class SplashAdController {
    public static final String TAG = "SplashTemplate";

    /**
     * View references filled by initView from rootView by id; they stay null until initView runs.
     */
    public ImageView splashImage;
    public View countAndSkipContainer;

    public View clickMessageContainer;

    public com.ixvovo.openadsdk.player.ui.InsightPlayerView videoView;

    public Context appContext;

    public ViewGroup rootView;

    public SplashAdRootView splashRootView;

    public TextView countDownText;

    public ImageView youkuLogo;
    public ImageView dspLogo;
    public TextView dspNameText;
    public TextView titleText;

    public CountDownComponent countDownComponent;

    public INativeAd adInfo;

    /**
     * Held weakly so the controller does not keep the listener alive; once the listener is
     * collected, every notification below is silently dropped.
     */
    public WeakReference<RenderListener> renderListener;

    /**
     * Read by onViewClicked; when this is false, a first click is consumed without cancelling the
     * countdown or the video.
     */
    public boolean adClickable = true;

    /**
     * 是否已经点击一次
     */
    public boolean clickedOnce = false;

    /**
     * 视频播放器状态是否准备好
     */
    public boolean videoPrepared = false;

    /**
     * 视频封面准备好
     */
    public boolean videoCoverReady = false;

    /**
     * 视频准备过程是否超时了
     */
    public boolean videoPreparedTimeout = false;

    /**
     * Set by openAdTarget and reset by showAd; while it is true, focus changes no longer pause or
     * resume playback, and the lifecycle callbacks record the paused activity and close the ad
     * when that activity resumes.
     */
    public boolean needCloseAd = false;

    /**
     * Last window focus seen: -1 before any callback, 1 when focused, 0 when unfocused; lets the
     * focus listener ignore repeated callbacks with the same value.
     */
    public int windowFocus = -1;
    /**
     * Must be true before the root view attaches for lifecycleCallbacks to be registered with the
     * Application.
     */
    public boolean lifecycleCallbackEnabled = false;

    /**
     * Only stores its arguments; the views are looked up later by initView, which showAd calls.
     */
    public SplashAdController(final Context context, SplashAdRootView splashRootView, ViewGroup rootView, INativeAd adInfo) {
        this.appContext = context;
        this.rootView = rootView;
        this.splashRootView = splashRootView;
        this.adInfo = adInfo;
    }

    /**
     * A null rootView reports error 20004 and returns before any lookup; showAd checks rootView
     * again so that it stops too. adInfo is cast to UnifyAdInfo below, so it must be one here. The
     * title is the resource prefix followed by the ad title.
     */
    public void initView() {
        if (this.rootView == null) {
            notifyRenderFailed(new AdError(20004, "根视图为空"));
            return;
        }

        //获取imageView
        this.splashImage = (ImageView) rootView.findViewById(R.id.splash_ad_image);
        this.countAndSkipContainer = rootView.findViewById(R.id.splash_ad_count_and_skip_container_ex);
        this.clickMessageContainer = findClickMessageContainer();

        this.videoView = (InsightPlayerView) rootView.findViewById(R.id.splash_ad_video);
        this.countDownText = (TextView) rootView.findViewById(R.id.splash_ad_txt_count_down);

        this.youkuLogo = (ImageView) rootView.findViewById(R.id.splash_ad_youku_logo);

        this.dspLogo = (ImageView) rootView.findViewById(R.id.splash_ad_dsp_logo);
        this.dspNameText = (TextView) rootView.findViewById(R.id.splash_ad_txt_dsp_name);
        this.titleText = (TextView) rootView.findViewById(R.id.splash_ad_txt_title);
        String titlePre = appContext.getResources().getString(R.string.fanti_ad_splash_click_tips_pre);
        String title = AdActionUtils.getAdTitle(((UnifyAdInfo) adInfo), appContext);
        String titleFinal = titlePre + title;
        this.titleText.setText(titleFinal);
        // The countdown starts on attach rather than in showAd; because startCountDown checks
        // timerStarted, a later re-attach continues the running timer instead of restarting it.
        this.rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Logger.d(TAG, "onViewAttachedToWindow ... ");
                SplashAdController splashAdController = SplashAdController.this;
                // Lifecycle callbacks can only be registered on an Application, so this step is
                // skipped when the SDK context is any other Context.
                if (splashAdController.lifecycleCallbackEnabled && FanTiAdSdk.getContext() instanceof Application) {
                    ((Application) FanTiAdSdk.getContext()).registerActivityLifecycleCallbacks(splashAdController.lifecycleCallbacks);
                }

                registerWindowFocusListener(SplashAdController.this);

                startCountDown(SplashAdController.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Logger.d(TAG, "onViewDetachedFromWindow ... ");
                // Detaching undoes the attach step, so the focus listener and the lifecycle
                // callbacks do not outlive the view.
                rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
                SplashAdController splashAdController = SplashAdController.this;
                if (splashAdController.lifecycleCallbackEnabled && FanTiAdSdk.getContext() instanceof Application) {
                    ((Application) FanTiAdSdk.getContext()).unregisterActivityLifecycleCallbacks(splashAdController.lifecycleCallbacks);
                }
            }
        });
        Logger.d(TAG, "initView ... ");
    }

    /**
     * Static so the attach listener can pass in the outer instance; the matching removal happens
     * in onViewDetachedFromWindow.
     */
    public static void registerWindowFocusListener(SplashAdController splashAdController) {
        splashAdController.rootView.getViewTreeObserver().addOnWindowFocusChangeListener(splashAdController.windowFocusListener);
    }

    /**
     * Static entry point used by DspLogoCallback to fall back to the text label when the logo
     * image fails to load.
     */
    public static void onDspLogoFailed(SplashAdController splashAdController, String dspName) {
        splashAdController.showDspName(dspName);
    }

    /**
     * Creates the countdown component on the first call only, using the ad's configured seconds,
     * or 5 when that value is zero or negative (so 0 or -3 both give a 5-second countdown). The
     * component gets CloseAdListener for its finish and CountDownTimeoutListener for its timeout.
     */
    public static void startCountDown(SplashAdController splashAdController) {
        if (splashAdController.countDownComponent == null) {
            int seconds = CountDownUtils.getCountDownSeconds(splashAdController.adInfo);
            splashAdController.countDownComponent = new CountDownComponent(splashAdController.countDownText, seconds <= 0 ? 5 : seconds,
                    new CloseAdListener(splashAdController), new CountDownTimeoutListener(splashAdController));
        }
        CountDownComponent component = splashAdController.countDownComponent;
        Logger.d("CountDownComponent", "startCountDown: mCurrentCount = " + component.currentCount + ", mIsTimerStarted = "
                + component.timerStarted + ", mCountDownTimer = " + component.countDownTimer);
        // The timer starts at most once and only if the component holds one; the text is set to
        // countSeconds first, so the full count shows before the first tick.
        if (!component.timerStarted && component.countDownTimer != null) {
            component.countDownText.setText(String.valueOf(component.countSeconds));
            component.countDownTimer.start();
            component.timerStarted = true;
        }
    }

    public final View findClickMessageContainer() {
        View clickMessageContainerView = rootView.findViewById(R.id.splash_ad_click_message_container_ex);

        return clickMessageContainerView;
    }

    /**
     * Each call re-runs initView and resets needCloseAd, so an earlier openAdTarget no longer
     * holds back focus handling.
     */
    public final void showAd() {

        initView();
        if (this.rootView == null) {
            return;
        }

        this.needCloseAd = false;

        // Both containers are optional in the layout; a missing one simply gets no click handler.
        if (this.clickMessageContainer != null) {
            this.clickMessageContainer.setClickable(true);
            this.clickMessageContainer.setOnClickListener(new ClickMessageListener(this));
        }

        if (this.countAndSkipContainer != null) {
            this.countAndSkipContainer.setClickable(true);
            this.countAndSkipContainer.setOnClickListener(new SkipClickListener(this));
        }

        // Video path: the player is muted and the readiness flags are cleared, so
        // notifyRenderSuccess waits for fresh PREPARED and COVERED states. Without a video the
        // image loads right away.
        if (hasVideo() && videoView != null) {
            if (hasVideo()) {
                videoView.setVisibility(View.VISIBLE);
                InsightMediaPlayer mediaPlayer = new InsightMediaPlayer();
                String url = adInfo.getVideoInfo().getUrl();

                this.videoView.setOnVideoStateChangeListener(new VideoStateListener(this));
                this.videoView.setOnVideoPositionListener(new VideoPositionListener(this));
                videoCoverReady = false;
                videoPrepared = false;
                videoPreparedTimeout = false;
                videoView.setInsightPlayer(mediaPlayer);
                videoView.setDataSource(url);
                videoView.setVolume(0);
                playPrepare();
                Logger.d("Splash-Player", "playPrepare ... ");
                // Message 100 is handled by timeoutHandler 1500 ms later; closeAd and the player's
                // ERROR state both cancel it.
                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(100), 1500L);
            }

        } else {
            loadSplashImage();
        }

        // With no display info, the logo is hidden and a fixed default label is shown; with an
        // empty logo URL only the name is shown; otherwise the logo loads asynchronously and
        // DspLogoCallback falls back to the name on failure. None of this affects the render
        // result.
        AdDspDisplayInfo adDspDisplayInfo = ((UnifyAdInfo) adInfo).getAdDspDisplayInfo();
        if (adDspDisplayInfo == null) {
            dspLogo.setVisibility(View.GONE);
            dspNameText.setText("OneAd广告");
            return;
        }
        String dspLogoUrl = adDspDisplayInfo.getLogo();
        String dspName = adDspDisplayInfo.getDisplayName();
        if (TextUtils.isEmpty(dspLogoUrl)) {
            showDspName(dspName);
            return;
        }
        ImageConfig config = new ImageConfig.Builder(appContext).url(dspLogoUrl).build();
        AppContext.getInstance().imageLoader.load(config, new DspLogoCallback(this, dspName));
    }

    /**
     * Shows the still image and reports success with rootView only after the bitmap arrives. Used
     * both when the ad has no video and by timeoutHandler as the video fallback; a missing image
     * view or a failed load reports error 20002.
     */
    public final void loadSplashImage() {
        if (splashImage == null) {
            notifyRenderFailed(new AdError(20002, "图片素材渲染失败"));
            return;
        }
        splashImage.setVisibility(View.VISIBLE);

        String url = adInfo.getImageInfo().getImageUrl();
        ImageConfig config = new ImageConfig.Builder(appContext).url(url).build();
        AppContext.getInstance().imageLoader.load(config, new IImageCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                splashImage.setImageBitmap(bitmap);
                if (renderListener != null && renderListener.get() != null) {
                    renderListener.get().onRenderSuccess(rootView);
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                notifyRenderFailed(new AdError(20002, "图片素材渲染失败"));
            }
        });
    }

    /**
     * 倒计时结束，关闭广告
     */
    public final void closeAd() {
        // Runs when the countdown finishes, through CloseAdListener. The pending video timeout is
        // removed first, so a late fallback cannot load the image after the close. Then the player
        // is torn down, each close monitor URL is reported with __MTYPE__ replaced by close (an
        // empty list when there are none), and onAdClosed is sent.
        timeoutHandler.removeMessages(100);
        stopVideo();
        releaseVideo();

        ExposeManager.getInstance();
        INativeAd ad = adInfo;
        if (ad != null && ad instanceof UnifyAdInfo) {
            Logger.d("ExposeManager", "reportCloseEvent ... ");
            List<String> csmMonitorList = ((UnifyAdInfo) ad).getCsmMonitorList();
            List<String> urls = new ArrayList<>();
            if (csmMonitorList != null && csmMonitorList.size() > 0) {
                for (String monitorUrl : csmMonitorList) {
                    urls.add(monitorUrl.replaceAll("__MTYPE__", "close"));
                }
            }
            ExposeManager.reportUrls(urls);
        }

        notifyAdClosed();
    }

    /**
     * Last whole second reported by VideoPositionListener; starting at -1 lets second 0 be
     * reported too.
     */
    public int lastPlaySecond = -1;

    /**
     * Called by closeAd and by lifecycleCallbacks when the user returns to the activity that was
     * paused after openAdTarget.
     */
    public final void notifyAdClosed() {
        if (this.renderListener != null && renderListener.get() != null) {
            renderListener.get().onAdClosed();
        }
    }

    /**
     * 跳转到落地页、调起deeplink或进入下载页
     */
    public final void openAdTarget() {
        // Acts only on UnifyAdInfo. needCloseAd is set first, so the focus listener stops resuming
        // playback and the lifecycle callbacks can close the ad on return. Nothing opens unless
        // extraInfo is non-empty, yet the click event is reported in every UnifyAdInfo case.
        if (adInfo != null && adInfo instanceof UnifyAdInfo) {
            needCloseAd = true;
            UnifyAdInfo unifyAdInfo = (UnifyAdInfo) adInfo;
            Map<String, Object> extraInfo = unifyAdInfo.getExtraInfo();
            //安卓，优先下载
            if (extraInfo != null && !extraInfo.isEmpty()) {

                AdApkInfo adApkInfo = unifyAdInfo.getAdApkInfo();
                // With APK info, the download activity is launched by explicit component, with the
                // serialized filter under the key data; FLAG_ACTIVITY_NEW_TASK allows starting it
                // from a context that is not an Activity.
                if (adApkInfo != null) {
                    DownloadDataFilter filter = new DownloadDataFilter(unifyAdInfo, adApkInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", filter);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("fanti://download"));
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context providerContext = AppProvider.Holder.INSTANCE.context;
                    intent.setComponent(new ComponentName(providerContext, "com.ixvovo.openadsdk.download.DownloadAppActivity"));
                    providerContext.startActivity(intent);
                    // 上报下载页到达事件
                    ExposeManager.getInstance();
                    ExposeManager.reportDownloadPageEvent(unifyAdInfo);
                } else {
                    // Otherwise the deeplink is tried first, and the landing page opens only when
                    // the deeplink is empty or fails to open; each outcome reports its own event.
                    // With neither URL, nothing opens.
                    String dpUrl = unifyAdInfo.getDpUrl();
                    String ldpUrl = unifyAdInfo.getLdpUrl();

                    if (!TextUtils.isEmpty(dpUrl)) {
                        boolean success = AdActionUtils.tryOpenDeeplink(AppProvider.Holder.INSTANCE.context, dpUrl);

                        if (success) {
                            // 上报deeplink成功事件
                            ExposeManager.getInstance();
                            ExposeManager.reportDpSuccessEvent(unifyAdInfo);
                        }

                        //跳转落地页
                        if (!success && !TextUtils.isEmpty(ldpUrl)) {
                            AdActionUtils.openLandingPage(ldpUrl);
                            // 上报落地页到达事件
                            ExposeManager.getInstance();
                            ExposeManager.reportH5PageEvent(unifyAdInfo);
                        }
                    } else if (!TextUtils.isEmpty(ldpUrl)) {
                        AdActionUtils.openLandingPage(ldpUrl);
                        // 上报落地页到达事件
                        ExposeManager.getInstance();
                        ExposeManager.reportH5PageEvent(unifyAdInfo);
                    }
                }
            }
            ExposeManager.getInstance();
            ExposeManager.reportClickEvent(adInfo);
        }
    }

    /**
     * 一次广告点击，会走到该方法不同的分支
     */
    public final void onViewClicked() {
        // Only the first call has any effect. clickedOnce is set before the adClickable check, so
        // a click while the ad is not clickable still uses up that one chance. A clickable first
        // click cancels the timer and clears finishListener, so CloseAdListener cannot close the
        // ad afterwards. countDownComponent is read without a null check, so the root view must
        // already have attached.
        Logger.d(TAG, "notifyViewClick: mClickedOnce = " + clickedOnce + "mAdClickable = " + adClickable);
        if (clickedOnce) {
            return;
        }
        clickedOnce = true;

        if (!adClickable) { //不可以点击
            return;
        }

        //先把count down倒计时去掉
        CountDownComponent component = countDownComponent;
        if (component.timerStarted) {
            CountDownTimer timer = component.countDownTimer;
            if (timer != null) {
                timer.cancel();
                component.timerStarted = false;
            }
        }
        component.finishListener = null;

        stopVideo();
        releaseVideo();
    }

    /**
     * Runs when the window loses focus; pauses both the countdown and the video.
     */
    public final void pausePlayback() {
        if (countDownComponent != null) {
            countDownComponent.pauseCountDown();
        }

        Logger.d("Splash-Player", "playPause");
        if (this.videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Runs when focus returns: resumes the countdown timer directly and calls start only on a
     * video that is not already playing.
     */
    public final void resumePlayback() {
        if (countDownComponent != null) {
            CountDownTimer timer = countDownComponent.countDownTimer;
            if (timer != null) {
                timer.resume();
            }
        }

        Logger.d("Splash-Player", "playStart");
        if (this.videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    /**
     * Both stopVideo and releaseVideo skip a null view; skip, closeAd and onViewClicked each call
     * stop and then release.
     */
    public final void stopVideo() {
        if (this.videoView != null) {
            videoView.stop();
        }
    }

    public final void releaseVideo() {
        if (this.videoView != null) {
            videoView.release();
        }
    }

    /**
     * True only when video info exists and its URL is non-empty; this decides between the video
     * path and the image path in showAd.
     */
    public final boolean hasVideo() {
        return adInfo.getVideoInfo() != null && !TextUtils.isEmpty(adInfo.getVideoInfo().getUrl());
    }

    private void playPrepare() {
        if (this.videoView != null) {
            this.videoView.prepare();
        }
    }

    /**
     * PREPARED and COVERED each set their own flag and try notifyRenderSuccess, which fires only
     * once both are set, so whichever state arrives second reports success (COVERED then PREPARED
     * gives nothing, then success). ERROR cancels the image fallback and reports 20003 instead.
     */
    public final void onVideoStateChange(PlayerState state) {
        Logger.d("Splash-Player", "onStateChange state = " + state.name());
        switch (state) {
            case PREPARED:
                Logger.d("Splash-Player", "视频准备完成");
                videoPrepared = true;
                notifyRenderSuccess();
                break;
            case COVERED:
                Logger.d("Splash-Player", "视频封面准备完成");
                videoCoverReady = true;
                notifyRenderSuccess();
                break;
            case STARTED:
                Logger.d("Splash-Player", "视频起播");

                break;
            case PAUSED:
                Logger.d("Splash-Player", "视频暂停");
                break;
            case STOPPED:
                Logger.d("Splash-Player", "视频停止");
                break;
            case COMPLETED:
                Logger.d("Splash-Player", "视频完播");
                break;
            case ERROR:
                Logger.d("Splash-Player", "视频出错");
                timeoutHandler.removeMessages(100);

                if (renderListener != null && renderListener.get() != null) {
                    renderListener.get().onRenderFailed(new AdError(20003, "视频素材播放出错"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stays silent once the timeout has fired, because the image fallback then owns the render
     * result; otherwise it waits until both flags are set.
     */
    public final void notifyRenderSuccess() {
        Logger.d("Splash-Player", "onAdRenderSuccess mVideoPreparedHasTimeOut = " + videoPreparedTimeout + " mVideoCoverReady = " + videoCoverReady + " mVideoPrepared = " + videoPrepared
                + " ，" + " hashcode " + this.hashCode());
        if (renderListener != null && renderListener.get() != null) {
            if (videoPreparedTimeout) {
                return;
            }
            if (videoCoverReady && videoPrepared) {
                renderListener.get().onRenderSuccess(rootView);
            }
        }
    }

    private void notifyRenderFailed(AdError error) {
        if (renderListener != null && renderListener.get() != null) {
            renderListener.get().onRenderFailed(error);
        }
    }

    /**
     * Set this before showAd: a null rootView reports 20004 synchronously inside it, and any
     * notification sent before this call is dropped.
     */
    public final void setRenderListener(RenderListener listener) {
        this.renderListener = new WeakReference<>(listener);
    }

    /**
     * Hides the logo and shows the name followed by a fixed suffix; an empty or null name uses a
     * default, giving OneAd广告.
     */
    public final void showDspName(String name) {
        dspLogo.setVisibility(View.GONE);
        String nameResult;
        if (TextUtils.isEmpty(name)) {
            nameResult = "OneAd";
        } else {
            nameResult = name;
        }

        dspNameText.setText(nameResult + "广告");
    }

    /**
     * Recorded by onActivityPaused while needCloseAd is true; only the first name is kept, because
     * the field is written only while it is empty.
     */
    public String closedActivityName;

    /**
     * 广告关闭，但Activity未被关闭，会进入onActivityPaused逻辑，这里，要记录当前Activity的名称
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        // Closes the ad once the recorded activity resumes, meaning the user came back from the ad
        // target; needCloseAd is cleared first, so this fires only once.
        @Override
        public void onActivityResumed(Activity activity) {
            if (!needCloseAd) {
                return;
            }

            if (!TextUtils.isEmpty(closedActivityName) && activity != null && closedActivityName.equals(activity.getLocalClassName())) {
                Logger.d(TAG, "onActivityResumed:" + activity.getLocalClassName());
                needCloseAd = false;
                notifyAdClosed();
            }
        }

        // Leaving for the ad target pauses the current activity; its local class name is recorded
        // for onActivityResumed to match.
        @Override
        public void onActivityPaused(Activity activity) {
            if (!needCloseAd) {
                return;
            }
            if (TextUtils.isEmpty(closedActivityName) && activity != null) {
                Logger.d(TAG, "onActivityPaused:" + activity.getLocalClassName() + ", mNeedCloseAd = " + needCloseAd);
                closedActivityName = activity.getLocalClassName();
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 窗口焦点变化时，暂停或恢复倒计时和视频播放
     */
    @SuppressLint("NewApi")
    public ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // A callback that repeats the last focus value is ignored; otherwise, unless the ad is
            // waiting to close after openAdTarget, playback pauses on focus loss and resumes on
            // gain. For example, true, true, false gives resume, skip, pause.
            if (windowFocus != -1 && windowFocus == (hasFocus ? 1 : 0)) {
                return;
            } else {
                windowFocus = (hasFocus ? 1 : 0);
            }
            Logger.d(TAG, "onWindowFocusChanged:" + hasFocus + " , mNeedCloseAd = " + needCloseAd);
            if (needCloseAd) {
                return;
            }
            if (hasFocus) {
                resumePlayback();
            } else {
                pausePlayback();
            }

        }
    };

    /**
     * Main-looper handler for message 100, which showAd posts 1500 ms after prepare. If the player
     * has not reached both PREPARED and COVERED by then, it marks the timeout, which blocks any
     * later video render success, and loads the still image instead; if both are ready, it does
     * nothing.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 100) {
                return;
            }
            if (!videoPrepared || !videoCoverReady) {
                videoPreparedTimeout = true;
                Logger.w("Splash-Player", "initVideoView timeout 降级为图片");
                loadSplashImage();
                return;
            }
        }
    };
}
