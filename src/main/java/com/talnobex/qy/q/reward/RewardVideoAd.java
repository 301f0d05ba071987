/*
 * Loads a reward video ad and hands its display to a RewardVideoPortraitDelegate. load() builds an
 * AdLoaderImpl with this object as its listener, so the result comes back through onResponse into
 * dealLoad. A usable response wraps the first CyanAd in a delegate that is registered for activity
 * callbacks. show(), getECPM(), dispatchEvent() and later download-listener changes forward to
 * that delegate, and do nothing or return 0 while it is null. destroy() tears down both the loader
 * and the delegate's ad.
 */
package com.talnobex.qy.q.reward;

import android.app.Activity;

import com.talnobex.qy.core.ad.RewardBaseAd;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.util.ActivityCallbackRegistry;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.api.AdLoader;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.cyan.ad.AdLoaderImpl;
import com.talnobex.qy.cyan.ad.CyanAd;

public class RewardVideoAd extends RewardBaseAd implements AdEventListener {
    public AdLoader loader;
    public RewardVideoPortraitDelegate delegate;


    public RewardVideoAd(Activity activity,  AdRequest request) {
        super(activity,  request);
    }

    /**
     * Turns a loader response into a delegate plus listener events; response codes other than 101
     * and 102 fall through the switch and produce no event at all.
     */
    private void dealLoad(AdResponse response) {
        switch (response.getCode()) {
            case 101:
                if (response.getAds() != null && response.getAds().size() > 0) {
                    AdLogger.info( "#99 reward video load success────────>");
                    // Only the first ad in the list is used; any others are ignored.
                    CyanAd ad = (CyanAd) response.getAds().get(0);
                    request.adSource = ad.source;
                    delegate = new RewardVideoPortraitDelegate(activity, request, ad, this.listener);
                    delegate.setDownloadConfirmListener(downloadListener);
                    // Registration lets the delegate receive the portrait activity's lifecycle
                    // callbacks, which is how the ad reaches that activity after show().
                    delegate.registerLifecycle();

                    // The delegate is assigned before event 101 is sent, so a show() made in
                    // response to that event finds it.
                    if (this.listener != null) {
                        AdEventFactory.AdEvent event = new AdEventFactory.AdEvent(101);
                        com.badlogic.gdx.math.d.o(event, request, this.listener);
                    }
                } else {
                    AdLogger.info( "#99 reward video load fail null────────>");
                    if (listener != null) {
                        // A 101 response with a null or empty ad list is reported as event 102
                        // with error 50004.
                        listener.onEvent(new AdEventFactory.AdEvent(102).setRequest(request).setError(new AdError2(50004, "无广告返回！")).build());
                    }
                }
                break;

            case 102:
                AdLogger.info( "#99 reward video load fail────────>");
                if (listener != null) {
                    // The loader's own error object is passed through unchanged.
                    listener.onEvent(new AdEventFactory.AdEvent(102).setRequest(request).setError(response.getError()).build());
                }
                break;
        }
    }

    /**
     * The inherited downloadListener is passed to the delegate in dealLoad; a listener set after
     * loading is forwarded to the existing delegate here.
     */
    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (delegate != null) {
            delegate.setDownloadConfirmListener(listener);
        }
    }

    @Override
    public void dispatchEvent(AdLoadEvent event){
        if(delegate != null) {
            delegate.dispatchEvent(event);
        }
    }

    @Override
    public void onResponse(AdResponse response) {
        dealLoad(response);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
        if(delegate != null) {
            delegate.destroyAd();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void load() {
        super.load();
        AdLogger.debug("#99 reward video aid ────>" + request.aid + " pid ────>" + request.pid);
        // A new loader is made on each load; a repeated load destroys the previous loader and
        // delegate first.
        if (loader != null) {
            loader.destroy();
        }
        if (delegate != null) {
            delegate.destroyAd();
            // Unregistering stops the old delegate from receiving callbacks meant for the next
            // ad's activity.
            ActivityCallbackRegistry.getInstance().unregister(delegate);
            delegate = null;
        }
        // Passing this as the listener routes the result to onResponse and then dealLoad.
        loader = new AdLoaderImpl(activity, request, this);
        loader.load();
    }

    @Override
    public void show() {
        // Does nothing when there is no activity, after destroy(), or while no ad has loaded,
        // because the delegate is still null then.
        if (activity == null || destroyed) return;

        if (delegate != null) {
            delegate.launchPortraitActivity();
        }
    }

    @Override
    public int getECPM() {
        if (delegate != null) {
            return delegate.getECPM();
        } else {
             // No loaded ad yields an eCPM of 0.
             return 0;
        }
    }
}
