/*
 * Wraps the TTAdSdk full-screen video ad in the BaseVideoAd lifecycle. onInit starts the SDK
 * through ToutiaoADManager if it is not yet initialised and creates the TTAdNative, which loadAd
 * recreates if it is missing. load builds an AdSlot and requests one ad; the callback runs the
 * optional ToutiaoADManager filter and keeps the accepted ad in mttRewardVideoAd. show attaches
 * the interaction and download listeners, plays that ad on the Activity context and then clears
 * it, so each loaded ad is shown at most once.
 */
package com.pelnefen.game.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrenex.leto.game.base.be.BaseVideoAd;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

@Keep
public class ToutiaoFullVideoAD extends BaseVideoAd {
    private static final String TAG = ToutiaoFullVideoAD.class.getSimpleName();
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttRewardVideoAd;//全屏广告对象
    /**
     * Lets the download-active branch run once per download, until onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    public ToutiaoFullVideoAD(Context context, ViewGroup container, AdConfig adConfig, int index, IVideoAdListener listener) {
        super(context, container, adConfig, index, listener);
    }

    @Override
    public void onInit() {
        try {
            // The SDK is initialised only once per process; later instances skip straight to
            // creating their TTAdNative.
            if (!TTAdSdk.isInitSuccess()) {
                LetoTrace.d(TAG, "init TTAdSdk....");
                ToutiaoADManager.initTT(mContext, mContext.getPackageName(), mAppId);
            }
            //step2:创建TTAdNative对象
            mTTAdNative = ToutiaoADManager.getTTAdManager().createAdNative(mContext);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void handlerTimeOut() {
    }

    @Override
    public void load() {
        try {
            loadAd(mPosId, mOrientation);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            showVideoAd();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    private void loadAd(String codeId, int orientation) {
        try {
            if (mTTAdNative == null) {
                mTTAdNative = ToutiaoADManager.getTTAdManager().createAdNative(mContext);
            }
            //step3:创建广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot;
            // Both slots ask for a 1080x1920 image and deep-link support; when getSelf_render() is
            // 0 a 500x500 express view size is also declared.
            if (mAdCfg.getSelf_render() == 0) {
                adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(500, 500)
                        .setOrientation(orientation)
                        .build();
            } else {
                adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(orientation)
                        .build();
            }
            //step4:执行加载
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    mFailed = true;
                    loading = false;
                    loaded = false;
                    clearTimeout();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, message);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    loaded = true;
                    loading = false;
                    mFailed = false;
                    // The timeout is cleared on every load callback, before the ad is checked.
                    clearTimeout();
                    if (ad != null) {
                        if (ToutiaoADManager.getLetoTTFilter() != null) {
                            // A rejected ad is not kept. load() issues a fresh request and reports
                            // nothing to the listener.
                            if (ToutiaoADManager.getLetoTTFilter().filterTTFullScreenVideoAd(mPosId, ad)) {
                                mttRewardVideoAd = ad;
                                if (mVideoAdListener != null) {
                                    mVideoAdListener.onAdLoaded(mAdInfo, 1);
                                }
                            } else {
                                load();
                            }
                        } else {
                            mttRewardVideoAd = ad;
                            if (mVideoAdListener != null) {
                                mVideoAdListener.onAdLoaded(mAdInfo, 1);
                            }
                        }
                    } else {
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onFailed(mAdInfo, "load ad is null");
                        }
                    }
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }

                @Override
                public void onFullScreenVideoCached() {
                }
            });
            // Flags and timeout are set only after loadFullScreenVideoAd returns; an exception
            // skips them and reports "load fail".
            loading = true;
            startTimeout();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load fail");
            }
        }

    }

    private void showVideoAd() {
        // Without a loaded ad, or after one has already been shown, show does nothing and sends no
        // callback.
        if (mttRewardVideoAd == null) {
            return;
        }
        //step6:在获取到广告后展示
        mttRewardVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPresent(mAdInfo);
                    mVideoAdListener.onVideoStart(mAdInfo);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClick(mAdInfo);
                }
            }

            @Override
            public void onAdClose() {
                // Closing resets both flags, so the instance counts as unloaded after each
                // showing.
                loaded = false;
                loading = false;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onDismissed(mAdInfo);
                }
            }


            @Override
            public void onVideoComplete() {
                if (mAdInfo != null) {
                    mAdInfo.setVideoPlayEnd(true);
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoComplete(mAdInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoSkip(mAdInfo);
                }
            }
        });
        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                // The download-active branch runs only once, however many progress updates arrive.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    //fixme 展示下载中状态
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
        // The cast throws ClassCastException for a non-Activity context; show() catches it, and
        // the reference below is not cleared.
        mttRewardVideoAd.showFullScreenVideoAd((Activity) mContext);
        // Clearing right after showing means the next show is a no-op until another load succeeds.
        mttRewardVideoAd = null;
    }


    @Override
    public void destroy() {
        try {
            // Resets the flags, cancels the timeout and empties the container; the loaded ad
            // reference is kept.
            loading = false;
            loaded = false;
            clearTimeout();
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int getActionType() {
        // The action type comes from the pending ad's interaction type; once that ad has been
        // shown, the base value is returned.
        if (mttRewardVideoAd != null) {
            return ttInteractionType2ActionType(mttRewardVideoAd.getInteractionType());
        }
        return super.getActionType();
    }
}
