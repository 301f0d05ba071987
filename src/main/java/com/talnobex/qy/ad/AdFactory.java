/*
 * Static factory methods that each construct one new ad object from an AdRequest and return it as
 * a core API type: AdLoader for the native and splash loaders, AdController for interstitial and
 * reward video, BannerAd for banners and AdView for the splash view. Nothing is cached or shared
 * between calls, so every call yields an independent instance whose lifecycle the caller owns.
 */
package com.talnobex.qy.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.qy.ad.banner.BannerAdapter;
import com.talnobex.qy.ad.interstitial2.InterstitialAdapter;
import com.talnobex.qy.ad.nativead.AdLoaderImpl;
import com.talnobex.qy.q.reward.RewardVideoAd;
import com.talnobex.qy.q.splash.SplashAd;
import com.talnobex.qy.ad.splashloader.SplashLoaderImpl;
import com.talnobex.qy.core.api.AdController;
import com.talnobex.qy.core.api.AdLoader;
import com.lorradex.adwrapper.AdView;
import com.talnobex.qy.core.api.BannerAd;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;

/**
 * 广告实例创建类
 */
public class AdFactory {
    /**
     * 初始化入口，当前为空实现
     *
     * @param appContext 上下文
     * @param pid        应用id
     */
    public static void i(Context appContext, String pid) {
    }

    /**
     * 创建原生广告实例
     *
     * @param context     安卓上下文
     * @param adRequest 广告请求信息
     * @param listener    广告监听者
     */
    public static AdLoader nu(Context context, AdRequest adRequest, AdEventListener listener) {
        return new AdLoaderImpl(context, adRequest, listener);
    }

    /**
     * Unlike nu, this requires an Activity and builds a SplashLoaderImpl, though both return the
     * same AdLoader type.
     */
    public static AdLoader ne(Activity context, AdRequest adRequest, AdEventListener listener) {
        return new SplashLoaderImpl(context, adRequest, listener);
    }


    /**
     * 创建插屏广告实例
     *
     * @param context     安卓上下文
     * @param adRequest 广告请求信息
     */
    public static AdController iu(Activity context, AdRequest adRequest) {
        // The adapter's loadAd starts the load, and its show does nothing until a load has
        // succeeded.
        return new InterstitialAdapter(context, adRequest);
    }

    /**
     * 创建Banner广告实例
     *
     * @param activity    安卓上下文
     * @param adContainer Banner广告父容器布局
     * @param adRequest 广告请求信息
     */
    public static BannerAd bu(Activity activity, ViewGroup adContainer, AdRequest adRequest) {
        return new BannerAdapter(activity, adContainer, adRequest);
    }

    /**
     * 创建广告视图实例
     *
     * @param activity     安卓上下文
     * @param adRequest 广告请求信息
     * @param listener    广告回调监听
     */
    public static AdView sa(Activity activity, AdRequest adRequest, ViewGroup adContainer, View realtime, boolean isResponseOldSdk, AdEventListener listener) {
        // The container, realtime view and isResponseOldSdk flag are passed unchanged to the
        // SplashAd constructor.
        return new SplashAd(activity, adRequest, adContainer, realtime, isResponseOldSdk, listener);
    }

    public static AdController rv(Activity context, AdRequest adRequest) {
        // Returned as AdController, the same type iu returns for interstitials.
        return new RewardVideoAd(context, adRequest);
    }
}
