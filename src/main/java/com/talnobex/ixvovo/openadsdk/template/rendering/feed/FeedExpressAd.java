/*
 * Wraps one native ad and its ad slot as a template ad. Its only logic of its own is the renderer
 * factory, which passes the slot, the ad and the inherited interaction listener to a new
 * FeedRenderer.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.base.TemplateAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.renderer.FeedRenderer;

/**
 * @description: 信息流模板广告加载结果类
 */
public class FeedExpressAd extends TemplateAd<INativeAd, ITemplateInteractionListener> {
    public FeedExpressAd(AdSlot adSlot, INativeAd nativeAd) {
        super(adSlot, nativeAd);
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd) {
        // listener is passed as it stands when the renderer is built, so the renderer keeps that
        // reference.
        return new FeedRenderer(context, mAdSlot, nativeAd, listener);
    }
}
