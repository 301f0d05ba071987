/*
 * Drives a splash ad through an AdLoaderImpl built in the constructor with this object as
 * listener. onAutoShow or onStandby records the display mode and starts the load; the response
 * reaches dealLoad through onResponse, which builds a PosterSplashAd for the first CyanAd. In
 * auto-show mode the poster attaches itself at once; in standby it waits until onPrepare is
 * forwarded to it. getECPM, isReady, dispatchEvent and the download listener all forward to that
 * poster once it exists.
 */
package com.talnobex.qy.q.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.ad.BaseAd;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.api.AdLoader;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.lorradex.adwrapper.AdView;
import com.talnobex.qy.cyan.ad.AdLoaderImpl;
import com.talnobex.qy.cyan.ad.CyanAd;

public class SplashAd extends BaseAd implements AdEventListener {
    public AdView cyanAd;

    public AdLoader loader;

    /**
     * Kept so a listener set before loading can be applied to the poster created later in
     * dealLoad.
     */
    public AdEventListener downloadConfirmListener;

    public SplashAd(Activity activity,
                    AdRequest request,
                    ViewGroup container,
                    View skipView,
                    boolean autoShow,
                    AdEventListener listener) {
        super(activity, request, container, skipView, autoShow, listener);
        AdLogger.debug("#99 splash ----aid >>>" + this.request.aid + " pid >>>" + this.request.pid);
        loader = new AdLoaderImpl(activity, request, this);
    }

    private void dealLoad(AdResponse response) {
        // A null response is reported as event 102 with error 50004.
        if (response == null) {
            if (listener != null) {
                com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(102)
                        .setError(new AdError2(50004, "无广告返回！")), request, listener);
            }
            return;
        }
        switch (response.getCode()) {
            case 101:
                // A 101 response with no ads is reported the same way as a null response.
                if (response.getAds() == null || response.getAds().isEmpty()) {
                    AdLogger.info("#99 splash load fail ad data empty────────>");
                    if (listener != null) {
                        com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(102)
                                .setError(new AdError2(50004, "无广告返回！")), request, listener);
                    }
                    return;
                }
                // Only the first ad is used, and its source is copied into the request.
                CyanAd ad = (CyanAd) response.getAds().get(0);
                request.adSource = ad.source;
                if (cyanAd != null) {
                    // A repeated load replaces the previous poster, destroying it first.
                    cyanAd.destroy();
                }
                cyanAd = new PosterSplashAd(activity, request, container, ad, this.autoShow, listener);
                // The download listener is applied when the PosterSplashAd is built; a listener
                // set after loading is forwarded by setDownloadConfirmListener.
                cyanAd.setDownloadConfirmListener(downloadConfirmListener);

                // The mode recorded by onAutoShow or onStandby decides this: onAutoShow attaches
                // the poster now, while PosterSplashAd.onStandby only defers it until onPrepare.
                if (autoShow) {
                    cyanAd.onAutoShow();
                } else {
                    cyanAd.onStandby();
                }
                AdLogger.info("#99 splash load success────────>");
                if (listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(101), request, listener);
                }
                break;
            case 102:
                AdLogger.info("#99 splash load fail────────>");
                if (listener != null) {
                    // The loader's error is forwarded; other response codes send no event.
                    com.badlogic.gdx.math.d.o(new AdEventFactory.AdEvent(102)
                            .setError(response.getError()), request, listener);
                }
        }

    }


    @Override
    public void destroy() {
        super.destroy();
        if (cyanAd != null) {
            cyanAd.destroy();
        }
    }

    @Override
    public void release() {
        super.release();
        // Assumes the container is still set; it is emptied, then the container and listener
        // references are dropped.
        container.removeAllViews();
        container = null;
        listener = null;
    }

    @Override
    public int getECPM() {
        if (cyanAd != null) {
            return cyanAd.getECPM();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isReady() {
        // False until a poster exists; after that PosterSplashAd always reports true.
        return cyanAd != null && cyanAd.isReady();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (cyanAd != null) {
            // Before a poster exists this only reaches the base class, so the splash is not
            // attached yet.
            cyanAd.onPrepare();
        }
    }

    @Override
    public void onStandby() {
        super.onStandby();
        // Set before loading so that dealLoad sees the current mode when the response arrives.
        autoShow = false;
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void onAutoShow() {
        super.onAutoShow();
        autoShow = true;
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void setBidECPM(int i) {

    }

    @Override
    public void setAdEventListener(AdEventListener listener) {

    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        // Stored even when no poster exists yet, so dealLoad can apply it later.
        this.downloadConfirmListener = listener;
        if (cyanAd != null) {
            cyanAd.setDownloadConfirmListener(listener);
        }
    }

    @Override
    public void dispatchEvent(AdLoadEvent event){
        if(cyanAd != null){
            cyanAd.dispatchEvent(event);
        }
    }


    @Override
    public void onResponse(AdResponse response) {
        dealLoad(response);
    }

    @Override
    public void onProgress(int percent, int total) {

    }

    @Override
    public void onError(int errorCode, int stringResId, String message) {

    }
}
