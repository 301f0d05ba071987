/*
 * Hosts a mall ad page bound to one AdData. The constructor stores the ad and hands setup to the
 * main thread. Setup builds a JsEngine wired to this view, the ad's fields and an ActionCallback.
 * That engine is shared by the JS-aware WebViewClient and WebChromeClient. The callback notifies
 * the listener cached under the ad's cache key and reports a statistic. destroy releases the
 * engine, and visibility changes are forwarded to it.
 */
package com.lorradex.kus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorradex.adutil.AdFieldExtractor;
import com.lorradex.cache.ObjectCache;
import com.lorradex.callback.ActionCallback;
import com.lorradex.jsbridge.JsEngine;
import com.lorradex.listener.ActionListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.VideoAdHelper;
import com.lorradex.preload.WebPreloader;
import unnamed.StatisticsReporter;
import com.lorradex.stats.WebViewTracker;
import com.lorradex.url.UrlHelper;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.webbridge.JsChromeClient;
import com.lorradex.webbridge.JsWebViewClient;
import com.lorradex.widget.SSWebView;

/**
 * EC商城页面WebView
 */
@Metadata2(values = {0, 1, 1149, 2138})
public class EcMallWebView extends SSWebView {

    // Set before setup is scheduled, so the callback and engine built later see the ad.
    public final AdData config;  // 当前 WebView绑定的广告
    public ActionCallback callback;

    // Null until setup has run, which is why destroy and setVisibility check it first.
    public JsEngine engine;

    public EcMallWebView(Context context, AdData adData, int interactionMode) {
        super(context);

        this.config = adData;

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setupView(context, interactionMode);
            }
        });
    }

    private void setupView(Context context, int interactionMode) {
        // 初始化JS交互引擎
        engine = new JsEngine(context);
        // The same event tag goes to the engine and to the statistics report, so both use one
        // label.
        String fieldValue = AdFieldExtractor.getEventTag(interactionMode);
        callback = new ActionCallback() {
            @Override
            public void onResult(int code) {
                if (null != config) {
                    // The listener is looked up on each result by cache key, so one registered
                    // after setup is still found. It receives action code 2.
                    ActionListener listener = ObjectCache.getStrong(EcMallWebView.this.config.getCacheKey(), ActionListener.class);
                    if (null != listener) {
                        listener.onAction(2, null);
                    }
                }

                // The report is sent whether or not a listener was found.
                StatisticsReporter.report(fieldValue, config);
            }

            @Override
            public void onStart() {}

            @Override
            public void onCancel() {}
        };

        engine.setWebView(this)
                .setAdData(config)
                .setLogExtra(config.getLogExtra())
                .setMetaInfo(config.getMetaInfo())
                .setInteractionMode(interactionMode)
                .setSceneInfo(AdFieldExtractor.getSceneInfo(config))
                .setContainer(this)
                .setEventTag(fieldValue)
                .setCallback(callback)
                .setEnabled(true);

        // 设置系统WebViewClient与WebChromeClient
        setWebViewClient(new JsWebViewClient(context, engine, config.getLogExtra(), new WebViewTracker(config, this).setEnabled(true)));
        setWebChromeClient(new JsChromeClient(engine));

        // Preloaded content is attached only when the ad has a non-empty cache key.
        if (null != config && !TextUtils.isEmpty(config.getCacheKey())) {
            WebPreloader.attach(config.getCacheKey(), getInnerIWebView());
        }

        // The URL from VideoAdHelper is tried first, then the ad's target URL. If both are empty,
        // nothing is loaded.
        String url = VideoAdHelper.getPageUrl(this.config);
        if (TextUtils.isEmpty(url)) {
            url = config.getTargetUrl();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 加载广告
        loadUrl(UrlHelper.process(url));
    }

    @Override
    public void destroy() {
        if (null != engine) {
            engine.release();
        }

        super.destroy();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only VISIBLE counts as visible; INVISIBLE and GONE both report false.
        boolean isVisible = visibility == View.VISIBLE;

        if (null != engine) {
            engine.onVisibilityChanged(isVisible);
        }
    }
}
