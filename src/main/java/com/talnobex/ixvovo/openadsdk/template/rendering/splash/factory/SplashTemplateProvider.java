/*
 * Builds the splash ad UI for the template renderer. createAdView supplies a full-screen
 * SplashContainerView, and createDelegate picks the concrete splash view by ad type. Both view
 * builders inflate the same stub layout into the container held in adView before wrapping it, so
 * that container must exist before createDelegate runs. Shake ads get a SplashShakeAdView and all
 * others get a SplashDefaultAdView.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.splash.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.SplashContainerView;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.view.SplashAdView;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.view.SplashDefaultAdView;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.view.SplashShakeAdView;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

/**
 * 开屏广告模板工厂
 * Splash template factory
 */
public class SplashTemplateProvider extends BaseTemplateRenderer {

    public boolean touchEnabled;

    public SplashTemplateProvider(Context context, AdSlot adSlot, INativeAd nativeAd,
                                  boolean touchEnabled, ITemplateInteractionListener interactionListener) {
        super(context, adSlot, nativeAd, interactionListener);
        this.touchEnabled = touchEnabled;
    }

    /**
     * 创建AdView容器（使用Splash专用容器）
     */
    @Override
    public InsightAdView createAdView(Context context) {
        // The context argument is not used. The view is built with the renderer's own context and
        // made to fill its parent on both axes.
        SplashContainerView splashView = new SplashContainerView(this.context);
        splashView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return splashView;
    }

    /**
     * 创建Template代理
     */
    @Override
    public BaseTemplate createDelegate(Context context) {
        return createView();
    }

    /**
     * 创建AdView
     */
    private SplashAdView createView() {
        // AdUtils.isShakeAd alone decides the variant. Every ad it rejects falls through to the
        // default view.
        if (AdUtils.isShakeAd(nativeAd)) {
            return createShakeView();
        }
        return createDefaultView();
    }

    /**
     * 创建普通开屏广告View
     */
    private SplashAdView createDefaultView() {
        // The stub is inflated with no parent, so its root's layout attributes are not turned into
        // LayoutParams, and addView gives it the container's defaults. The cast below requires
        // adView to be a SplashContainerView, which is what createAdView in this class returns.
        View stubView = LayoutInflater.from(context).inflate(R.layout.fanti_xadsdk_layout_splash_ad_stub_default, null);
        adView.addView(stubView);
        return new SplashDefaultAdView(context, (SplashContainerView) adView, adSlot, nativeAd);
    }

    /**
     * 创建摇一摇开屏广告View
     */
    private SplashAdView createShakeView() {
        // This uses the same stub layout as the default view. The shake-specific widget is added
        // later by SplashShakeAdView.setupSubViews.
        View stubView = LayoutInflater.from(context).inflate(R.layout.fanti_xadsdk_layout_splash_ad_stub_default, null);
        adView.addView(stubView);
        return new SplashShakeAdView(context, (SplashContainerView) adView, adSlot, nativeAd);
    }
}
