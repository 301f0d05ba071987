/*
 * Wraps another AdContent so that its view, price and events all pass through one object. The
 * constructor registers this wrapper as the inner ad's callback, so every event the inner ad
 * raises arrives in handleResult. handleResult drives a renderer, the shared AdContainerManager
 * singleton and the outer listener stored by setCallback. createView has to run before rendering
 * events are useful, because it stores the container and binds the lazily created AdBiddingImpl
 * renderer to it. getECPM works out the reported price from the request's bidding and price type.
 * release tears down the inner ad, the renderer and the container manager state.
 */
package com.talnobex.qy.ad.loader;

import android.view.View;

import com.talnobex.qy.core.ad.AdBidding;
import com.talnobex.qy.core.ad.AdContent;
import com.talnobex.qy.core.ad.AdItem;
import com.talnobex.qy.core.ad.AdLoadEvent;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.velvoto.crucio.feature.ugc.invationcowriting.AppInstallChecker;
import com.talnobex.qy.bid.AdBiddingImpl;
import com.talnobex.qy.factory.AdContainerManager;
import com.talnobex.qy.widget.QYContainer;

import unnamed.EventUtils;

public class NativeContainerAd implements AdContent, AdEventListener {

    public AdRequest adData;

    public AdContent wrappedAd;

    public QYContainer container;

    public AdEventListener callback;

    public AdBidding renderer;

    public int displayMode;

    public NativeContainerAd(AdRequest request, AdContent ad) {
        // The wrapper keeps the object returned by request.copy(); later reads of biddingType,
        // sourceType, fixedPrice and the interaction fields come from it.
        adData = request.copy();
        wrappedAd = ad;
        // Registering here is what routes the inner ad's events into handleResult; the callback
        // field holds the separate outer listener those events are forwarded to.
        wrappedAd.setCallback(this);
    }

    @Override
    public void bindCallback(AdEventListener callback) {
        // Unlike setCallback, which stores the listener on this wrapper, bindCallback hands the
        // listener straight to the inner ad.
        wrappedAd.bindCallback(callback);
    }

    @Override
    public void setViewSize(int widthPx, int heightPx) {
        if (wrappedAd != null) {
            wrappedAd.setViewSize(widthPx, heightPx);
        }
    }

    @Override
    public void reportAction(int type, int pointX, String s) {
        if (wrappedAd != null) {
            wrappedAd.reportAction(type, pointX, s);
        }
    }

    @Override
    public void forwardLoadEvent(AdLoadEvent event) {
        wrappedAd.forwardLoadEvent(event);
    }

    @Override
    public void release() {
        if (wrappedAd != null) {
            wrappedAd.release();
        }
        if (renderer != null) {
            renderer.destroy();
        }
        // The shared container manager is cleared even when wrappedAd and renderer are null; a 106
        // event clears it as well.
        AdContainerManager.getInstance().clear();
    }

