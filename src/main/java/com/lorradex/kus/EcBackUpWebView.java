/*
 * Shows a fallback mall page. The constructor hands setup to ThreadUtils.runOnMainThread. Setup
 * installs a WebViewClient that removes and destroys the view when its renderer process goes away,
 * then installs a plain WebChromeClient. It then loads the backup URL from the shared mall config,
 * or the built-in default when that config or its URL is missing or empty. Each URL is passed
 * through UrlHelper.process before loading. Detaching from the window destroys the view.
 */
package com.lorradex.kus;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.config.MallConfig;
import com.lorradex.meta.Metadata2;
import com.lorradex.render.WebViewRenderMonitor;
import com.lorradex.url.UrlHelper;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.widget.SSWebView;

/**
 * EC商城兜底页面WebView
 */
@Metadata2(values = {0, 1, 1149, 2064})
public class EcBackUpWebView extends SSWebView {

    // 商城页面默认加载的url
    private static final String MALL_DEFAULT_URL = "https://static.example/obj/ad-pattern/pattern-aggregation/pattern-aggregation-eCommerce-abtest/shoppingMall-defaultPage/index.html";

    public EcBackUpWebView(Context context) {
        super(context);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    private void init() {
        setupWebView();
    }

    private void setupWebView() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The RenderProcessGoneDetail methods need API 26, so lower levels keep the
                // default result.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                }

                // Both branches do the same cleanup: detach, destroy, notify the render monitor.
                // Returning true tells the WebView the app handled the loss, so the app is not
                // killed with the renderer.
                if (detail.didCrash()) {
                    if (null == view) {
                        return true;
                    }

                    // 从父布局移除并销毁WebView
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (null != parent) {
                        parent.removeView(view);
                    }

                    // A WebView whose renderer is gone cannot be reused, so it is destroyed after
                    // leaving the layout.
                    view.destroy();
                    WebViewRenderMonitor.getInstance().onRenderGone();
                    return true;
                } else {
                    if (null == view) {
                        return true;
                    }

                    // 从父布局移除并销毁WebView
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (null != parent) {
                        parent.removeView(view);
                    }

                    view.destroy();
                    WebViewRenderMonitor.getInstance().onRenderGone();
                    return true;
                }
            }
        });

        setWebChromeClient(new WebChromeClient());

        AdSdkContext adSdkContext = AdSdkContext.getSharedHelper();
        MallConfig mallConfig = adSdkContext.getMallConfig();
        // A non-empty configured URL wins. The return stops the default page from replacing it.
        if (null != mallConfig) {
            String url = mallConfig.getBackupUrl();
            if (!TextUtils.isEmpty(url)) {
                loadUrl(UrlHelper.process(url));
                return;
            }
        }

        // 加载兜底页面
        loadUrl(UrlHelper.process(MALL_DEFAULT_URL));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching tears the view down, so it cannot be shown again once removed from its parent.
        super.destroy();
    }
}
