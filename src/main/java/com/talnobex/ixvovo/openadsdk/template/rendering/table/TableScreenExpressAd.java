/*
 * Wraps one native ad and its slot as a template ad whose rendering is done by the table-screen
 * renderer. It can render into a caller's container through the base class, or, through
 * showAdView, hand the ad, slot and listener to the shared manager and open a full-screen activity
 * that renders on its own.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.table;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.base.TemplateAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.renderer.TableScreenRenderer;

/**
 * 插屏广告模板展示
 */
public class TableScreenExpressAd extends TemplateAd<INativeAd, ISplashInteractionListener> {

    public TableScreenExpressAd(AdSlot adSlot, INativeAd nativeAd) {
        super(adSlot, nativeAd);
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd) {
        // The renderer receives whatever listener the base class holds at the moment it is
        // created, so the listener has to be set before rendering starts.
        return new TableScreenRenderer(context, mAdSlot, nativeAd, listener);
    }

    @Override
    public void startRender() {
        super.startRender();

    }

    @Override
    public void showAd(ViewGroup container, Context context) {
        super.showAd(container, context);
    }

    /**
     * The activity reads the ad, slot and listener from the shared manager when it is created, so
     * all three are set here before the launch.
     */
    public void showAdView() {
        TableScreenAdManager.getInstance().setNativeAd(mNativeAd);
        TableScreenAdManager.getInstance().adSlot = mAdSlot;
        // A listener already registered is skipped, so calling this method again does not double
        // the callbacks; a null listener is ignored.
        TableScreenAdManager.getInstance().addListener(listener);
        TableScreenAdManager.getInstance().launchActivity();
    }

}
