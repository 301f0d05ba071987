/*
 * Drives one splash ad from load to close. The constructor builds a BidAdapter loader and an
 * AdView from AdFactory. start or resume then gate display through tryShowAd, and the AdView
 * reports back through onAdEvent with numeric type codes. Failures are not handled inline:
 * onAdEvent stores the request and error and posts message 102 to MessageHandler on the main
 * looper, which calls handleFailure and may schedule message 770 to retry through start or resume.
 * After a show event, a bottom hot-area or shake-area view is laid over the container, and destroy
 * or the close event (114) tears down shake detection, bidding and the container attachment.
 */
package com.talnobex.qy.splash;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.appsdkdex.R;



import com.talnobex.qy.bid.AdBiddingImpl;
import com.talnobex.qy.bid.BidAdapter;
import com.talnobex.qy.core.api.ActivityLifecycle;
import com.lorradex.adwrapper.AdView;
import com.talnobex.qy.core.api.AdViewCallback;
import com.talnobex.qy.core.base.BaseAd;
import com.talnobex.qy.core.common.ActivityCallbackRegistry;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.report.AdReporter;
import com.talnobex.qy.factory.AdContainerManager;
import com.talnobex.qy.factory.AdFactory;
import com.talnobex.qy.img.QYImageView;
import com.talnobex.qy.settings.ShakeDetector;

import java.lang.ref.WeakReference;

import unnamed.AppUtils2;

/**
 * 开屏广告控制器，负责开屏广告的加载、展示与失败重试
 */

public class SplashAdController extends BaseAd implements AdEventListener, ActivityLifecycle {
    public AdView adView;
    /**
     * Main-looper handler that holds this controller only weakly, so queued failure and retry
     * messages do not keep it alive.
     */
    public MessageHandler handler;
    public View hotAreaView;
    /**
     * Retry budget that handleFailure tests with retryCount >= 0 and that each 770 message
     * decrements. Starting at 1 it allows two retries: 1 retry to 0, 0 retry to -1, then -1 gives
     * up.
     */
    public int retryCount = 1;
    /**
     * The request and error come from the latest 102 event and are read later by handleFailure
     * when the posted message arrives. Null values fall back to adConfig and a new AdError2.
     */
    public AdRequest adRequest;
    public AdError2 lastError;

    /**
     * 开屏广告构造方法，用于创建广告对象
     *
     * @param activity 上下文env
     * @param adConfig 广告的配置对象
     * @param listener 广告的监听器
     */
    public SplashAdController(final Activity activity, final AdRequest adConfig, final ViewGroup container, final View skipContainer, final boolean start, final AdEventListener listener) {
        super(activity, adConfig, container, skipContainer, start, listener);
        adLoader = new BidAdapter(activity, adConfig);
        handler = new MessageHandler(this);
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // createAdView returns null when activity is null, and start and resume then fall to
        // onNoAdView. Either way the same reference is handed to the loader.
        adView = createAdView();
        adLoader.setAdView(adView);
        // Registers for activity callbacks. Only destroy unregisters, so destroy must run to end
        // the registration.
        ActivityCallbackRegistry.getInstance().register(this);

    }

