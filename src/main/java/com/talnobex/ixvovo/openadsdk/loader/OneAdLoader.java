/*
 * Loads ads for four slot kinds (feed, splash, interstitial "table screen", reward) in two forms.
 * The template methods check the slot, tag it with its type, fetch raw native ads through
 * requestNativeAd, and then hand the list to an express loader for that type that is created on
 * first use. The native methods skip the rendering step and pass the raw list straight to the
 * caller. requestNativeAd notifies the caller first and then reports load success, failure or
 * timing. destroy resets and drops the express loaders.
 */
package com.talnobex.ixvovo.openadsdk.loader;

import com.talnobex.ixvovo.openadsdk.SlotAdType;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IAdLoader;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.config.ConfigManager;
import com.talnobex.ixvovo.openadsdk.entity.NativeDataLoader;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.report.ReportManager;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.FeedExpressAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.FeedExpressLoader;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.RewardExpressAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.RewardExpressAdLoader;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.SplashExpressAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.splash.SplashExpressLoader;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.TableScreenExpressAd;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.TableScreenExpressLoader;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

import java.util.List;

import unnamed.HelperUtils;

/**
 * The four express loader fields stay null until the first successful fetch of their type and are
 * then reused by later requests until destroy clears them.
 */
public class OneAdLoader implements IAdLoader {

    //开屏
    public SplashExpressLoader splashLoader;
    //插屏
    public TableScreenExpressLoader tableLoader;

    //feed
    public FeedExpressLoader feedLoader;

    //reward
    public RewardExpressAdLoader rewardLoader;

