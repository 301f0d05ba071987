/*
 * Shows one CyanAd as a full-screen splash poster with a skip button and a countdown. onPrepare or
 * onAutoShow inflates a fresh layout, starts the image load and puts the view into the container.
 * When the QYImageView reports success, CountdownHandler reveals the skip button, starts ticking
 * once a second on the main looper and reports the show. Ticks send event 112 with the remaining
 * time until the count reaches zero, then event 114; a skip click cancels the handler and leads to
 * event 114 as well. destroy() drops pending handler messages so no tick runs after it.
 */
package com.talnobex.qy.q.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.qy.core.ad.BaseAd;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.img.QYImageView;
import com.talnobex.qy.cyan.ad.CyanAd;
import com.talnobex.qy.settings.ShakeDetector;

import java.lang.ref.WeakReference;

import unnamed.AppUtils2;

public class PosterSplashAd extends BaseAd implements QYImageView.ImageLoadListener {
    public CountdownHandler handler;
    public ViewGroup rootView;
    public QYImageView poster;
    public CyanAd ad;
    public View skipView;
    public TextView skipText;
    /**
     * Static, so it is shared by every instance; the handler compares against it to detect the
     * first tick, so each instance's countdown has to start at this value.
     */
    public static int defaultCountdown = 5;
    /**
     * Remaining seconds; the handler reads and decrements it on the main thread.
     */
    public int countdown;


    public PosterSplashAd(Activity activity, AdRequest request,
                          ViewGroup container,
                          CyanAd ad,
                          boolean autoShow,
                          AdEventListener listener) {
        super(activity, request, container, null, autoShow, listener);


        this.ad = ad;
        countdown = defaultCountdown;
        // Created once per instance, so countdown messages belong to this ad only.
        this.handler = new CountdownHandler(this);
    }

    @Override
    public void dispatchEvent(AdLoadEvent event){
        if(ad != null){
            ad.dispatchEvent(event);
        }

    }


    @Override
    public void destroy() {
        if (handler != null) {
            // Passing null removes every pending countdown and loaded message, which stops the
            // countdown.
            handler.removeCallbacksAndMessages(null);
        }
        super.destroy();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int getECPM() {
        if (ad != null) {
            return ad.getECPM();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready regardless of whether the poster image has loaded.
        return true;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Each call inflates a new layout and restarts the image load.
        setupPoster();
        attachPoster();
    }

    @Override
    public void onStandby() {
        super.onStandby();
    }

    @Override
    public void onAutoShow() {
        super.onAutoShow();
        setupPoster();
        attachPoster();
    }

    @Override
    public void setBidECPM(int i) {

    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (ad != null) {
            ad.setDownloadConfirmListener(listener);
        }
    }

    /**
     * attach poster to container
     */
    private void attachPoster() {
        if (container != null && rootView != null) {
            container.removeAllViews();
            // A view can have only one parent and addView throws otherwise, so the root is
            // detached from any earlier parent first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            container.addView(rootView);
        }
    }

    private void setupPoster() {
        inflatePosterView();
        // Requires a non-null ad; the image result arrives at onLoadSuccess or onLoadFailed
        // because inflatePosterView registers this object as the load listener.
        poster.setImageUrl(ad.getImgUrl());
    }

    /**
     * 当海报加载完成后，开始计时
     */
    @Override
    public void onLoadSuccess() {
        if (ad == null || handler == null) return;
        // Posting to the main-looper handler keeps the countdown and view changes on the UI
        // thread.
        handler.sendEmptyMessage(CountdownHandler.SPLASH_LOADED_TASK);
    }

    @Override
    public void onLoadFailed() {
        AdEventListener listener = this.listener;
        if (listener != null) {
            // On failure no countdown starts; event 102 carries error 20007.
            listener.onEvent(new AdEventFactory.AdEvent(102)
                    .setRequest(request)
                    .setError(new AdError2(20007, "图片加载错误: "))
                    .build());
        }
    }

    @Override
    public void onProgress(int percent, int total) {

    }

    @Override
    public void onError(int errorCode, int stringResId, String message) {

    }

    private void inflatePosterView() {
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        rootView = (ViewGroup) inflater.inflate(R.layout.wm_qy_cyan_splash, null);
        rootView.findViewById(R.id.hot_area);
        poster = (QYImageView) rootView.findViewById(R.id.poster);
        poster.setImageLoadListener(this);

        // 一些适配类的操作（包括图片的显示,对于尺寸不规范，需要添加背景）
        int imgWidth = ad.getImgWidth();
        int imgHeight = ad.getImgHeight();
        // Only images wider than tall take this branch: a 1080x600 image is fitted on white at
        // full screen width, while a 600x600 or 600x1080 image is stretched with FIT_XY.
        if (imgWidth - imgHeight > 0) {
            poster.setBackgroundColor(Color.WHITE);
            poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) poster.getLayoutParams();
            // Assumes the poster's layout params are RelativeLayout params, as the cast requires.
            params.width = activity.getResources().getDisplayMetrics().widthPixels;
            poster.setLayoutParams(params);
        } else {
            poster.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePosterClick(v);
            }
        });
        skipView = rootView.findViewById(R.id.skip);
        skipText = rootView.findViewById(R.id.skip_text);


