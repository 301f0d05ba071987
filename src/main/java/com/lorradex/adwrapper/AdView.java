/*
 * Exposes a loaded AdSource as an AdBaseView, forwarding queries and commands to it and relaying
 * its events to listeners the caller registers. The constructor installs one interaction callback
 * on the source. That callback fans clicks, shows and closes out to the click, show and
 * interaction listeners held in fields, so those listeners can be set at any time afterwards.
 * Close, template and native listeners are instead pushed to the source, both when they are set
 * and again on every getAdView call. The view is fetched once and cached until destroy clears it.
 */
package com.lorradex.adwrapper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lorradex.adbridge.AdViewWrapper;
import com.lorradex.adlistener.FunctionListener;
import com.lorradex.adlistener.TemplateAdListener;
import com.lorradex.admodel.ErrorBase;
import com.lorradex.adsource.AdSource;
import com.lorradex.bridge5.AdActionResult;
import com.lorradex.bridge5.AdBaseView;
import com.lorradex.bridge5.ListBridge;
import com.lorradex.callback.AdInteractionCallback;
import com.lorradex.interaction.AdInteractionListener;
import unnamed.AdClickListener;
import com.lorradex.listener.AdCloseListener;
import com.lorradex.listener.AdShowListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.presenter.AdPresenter;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: AdView
 * @Description: 广告视图wrapper
 */
@Metadata2(version = {0, 1, 561, 17})
public class AdView extends AdBaseView {

    public final AdSource adManager;

    // Filled lazily by getAdView and reset to null by destroy.
    public View adView = null;

    public AdCloseListener closeListener;
    public FunctionListener nativeAdListener;
    public TemplateAdListener templateListener;

    // Read by the interaction callback when each event fires, so replacing it affects later events
    // without re-registering anything.
    public AdClickListener primaryListener;
    public AdShowListener secondaryListener;

    // Also handed straight to the source in setInteractionListener; within this class it is used
    // only to report closes.
    public AdInteractionListener displayListener;

    public AdView(AdSource adManager) {
        this.adManager = adManager;
        registerAdCallbacks();
    }

    /**
     * 绑定关闭回调监听
     */
    private void attachCloseListener() {
        if (adManager != null) {
            if (closeListener != null) {
                adManager.setCloseListener(closeListener);
            }
        }
    }

    /**
     * 绑定模板广告回调监听
     */
    private void attachTemplateListener() {
        if (adManager != null) {
            if (templateListener != null) {
                adManager.setTemplateListener(templateListener);
            }
        }
    }

    /**
     * 注册多个广告回调事件监听
     */
    private void registerAdCallbacks() {
        if (adManager != null) {
            // Registered once per instance. The callback reads the listener fields on each event
            // instead of capturing them, and the second argument it forwards is always 0.
            adManager.setInteractionCallback(new AdInteractionCallback() {
                @Override
                public void onAdClicked(View adView) {
                    if (primaryListener != null) {
                        primaryListener.onAdClicked(adView, 0);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onAdClicked(adView, 0);
                    }
                }

                @Override
                public void onError(ErrorBase err) {

                }

                @Override
                public void onAdShown(View adView) {
                    if (primaryListener != null) {
                        primaryListener.onAdShown(adView, 0);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onAdShown(adView, 0);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (displayListener != null) {
                        // A close goes to the interaction listener with code 0, the message "ad
                        // closed" and true, and then to the show listener as a dismissal.
                        displayListener.onClosed(0, "ad closed", true);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onAdDismissed();
                    }
                }
            });
        }
    }

    /**
     * 绑定Native广告回调监听
     */
    private void attachNativeAdListener() {
        if (adManager != null) {
            if (nativeAdListener != null) {
                adManager.setFunctionListener(nativeAdListener);
            }
        }
    }

    @Override
    public int getAdStyle() {
        // Without a source the style falls back to 0, and the interaction type below falls back to
        // -1.
        return adManager != null ? adManager.getAdStyle() : 0;
    }

    @Override
    public int getInteractionType() {
        return adManager != null ? adManager.getInteractionType() : -1;
    }

    @Override
    public void setPrice(Double price) {

    }

    @Override
    public void notifyWin(Double price) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public String getRequestId() {
        return null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public ListBridge getListBridge() {
        return adManager != null ? adManager.getListBridge() : null;
    }

    @Override
    public void setRenderMode(int mode) {

    }

    @Override
    public void render() {
        // Rendering only reports success. It gets the cached or newly fetched view, which also
        // re-attaches listeners, and passes it on with 0f for both numeric arguments.
        View view = getAdView();
        if (primaryListener != null) {
            primaryListener.onRenderSuccess(view, 0f, 0f);
        }
        if (secondaryListener != null) {
            secondaryListener.onRenderSuccess(view, 0f, 0f);
        }
    }

    @Override
    public AdPresenter getPresenter() {
        // A new presenter and adapter pair is built on each call, both over the same source.
        return new AdViewWrapper(new AdSourceWrapper(adManager));
    }

    @Override
    public void setFunctionListener(FunctionListener listener) {
        nativeAdListener = listener;
        // The listener is pushed to the source at once and again whenever getAdView runs; a null
        // listener is stored but never pushed.
        attachNativeAdListener();
    }

    @Override
    public void notifyLoss(Double price, String reason, String winner) {

    }

    @Override
    public void setExtraJson(JSONObject extra) {

    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return adManager != null ? adManager.getExtraInfo() : null;
    }

    @Override
    public void setUserData(String userData) {
        if (adManager != null) {
            adManager.setUserData(userData);
        }
    }

    @Override
    public View getAdView() {
        // The source is asked for its view only while none is cached, so repeated calls return the
        // same instance; a null result is asked for again on the next call.
        if (adView == null) {
            adView = adManager != null ? adManager.getAdView() : null;
        }
        // Listeners are pushed to the source again on every call, even when the view came from the
        // cache.
        attachNativeAdListener();
        attachCloseListener();
        attachTemplateListener();
        return adView;
    }

    @Override
    public void setDialog(Dialog dialog, Integer[] points) {
        if (adManager != null) {
            adManager.setDialog(dialog, points);
        }
    }

    @Override
    public void setCloseListener(AdCloseListener listener) {
        this.closeListener = listener;
        // Attached immediately if a source exists, and attached again by each later getAdView.
        attachCloseListener();
    }

    @Override
    public void setInteractionListener(Activity activity, AdInteractionListener listener) {
        // Kept here to report closes, and also passed to the source together with the activity.
        displayListener = listener;
        if (adManager != null) {
            adManager.setInteractionListener(activity, listener);
        }
    }

    @Override
    public AdActionResult showAd(Activity activity) {
        return adManager != null ? adManager.showAd(activity) : null;
    }

    @Override
    public void setTemplateListener(TemplateAdListener listener) {
        // Unlike the attach helpers, this path passes a null listener on to the source.
        this.templateListener = listener;
        if (adManager != null) {
            adManager.setTemplateListener(listener);
        }
    }

    @Override
    public void setClickListener(AdClickListener listener) {
        this.primaryListener = listener;
    }

    @Override
    public void setShowListener(AdShowListener listener) {
        this.secondaryListener = listener;
    }

    @Override
    public void destroy() {
        // Clearing the cached view means a later getAdView asks the source again.
        if (adView != null) {
            adView = null;
        }
        if (adManager != null) {
            adManager.destroy();
        }
        // With these fields cleared, later getAdView calls stop re-attaching the native and close
        // listeners.
        if (nativeAdListener != null) {
            nativeAdListener = null;
        }
        if (closeListener != null) {
            closeListener = null;
        }
    }
}
