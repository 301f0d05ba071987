/*
 * Loads an ad for one slot and hands the result to a ListSender. The constructor builds the
 * AdSource from the context. loadAd fills load parameters from the slot data, optionally routes
 * view creation through the slot's renderer, and then starts loading. On success the same AdSource
 * is wrapped in one AdView and sent as a batch; on failure the error code and message are sent as
 * text.
 */
package com.lorradex.adwrapper;

import android.content.Context;
import android.view.View;

import com.lorradex.adapi.AdDisplay;
import com.lorradex.admodel.ErrorBase;
import com.lorradex.adsource.AdSource;
import com.lorradex.bridge5.AdBaseView;
import com.lorradex.callback.AdLoadCallback;
import com.lorradex.callback.AdViewFactory;
import com.lorradex.callback.AdViewRequest;
import com.lorradex.meta.Metadata2;
import com.lorradex.params.AdParams;
import com.lorradex.render.AdRenderer;
import com.lorradex.request.AdRenderRequest;
import com.lorradex.sender.ListSender;
import com.lorradex.slot.AdSlot2;
import com.lorradex.slot.AdSlotInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AdContainer
 * @Description: 广告容器wrapper
 */
@Metadata2(version = {0, 1, 561, 21})
public class AdContainer implements AdDisplay {

    public boolean autoPlay;
    public final AdSlot2 adData;
    public final ListSender adCallback;
    // Stays null when no slot data is given, because the constructor creates the source only for
    // non-null adData.
    public AdSource adContainer;

    public AdContainer(Context context, AdSlot2 adData, ListSender adCallback, boolean autoPlay) {
        this.adData = adData;
        this.adCallback = adCallback;
        this.autoPlay = autoPlay;
        if (adData != null) {
            this.adContainer = new AdSource(context);
        }
    }

    @Override
    public void loadAd() {
        AdParams adParams = new AdParams(1, adData.getSlotId(),
                adData.getSlotName());
        adParams.setAutoPlay(autoPlay);
        AdSlotInfo adInfo = adData.getSlotInfo();
        if (adInfo != null) {
            AdRenderer adRenderer = adInfo.getRenderer();
            if (adRenderer != null) {
                // The factory captures the renderer, so every view the source asks for is built by
                // it; when the slot has no renderer, no factory is set here.
                adContainer.setViewFactory(new AdViewFactory() {
                    @Override
                    public View createView(AdViewRequest adViewRequest) {
                        // A null request yields a null view instead of reaching the renderer.
                        return adViewRequest != null ? adRenderer.render(new AdRenderRequest(adViewRequest)) : null;
                    }
                });
            }
        }
        adContainer.load(adParams, new AdLoadCallback() {
            @Override
            public void onError(ErrorBase err) {
                // Both callbacks skip reporting when no sender was given, so a load can run with
                // no listener.
                if (adCallback != null) {
                    adCallback.sendText(err.code, err.message);
                }
            }

            @Override
            public void onLoaded() {
                if (adCallback != null) {
                    List<AdBaseView> retList = new ArrayList<>();
                    // The batch always holds exactly one view, backed by the same source that just
                    // finished loading.
                    retList.add(new AdView(adContainer));
                    adCallback.sendBatch(retList);
                }
            }
        });
    }
}