    /**
     * Adds the bottom hot-area strip only when interactionType is not 1 and hotAreaFlag is 1.
     * hotAreaView is shared with addShakeArea, and the indexOfChild check returns early when the
     * view is already in the container, so repeated calls add it once.
     */
    private void addBottomArea() {
        if (adConfig == null || activity == null || container == null || adConfig.interactionType == 1) {
            return;
        }

        if (hotAreaView != null && container.indexOfChild(hotAreaView) >= 0) {
            return;
        }

        if (adConfig.hotAreaFlag == 1) {
            View areaContainer = hotAreaView;
            if (areaContainer == null) {
                areaContainer = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.wm_qy_hot_area, null);
                hotAreaView = areaContainer;
            }
            FrameLayout background = areaContainer.findViewById(R.id.o_h_a);
            background.setBackgroundResource(R.drawable.wm_qy_splash_area_bg);
            areaContainer.findViewById(R.id.o_h_c_area).setVisibility(View.VISIBLE);
            // Converts 45dp to pixels with the system density. At density 2.0 this gives a 90px
            // strip, and the lines below give 60px side margins and an 80px bottom margin.
            int displayHeight = (int) (45 * Resources.getSystem().getDisplayMetrics().density);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.rightMargin = layoutParams.leftMargin = (int) (30 * Resources.getSystem().getDisplayMetrics().density);
            layoutParams.bottomMargin = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
            container.addView(areaContainer, layoutParams);
        }
    }


    /**
     * Counterpart of addBottomArea for interactionType 1 with shakeFlag 1. Because the two
     * interactionType tests exclude each other, at most one of the two methods adds the shared
     * hotAreaView for a given config.
     */
    private void addShakeArea() {
        if (adConfig == null || activity == null || container == null) {
            return;
        }
        if (hotAreaView != null && container.indexOfChild(hotAreaView) >= 0) {
            return;
        }
        if (adConfig.interactionType == 1) {
            if (adConfig.shakeFlag == 1) {
                View areaContainer = hotAreaView;
                if (areaContainer == null) {
                    areaContainer = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.wm_qy_hot_area, null);
                    hotAreaView = areaContainer;
                }

                final FrameLayout background = areaContainer.findViewById(R.id.o_h_a);
                QYImageView imageView = areaContainer.findViewById(R.id.o_h_s_area);
                imageView.setVisibility(View.VISIBLE);
                // Forces the shake image to a 150dp square centred inside a 205dp square area,
                // anchored bottom-centre 40dp up. At density 3.0 that is 450px inside 615px.
                int displayWidth = (int) (150 * Resources.getSystem().getDisplayMetrics().density);
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                lp1.gravity = Gravity.CENTER;
                lp1.width = displayWidth;
                lp1.height = displayWidth;
                imageView.setLayoutParams(lp1);
                imageView.setImageUrl("https://cdn.splash-assets.example/icon/shake.gif");
                // The shake background is applied only after the image loads. On failure, nothing
                // here sets a background.
                imageView.setImageLoadListener(new QYImageView.ImageLoadListener() {
                    @Override
                    public void onLoadSuccess() {
                        background.setBackgroundResource(R.drawable.wm_qy_splash_shake_bg);
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });

                int areaSize = (int) (205 * Resources.getSystem().getDisplayMetrics().density);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(areaSize, areaSize);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.bottomMargin = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
                container.addView(areaContainer, layoutParams);
            }
        }
    }


    /**
     * Returns null when the activity is gone. A request report, with the literal "2" as its
     * argument, is sent only when the factory actually produced a view.
     */
    private AdView createAdView() {
        if (activity == null) {
            return null;
        }
        AdView adView = AdFactory.createDefaultAdView(activity, container, shouldStart, adConfig, this);
        if (adView != null) {
            AdReporter.getInstance().reportRequest(this.activity, adConfig.mediaId, "2", adConfig.slotId);
        }
        return adView;
    }

    /**
     * 尝试展示广告，已展示返回true
     */
    private boolean tryShowAd() {
        if (container == null || activity == null) {
            return false;
        }
        // adBidding is created lazily on the first show attempt and reused afterwards. destroy and
        // the 114 event destroy it but do not null the field.
        if (adBidding == null) {
            adBidding = new AdBiddingImpl(container.getContext(), 0, adConfig);
        }
        // When the loader says it cannot show, onNotReady runs and the caller skips starting or
        // resuming the view.
        if (!adLoader.canShow()) {
            onNotReady();
            return false;
        }
        adBidding.attach(container);
        return true;
    }

    /**
     * Runs from MessageHandler for message 102. Unless retryFlag or reloadFlag is 1, it fails at
     * once. Otherwise it retries only for error code 2001 below API 30, and only while retryCount
     * is non-negative, by posting message 770 after 500 ms.
     */
    private void handleFailure() {
        if (adConfig.retryFlag != 1 && adConfig.reloadFlag != 1) {
            if (lastError != null) {
                AdLogger.log("splash no retry code-->" + lastError.getCode() + " msg-->" + lastError.getMessage());
            }
            //加载失败
            state = 8;
            if (adLoader != null) {
                // Both branches report the same final failure: loader onFailed and onFinished,
                // then a 102 AdEvent to the listener. A new AdError2 is substituted when no error
                // was stored.
                adLoader.onFailed(lastError == null ? new AdError2() : lastError, 0);
                adLoader.onFinished();
            }
            if (listener != null) {
                listener.onAdEvent(new AdEvent(102).setRequest(adRequest == null ? adConfig : adRequest).setError(lastError == null ? new AdError2() : lastError).build());
            }
            if (handler != null) {
                // Drops any 102 queued in the meantime so the same failure is not handled again.
                handler.removeMessages(102);
            }
        } else {
            // 错误码2001且系统低于Android 11时，半秒后重试
            if (lastError != null && lastError.getCode() == 2001 && Build.VERSION.SDK_INT < 30 && retryCount >= 0) {
                AdLogger.log("splash retrying code-->" + lastError.getCode() + " msg-->" + lastError.getMessage());
                if (handler != null) {
                    // Removing before sending keeps at most one retry pending.
                    handler.removeMessages(770);
                    handler.sendEmptyMessageDelayed(770, 500);
                }
                return;
            }
            if (lastError != null) {
                AdLogger.log("splash retry end code-->" + lastError.getCode() + " msg-->" + lastError.getMessage());
            }
            //加载失败
            state = 8;
            if (adLoader != null) {
                adLoader.onFailed(lastError == null ? new AdError2() : lastError, 0);
                adLoader.onFinished();
            }
            if (listener != null) {
                listener.onAdEvent(new AdEvent(102).setRequest(adRequest == null ? adConfig : adRequest).setError(lastError == null ? new AdError2() : lastError).build());
            }
            if (handler != null) {
                handler.removeMessages(102);
            }
        }
    }

    /**
     * 销毁，释放相关资源
     */
    @Override
    public void destroy() {
        // Clearing every pending handler message here means a queued 770 retry cannot call start
        // after tear-down. The container is emptied and nulled before the registry and
        // container-manager release.
        super.destroy();
        ShakeDetector.getInstance().stop();
        if (adBidding != null) {
            adBidding.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        ActivityCallbackRegistry.getInstance().unregister(this);
        ActivityCallbackRegistry.getInstance().release();
        AdContainerManager.getInstance().detach();
    }

    /**
     * 获取eCPM
     */
    @Override
    public int getECPM() {
        // Returns -1 when there is no loader, otherwise the loader's current eCPM.
        return adLoader != null ? adLoader.currentEcpm() : -1;
    }


    /**
     * 准备是否完成
     */
    @Override
    public boolean isReady() {
        return this.adView != null && this.adView.isReady();
    }


    @Override
    public void setAdListener(AdEventListener eventListener) {
    }

    @Override
    public void setViewCallback(AdViewCallback callback) {
        if (adView != null) {
            adView.setViewCallback(callback);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        super.pause();
        if (this.adView != null) {
            adView.pause();
        }
    }

    /**
     * After the base timeout handling, it drops the container and listener, so later AdView events
     * reach no listener through onAdEvent's null checks. It then reports error 30002 to the
     * loader.
     */
    @Override
    public void onTimeout() {
        super.onTimeout();
        container.removeAllViews();
        container = null;
        listener = null;
        if (adLoader != null) {
            adLoader.onFailed(new AdError2(30002, "请求超时!"), 0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity ac, Bundle savedInstanceState) {

    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        // Does nothing while state is 1. Otherwise the view resumes only if tryShowAd succeeds,
        // and a missing AdView goes to onNoAdView.
        if (state != 1) {
            super.resume();
            if (tryShowAd()) {
                if (adView != null) {
                    adView.resume();
                } else {
                    onNoAdView();
                }
            }
        }
    }

    @Override
    public void start() {
        // Same gating as resume, but it starts the AdView instead of resuming it.
        if (state != 1) {
            super.start();
            if (tryShowAd()) {
                if (adView != null) {
                    adView.start();
                } else {
                    onNoAdView();
                }
            }
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (adView != null) {
            adView.setDownloadConfirmListener(listener);
        }
    }

    /**
     * Receives AdView events by type code and forwards most of them to the listener. Failure (102)
     * is deferred to MessageHandler instead of being handled here.
     */
    @Override
    public void onAdEvent(AdResponse adResponse) {
        if (adResponse != null) {
            switch (adResponse.getType()) {
                case 100: {
                    //广告请求成功
                    if (adLoader != null) {
                        adLoader.onRequestSuccess();
                    }
                }
                break;
                case 101: {
                    //广告加载成功
                    state = 9;
                    // eCPM falls back to 0 without a view. After onLoaded, hasFill decides between
                    // destroying with a 20011 no-fill error and forwarding event 101.
                    int ecpm = adView != null ? adView.getECPM() : 0;
                    if (adLoader != null) {
                        adLoader.onLoaded(1, ecpm);
                        if (!adLoader.hasFill()) {
                            destroy();
                            if (listener != null) {
                                listener.onAdEvent(new AdEvent(102).setRequest(adConfig).setError(20011, "没有广告填充").build());
                            }
                        } else {
                            if (listener != null) {
                                com.badlogic.gdx.math.d.o(new AdEvent(101), adConfig, listener);
                            }
                        }
                    }
                }
                break;
                case 102: {
                    //广告请求失败
                    adRequest = adResponse.getRequest();
                    lastError = adResponse.getError();
                    if (handler != null) {
                        handler.removeMessages(102);
                        handler.sendEmptyMessage(102);
                    }
                }
                break;
                case 103: {
                    //广告展示
                    state = 0;
                    // Attaches the container to the shared container manager with the shake
                    // settings. Event 114 or destroy detaches it again.
                    AdContainerManager.getInstance().attach(container, adConfig.shakeStrength, adConfig.shakeDuration, adConfig.shakeFlag);
                    //延迟添加热区视图
                    if (container != null) {
                        // Hot-area views are added 35 ms after the show event. Both add methods
                        // run, but their interactionType checks let at most one of them add a
                        // view.
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addBottomArea();
                                addShakeArea();
                            }
                        }, 35);
                    }
                    // Show is forwarded only when adBidding exists, which happens only after
                    // tryShowAd has run.
                    if (listener != null && adBidding != null) {
                        adBidding.setShowData(adResponse.getShowData());
                        adBidding.reportShow();
                        AppUtils2.sendFromBuilder(adResponse, new AdEvent(103), listener);
                    }
                }
                break;
                case 104: {
                    //广告曝光
                    if (adBidding != null && adView != null) {
                        // The sign combines the track data with the view eCPM twice and this
                        // controller's eCPM. The loader always hears onExposed, but the listener
                        // gets event 104 only when checkExpose returns false for the sign.
                        String sign = adBidding.buildExposeSign(adResponse.getTrackData(), adView.getECPM(), adView.getECPM(), getECPM());
                        if (adLoader != null) {
                            adLoader.onExposed();
                        }
                        if (listener != null && !adBidding.checkExpose(sign)) {
                            AppUtils2.sendFromBuilder(adResponse, new AdEvent(104), listener);
                        }
                    }
                }
                break;
                case 105: {
                    //广告点击
                    if (adBidding != null) {
                        // Clicks follow the same gating: event 105 is forwarded only when
                        // checkClick returns false for the built sign.
                        String sign = adBidding.buildClickSign(adResponse.getTrackData());
                        if (listener != null && !adBidding.checkClick(sign)) {
                            AppUtils2.sendFromBuilder(adResponse, new AdEvent(105), listener);
                        }
                    }
                }
                break;
                case 112: {
                    //倒计时
                    if (listener != null) {
                        // Copies the response's tick millis into the forwarded event.
                        AppUtils2.sendFromBuilder(adResponse, new AdEvent(112).setTickMillis(adResponse.getTickMillis()), listener);
                    }
                }
                break;
                case 114: {
                    //广告关闭回调
                    ShakeDetector.getInstance().stop();
                    if (adBidding != null) {
                        adBidding.destroy();
                    }
                    AdContainerManager.getInstance().detach();
                    if (listener != null) {
                        AppUtils2.sendFromBuilder(adResponse, new AdEvent(114), listener);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Bound to the main looper and holding the controller weakly. Messages that arrive after the
     * controller is collected are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<SplashAdController> adRef;

        public MessageHandler(SplashAdController adRef) {
            super(Looper.getMainLooper());
            this.adRef = new WeakReference<>(adRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adRef != null) {
                SplashAdController splashAd = adRef.get();
                if (splashAd != null) {
                    switch (msg.what) {
                        case 102: {
                            splashAd.handleFailure();
                        }
                        break;
                        case 770: {
                            //重试
                            splashAd.retryCount--;
                            if (splashAd.handler != null) {
                                splashAd.handler.removeMessages(770);
                            }
                            if (splashAd.shouldStart) {
                                splashAd.start();
                            } else {
                                splashAd.resume();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }

    }

}