    /**
     * Failures in either the check or the fetch reach the listener with the same code and message
     * they were raised with.
     */
    @Override
    public void loadFeedAd(AdSlot adSlot, OnTemplateAdLoadListener<FeedExpressAd> listener) {
        // A disabled SDK or a null slot is rejected with code 1 before any request is made; a null
        // listener just means nobody is told.
        if (isInvalidSlot(adSlot)) {
            if (listener != null) {
                listener.onAdLoadErr(1, "invalid adSlot!");
            }
            return;
        }

        // The type is written into the caller's AdSlot object, which the callback below also reads
        // when it forwards the slot to the feed loader.
        adSlot.setAdSlotType(SlotAdType.FEED);
        requestNativeAd(adSlot, new OnNativeAdLoadListener<INativeAd>() {
            @Override
            public void onAdLoaded(List<INativeAd> iNativeAds) {
                if (feedLoader == null) {
                    feedLoader = new FeedExpressLoader();
                }
                // The list can be null or empty here, because requestNativeAd forwards the result
                // before it checks for emptiness; the express loader has to cope with that.
                feedLoader.loadTemplateAds(adSlot, iNativeAds, listener);
            }

            @Override
            public void onAdLoadErr(int i, String s) {
                if (listener != null) {
                    listener.onAdLoadErr(i, s);
                }
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, OnTemplateAdLoadListener<SplashExpressAd> listener) {
        // Both close broadcasts are sent before the switches are checked, so they go out even when
        // the splash load is then rejected.
        AdUtils.sendCloseWebViewBroadcast();
        AdUtils.sendCloseDownloadAppBroadcast();

        // Gates on both the global and the splash switch instead of calling isInvalidSlot, so
        // adSlot must not be null here. Example: ad on, splash off logs "enableAd : true ,
        // enableSplashAd = false" and reports code 1 with "enable false".
        boolean isAdEnabled = ConfigManager.getInstance().isAdEnabled();

        boolean isSplashEnabled = ConfigManager.getInstance().isSplashEnabled();
        if (!isAdEnabled || !isSplashEnabled) {
            SdkLogger.logError("OneAdLoader", "loadSplashAd err! enableAd : " + isAdEnabled + " , enableSplashAd = " + isSplashEnabled);
            if (listener != null) {
                listener.onAdLoadErr(1, "enable false");
            }
            return;
        }
        adSlot.setAdSlotType(SlotAdType.SPLASH);
        requestNativeAd(adSlot, new OnNativeAdLoadListener<INativeAd>() {
            @Override
            public void onAdLoaded(List<INativeAd> iNativeAds) {
                if (splashLoader == null) {
                    splashLoader = new SplashExpressLoader();
                }
                splashLoader.loadTemplateAds(adSlot, iNativeAds, listener);
            }

            @Override
            public void onAdLoadErr(int i, String s) {
                if (listener != null) {
                    listener.onAdLoadErr(i, s);
                }
            }
        });
    }


    /**
     * Same flow as loadFeedAd, but the slot is tagged TABLE_SCREEN and rendering goes through the
     * lazily created table-screen loader.
     */
    @Override
    public void loadTableScreenAd(AdSlot adSlot, OnTemplateAdLoadListener<TableScreenExpressAd> listener) {
        if (isInvalidSlot(adSlot)) {
            if (listener != null) {
                listener.onAdLoadErr(1, "invalid adSlot!");
            }
            return;
        }
        adSlot.setAdSlotType(SlotAdType.TABLE_SCREEN);
        requestNativeAd(adSlot, new OnNativeAdLoadListener<INativeAd>() {
            @Override
            public void onAdLoaded(List<INativeAd> iNativeAds) {
                if (tableLoader == null) {
                    tableLoader = new TableScreenExpressLoader();
                }
                tableLoader.loadTemplateAds(adSlot, iNativeAds, listener);
            }

            @Override
            public void onAdLoadErr(int i, String s) {
                if (listener != null) {
                    listener.onAdLoadErr(i, s);
                }
            }
        });
    }

    /**
     * Same flow with the REWARD type and the reward express loader.
     */
    @Override
    public void loadRewardAd(AdSlot adSlot, OnTemplateAdLoadListener<RewardExpressAd> listener) {
        if (isInvalidSlot(adSlot)) {
            if (listener != null) {
                listener.onAdLoadErr(1, "invalid adSlot!");
            }
            return;
        }
        adSlot.setAdSlotType(SlotAdType.REWARD);
        requestNativeAd(adSlot, new OnNativeAdLoadListener<INativeAd>() {
            @Override
            public void onAdLoaded(List<INativeAd> iNativeAds) {
                if (rewardLoader == null) {
                    rewardLoader = new RewardExpressAdLoader();
                }
                rewardLoader.loadTemplateAds(adSlot, iNativeAds, listener);
            }

            @Override
            public void onAdLoadErr(int i, String s) {
                if (listener != null) {
                    listener.onAdLoadErr(i, s);
                }
            }
        });
    }

    /**
     * Raw variant: after the same check and tagging, the caller's listener goes straight to
     * requestNativeAd and receives the unrendered INativeAd list.
     */
    @Override
    public void loadFeedAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> listener) {
        if (isInvalidSlot(adSlot)) {
            if (listener != null) {
                listener.onAdLoadErr(1, "invalid adSlot!");
            }
            return;
        }
        adSlot.setAdSlotType(SlotAdType.FEED);
        requestNativeAd(adSlot, listener);
    }

    /**
     * Only isInvalidSlot applies here, so, unlike the template splash load, the splash switch is
     * not consulted and no close broadcasts are sent.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> listener) {
        if (isInvalidSlot(adSlot)) {
            if (listener != null) {
                listener.onAdLoadErr(1, "invalid adSlot!");
            }
            return;
        }
        adSlot.setAdSlotType(SlotAdType.SPLASH);
        requestNativeAd(adSlot, listener);

    }

    @Override
    public void loadTableScreenAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> listener) {
        if (isInvalidSlot(adSlot)) {
            if (listener != null) {
                listener.onAdLoadErr(1, "invalid adSlot!");
            }
            return;
        }
        adSlot.setAdSlotType(SlotAdType.TABLE_SCREEN);
        requestNativeAd(adSlot, listener);
    }

    /**
     * Each loader is null-checked before its reset, so repeated calls do nothing extra, and the
     * next template load of that type builds a fresh loader.
     */
    @Override
    public void destroy() {
        if (splashLoader != null) {
            splashLoader.reset();
            splashLoader = null;
        }

        if (tableLoader != null) {
            tableLoader.reset();
            tableLoader = null;
        }

        if (feedLoader != null) {
            feedLoader.reset();
            feedLoader = null;
        }

        if (rewardLoader != null) {
            rewardLoader.reset();
            rewardLoader = null;
        }
    }

    /**
     * A new NativeDataLoader is used for every request, so concurrent requests do not share fetch
     * state; the start time is captured for the latency report.
     */
    private void requestNativeAd(final AdSlot adSlot, final OnNativeAdLoadListener<INativeAd> listener) {
        final long loadTime = System.currentTimeMillis();
        NativeDataLoader loader = new NativeDataLoader();
        loader.requestData(adSlot, new OnNativeAdLoadListener<INativeAd>() {
            @Override
            public void onAdLoaded(List<INativeAd> iNativeAds) {
                // The caller is notified before any reporting, so an exception thrown from the
                // caller's callback would skip the reports below.
                if (listener != null) {
                    listener.onAdLoaded(iNativeAds);
                }

                // An empty or null result is reported as a failure with false and an empty code,
                // which separates it from the error path that passes true and the request's code.
                if (iNativeAds == null || iNativeAds.isEmpty()) {

                    ExposeManager.getInstance().reportLoadFailed(false, "", adSlot, null);
                    return;
                }

                //上报
                INativeAd iNativeAd = iNativeAds.get(0);
                // Only the first ad is reported, and it must be a NativeAdImpl; any other
                // INativeAd implementation throws ClassCastException here.
                NativeAdImpl nativeAd = (NativeAdImpl) iNativeAd;
                ExposeManager.getInstance().reportLoadSuccess(nativeAd);
                // Elapsed time from request to callback, e.g. started at 1000 and answered at 1350
                // gives 350 ms.
                long duration = System.currentTimeMillis() - loadTime;

                ReportManager.getInstance().reportLoadTime(duration, adSlot, nativeAd);
            }

            @Override
            public void onAdLoadErr(int code, String err) {
                if (listener != null) {
                    listener.onAdLoadErr(code, err);
                }
                // The numeric error code is passed on as text together with true, marking a
                // request error rather than an empty result.
                ExposeManager.getInstance().reportLoadFailed(true, HelperUtils.concatIntString(code, ""), adSlot, null);
            }
        });
    }

    /**
     * Returns true when the request must be rejected. The global switch is checked first, so with
     * ads disabled a null slot logs only the switch message.
     */
    public static boolean isInvalidSlot(AdSlot adSlot) {
        //全局开关
        boolean enableAd = ConfigManager.getInstance().isAdEnabled();
        if (!enableAd) {
            SdkLogger.logError("OneAdLoader", "checkIsInvalidateAdArgs err! enableAd : " + enableAd);
            return true;
        }

        if (adSlot == null) {
            SdkLogger.logError("OneAdLoader", "checkIsInvalidateAdArgs adSlot is null");
            return true;
        }
        return false;
    }
}
