/*
 * Splash ad controller whose constructor passes the context, root view, click area and native ad
 * data straight to SplashAdController, overriding nothing.
 */
package app.media2;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdRootView;
import com.ixvovo.openadsdk.template.rendering.splash.controller.SplashAdController;

public final class SplashAdRenderer extends SplashAdController {
    public SplashAdRenderer(Context context, SplashAdRootView rootView, ViewGroup clickArea, INativeAd nativeAdData) {
        super(context, rootView, clickArea, nativeAdData);
    }
}