        // The skip button stays hidden until the image has loaded and SPLASH_LOADED_TASK shows it.
        skipView.setVisibility(View.GONE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // Clearing the handler stops further ticks, so the countdown does not also
                    // send event 114.
                    handler.removeCallbacksAndMessages(null);
                }


                if (ad != null) {
                    ad.tracker.track("");
                }


                if (listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(114), request, listener);
                }

            }
        });
    }


    /**
     * poster click
     *
     * @param traget the clicked view
     */
    private void handlePosterClick(View traget) {
        if (listener != null) {
            // Event 105 is sent before the ad handles the click with the clicked view's context.
            com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(105).setAd(ad), request, listener);
        }
        if (ad != null) {
            ad.handleClick(traget.getContext());
        }
    }


    /**
     * report show event
     */
    private void reportExpose() {
        // Without a container neither attachActivity nor event 104 happens.
        if (container == null) return;

        if (ad != null) {
            ad.attachActivity(activity);
        }

        AdEventListener listener = this.listener;
        if (listener != null) {
            com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(104).setAd(ad), request, listener);
        }
    }

    private void onAdShown() {
        // Shake detection starts only when the request's shakeEnabled equals 1 and an activity
        // exists.
        if (request.shakeEnabled == 1 && activity != null) {
            ShakeDetector.getInstance().start(activity, ad, listener);
        }

        AdEventListener listener = this.listener;
        if (listener != null) {
            AppUtils2.sendResult(103, listener);
        }
        // Runs after sendResult, so event 104 follows the 103 result.
        reportExpose();
    }

    public static class CountdownHandler extends Handler {
        private static final int SPLASH_COUNTDOWN_TASK = 1089;
        private static final int SPLASH_LOADED_TASK = 1090;
        /**
         * The weak reference means handler messages do not keep the ad reachable through the
         * handler.
         */
        public WeakReference<PosterSplashAd> owner;

        public CountdownHandler(PosterSplashAd ad) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(ad);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages for an ad that has been collected are dropped.
            if (owner == null) {
                return;
            }

            PosterSplashAd ad = owner.get();
            if (ad == null) {
                return;
            }
            switch (msg.what) {
                case SPLASH_COUNTDOWN_TASK:
                    try {
                        // the first tick only starts the countdown
                        if (ad.getCountdown() != PosterSplashAd.defaultCountdown) {
                            // With the default of 5, ticks arrive at counts 5, 4, 3, 2, 1 and 0 a
                            // second apart: the first only decrements, the next four set the skip
                            // text and send event 112 with values 4000 down to 1000, and the tick
                            // at 0 sends event 114 about five seconds after loading.
                            if (ad.getCountdown() == 0) {
                                if (ad.handler != null) {
                                    ad.handler.removeMessages(CountdownHandler.SPLASH_COUNTDOWN_TASK);
                                }

                                if (ad.listener != null) {
                                    ad.listener.onEvent(new AdEventFactory.AdEvent(114).setRequest(ad.request).build());
                                }
                                // Returning here skips the reschedule, so no tick follows the 114
                                // event.
                                return;
                            }

                            if (ad.skipText != null) {
                                ad.skipText.setText("跳过 " + ad.getCountdown());
                            }
                            if (ad.listener != null) {
                                ad.listener.onEvent(new AdEventFactory.AdEvent(112).setValue(1000 * ad.getCountdown()).setRequest(ad.request).build());
                            }
                        }
                        // Post-decrement; the returned old value is not used.
                        ad.decrementCountdown();
                        if (ad.handler != null) {
                            ad.handler.sendEmptyMessageDelayed(CountdownHandler.SPLASH_COUNTDOWN_TASK, 1000);
                        }
                    } catch (Exception ignore) {
                    }
                    break;
                case SPLASH_LOADED_TASK:
                    if (ad.skipView != null) {
                        ad.skipView.setVisibility(View.VISIBLE);
                    }

                    if (ad.handler != null) {
                        // The tick is queued, so onAdShown below runs before the first countdown
                        // tick.
                        ad.handler.sendEmptyMessage(CountdownHandler.SPLASH_COUNTDOWN_TASK);
                    }
                    ad.onAdShown();
                    break;
            }
        }
    }

    private int getCountdown() {
        return countdown;
    }

    private int decrementCountdown() {
        // Returns the value before decrementing.
        return this.countdown--;
    }
}
