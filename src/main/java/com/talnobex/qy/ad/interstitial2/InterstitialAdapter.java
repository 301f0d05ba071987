/*
 * Interstitial ad that starts a fresh AdLoaderImpl on each loadAd and, on success, wraps the first
 * AdData in an InterstitialController that shows it as a dialog. onAdEvent maps loader results to
 * listener events. A 101 with ads builds the controller and reports 101. A 101 with no ads reports
 * 102 with error 50004, and a 102 is forwarded. show, close, dispatchEvent and getECPM all go
 * through the controller, so loadAd must succeed before show has any effect.
 */
package com.talnobex.qy.ad.interstitial2;

import android.app.Activity;

import com.talnobex.qy.ad.nativead.AdData;
import com.talnobex.qy.ad.nativead.AdLoaderImpl;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdLoader;
import com.talnobex.qy.core.base.AdBase;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;

/**
 * 插屏广告适配器
 */
public class InterstitialAdapter extends AdBase implements AdEventListener {

    /**
     * Replaced on every loadAd; the old loader is destroyed first.
     */
    public AdLoader loader;

    /**
     * Null until the first successful load, then replaced on each later one; while it is null,
     * show, close and dispatchEvent do nothing and getECPM returns 0.
     */
    public InterstitialController controller;


    public InterstitialAdapter(Activity context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public void close() {
        // Release frees the controller's ad, so a later show only logs a message until loadAd
        // succeeds again.
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void show() {
        // Uses the activity the adapter was created with; show(Activity) lets the caller pass
        // another one.
        if (controller != null) {
            controller.showDefault();
        }
    }

    @Override
    public void setAdEventListener(AdEventListener eventListener) {

    }

    @Override
    public void setDownloadConfirmListener(AdEventListener downloadConfirmDialogListener) {
        super.setDownloadConfirmListener(downloadConfirmDialogListener);
    }

    @Override
    public void loadAd() {
        AdLogger.debug("#99 interstitial aid ────>" + adRequest.aid + " pid ────>" + adRequest.pid);
        if (loader != null) {
            loader.destroy();
        }
        // Passing this as the listener routes the load result into onAdEvent below.
        loader = new AdLoaderImpl(activity, adRequest, this);
        loader.loadAd();
    }

    @Override
    public void onAdEvent(AdResponse adResponse) {
        // adResponse must be non-null, because getCode is called on it without a check.
        switch (adResponse.getCode()) {
            case 101:
                if (adResponse.getAdList() != null && adResponse.getAdList().size() > 0) {
                    AdLogger.info("#99 interstitial load success────────>");
                    AdData adData = (AdData) adResponse.getAdList().get(0);
                    //记录返回的广告信息
                    adRequest.adInfo = adData.adInfo;
                    // Any earlier controller is destroyed before being replaced.
                    if (controller != null) {
                        controller.destroy();
                    }
                    // The controller gets the same eventListener, so the display events sent from
                    // show reach the caller's listener too.
                    controller = new InterstitialController(activity, adRequest, adData, eventListener);
                    controller.setDownloadListener(downloadConfirmListener);
                    controller.dismiss();
                    if (eventListener != null) {
                        com.badlogic.gdx.math.d.o(new AdEventFactory.Builder(101), adRequest, eventListener);
                    }
                } else {
                    //广告加载失败，返回error
                    AdLogger.info("#99 interstitial load fail null────────>");
                    if (eventListener != null) {
                        // An empty or missing ad list is reported as a 102 with the fixed error
                        // code 50004.
                        eventListener.onAdEvent(new AdEventFactory.Builder(102).setRequest(adRequest).setError(new AdError2(50004, "无广告返回！")).build());
                    }
                }
                break;
            case 102:
                if (eventListener != null) {
                    eventListener.onAdEvent(new AdEventFactory.Builder(102).setRequest(adRequest).setError(adResponse.getError()).build());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatchEvent(AdLoadEvent adLoadEvent) {
        if (controller != null) {
            controller.dispatchEvent(adLoadEvent);
        }
    }

    @Override
    public void show(Activity aty) {
        if (controller != null) {
            controller.show(aty);
        }
    }

    @Override
    public int getECPM() {
        if (controller != null) {
            return controller.getECPM();
        }
        return 0;
    }

}