    @Override
    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }


    @Override
    public View createView() {
        // The cast requires the inner ad's view to be a QYContainer, otherwise ClassCastException
        // is thrown. The container is kept because the 103 branch later passes it to
        // AdContainerManager.attach.
        container = (QYContainer) wrappedAd.createView();
        // The renderer is created once and reused, so repeated createView calls rebind the same
        // renderer to the newest container.
        if (renderer == null) {
            renderer = new AdBiddingImpl(container.getContext(), 1, adData);
        }
        // removable ends up true only when displayMode is 1; the default 0, for example, gives
        // false.
        boolean removable = true;
        if (displayMode != 1) {
            removable = false;
        }
        renderer.setRemovable(removable);
        renderer.bindContainer(container);
        return container;
    }

    @Override
    public int getECPM() {
        // Returns 0 if either the request or the inner ad is missing.
        if (adData == null || wrappedAd == null) {
            return 0;
        }
        if (adData.biddingType == 1) {
            return wrappedAd.getECPM();
        }

        // Without biddingType 1, the price type picks the base price: type 2 uses the request's
        // fixedPrice and type 3 the inner ad's ECPM, both passed through calculatePrice; any other
        // type yields 0.
        int type = AppInstallChecker.getPriceType(adData);
        switch (type) {
            case 2:
                return AppInstallChecker.calculatePrice(adData, adData.fixedPrice);
            case 3:
                return AppInstallChecker.calculatePrice(adData, wrappedAd.getECPM());
            default:
                return 0;
        }
    }

    @Override
    public void setBidECPM(int price) {
        if (wrappedAd != null) {
            wrappedAd.setBidECPM(price);
        }
    }

    /**
     * Only requests that usesAdjustedPrice accepts have their inner bid ECPM replaced by the
     * adjusted value of the current ECPM; the 104 branch calls this just before reading the inner
     * ECPM for the exposure.
     */
    private void applyBidPrice() {
        if (AppInstallChecker.usesAdjustedPrice(adData)) {
            int price = AppInstallChecker.adjustPrice(wrappedAd.getECPM());
            if (wrappedAd != null) {
                wrappedAd.setBidECPM(price);
            }
        }
    }

    @Override
    public void handleResult(AdResponse event) {
        if (event != null) {
            switch (event.getType()) {
                case 206:
                    if (renderer != null) {
                        renderer.onVideoComplete();
                    }
                    // With biddingType 1 and sourceType 3, the renderer still receives
                    // onVideoComplete but the outer listener is not told.
                    if (adData.biddingType == 1 && adData.sourceType == 3) {
                        return;
                    }
                    if (callback != null) {
                        EventUtils.sendResult(206, callback);
                    }
                    return;
                case 207:
                    if (callback != null) {
                        EventUtils.sendResult(207, callback);
                    }
                    return;
                case 103:
                    // container comes from createView and is null here if createView has not run.
                    AdContainerManager.getInstance().attach(container, adData.interactionStyle, adData.interactionValue);
                    if (renderer != null) {
                        renderer.onRendered();
                    }
                    return;
                case 104: {
                    if (renderer != null) {
                        applyBidPrice();
                        // The inner ad's ECPM is passed twice and this wrapper's derived getECPM
                        // third; the outer listener gets 104 only when reportExposure returns
                        // false.
                        String cid = renderer.buildExposure(null, wrappedAd.getECPM(), wrappedAd.getECPM(), getECPM());
                        if (!renderer.reportExposure(cid)) {
                            EventUtils.sendResult(104, callback);
                        }
                    }
                }
                return;
                case 105:
                    if (renderer != null) {
                        // As with exposure, a true result from reportClick keeps the 105 event
                        // from reaching the outer listener.
                        String clickId =
                                renderer.buildClick((AdItem) null);
                        if (!renderer.reportClick(clickId)) {
                            EventUtils.sendResult(105, callback);
                        }
                    }
                    return;
                case 106:
                    if (renderer != null) {
                        renderer.onClosed();
                    }
                    // After the renderer's onClosed, the shared container state is cleared before
                    // the outer listener hears 106.
                    AdContainerManager.getInstance().clear();
                    if (callback != null) {
                        EventUtils.sendResult(106, callback);
                    }
                    return;
                case 108:
                    if (callback != null) {
                        // Types 108 and 110 are rebuilt as new events so the inner error travels
                        // with them; the other forwarded types are sent by type alone through
                        // EventUtils.sendResult.
                        callback.handleResult(new AdEventFactory.AdEvent(108).setError(event.getError()).build());
                    }
                    return;
                case 109:
                    if (callback != null) {
                        EventUtils.sendResult(109, callback);
                    }
                    return;
                case 110:
                    if (callback != null) {
                        callback.handleResult(new AdEventFactory.AdEvent(110).setError(event.getError()).build());
                    }
                    return;
                case 202:
                    if (callback != null) {
                        EventUtils.sendResult(202, callback);
                    }
                    return;
                case 203:
                    if (callback != null) {
                        EventUtils.sendResult(203, callback);
                    }
                    return;
                case 204:
                    if (callback != null) {
                        EventUtils.sendResult(204, callback);
                    }
                    return;
                default:
                    break;
            }
        }
    }
}
