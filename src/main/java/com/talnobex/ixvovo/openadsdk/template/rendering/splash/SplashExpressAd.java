/*
 * A splash template ad that holds a slot and native ad and builds a SplashTemplateProvider as its
 * renderer from the stored slot, ad and listener with a true flag. createAdFromToken hands the
 * inherited token factory a creator so that the ad it builds is a SplashExpressAd.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.splash;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.base.TemplateAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.factory.SplashTemplateProvider;

import java.util.HashMap;

/**
 * 模板广告实现：开屏广告
 */
public class SplashExpressAd extends TemplateAd<INativeAd, ISplashInteractionListener> {

    public SplashExpressAd(AdSlot adSlot, INativeAd nativeAd) {
        super(adSlot, nativeAd);
    }
    
    public static SplashExpressAd createAdFromToken(AdSlot adSlot, String token, HashMap<String, String> extraInfo) {
        // The creator fixes the concrete type that the inherited factory returns.
        return createAdFromToken(adSlot, token, new Creator<SplashExpressAd>() {
            @Override
            public SplashExpressAd create(AdSlot adSlot, INativeAd nativeAd) {
                return new SplashExpressAd(adSlot, nativeAd);
            }
        });
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd) {
        return new SplashTemplateProvider(context, mAdSlot, mNativeAd, true, listener);
    }

}
