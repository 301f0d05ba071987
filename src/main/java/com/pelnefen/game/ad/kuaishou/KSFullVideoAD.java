/*
 * Wraps a Kuaishou SDK full-screen video ad in the BaseVideoAd contract and turns SDK load and
 * playback callbacks into IVideoAdListener events. onInit must run first: it parses mPosId into
 * the KsScene and builds the load listener that load hands to the SDK load manager. A loaded ad
 * goes to postLoaded, after the optional KSADManager filter, and postLoaded stores it and reports
 * its eCPM. show then attaches the playback listener and plays the ad in the Activity context. The
 * inherited loaded, loading and mFailed flags and the timeout are updated as each load succeeds or
 * fails.
 */
package com.pelnefen.game.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.galrenex.leto.game.base.be.BaseVideoAd;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.util.List;

@Keep
public class KSFullVideoAD extends BaseVideoAd {
    private static final String TAG = KSFullVideoAD.class.getSimpleName();
    /**
     * Stays null until onInit succeeds, and load passes it to the SDK as it stands, so onInit must
     * have run first.
     */
    public KsScene mSceneAd;
    /**
     * Only postLoaded sets this and only destroy clears it. show refuses to play while it is null
     * or while isAdEnable() returns false.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * The full-screen load listener built in onInit. The same instance serves every load call,
     * including the reloads that follow a filter rejection.
     */
    public KsLoadManager.FullScreenVideoAdListener mRewardVideoADListener;

    public KSFullVideoAD(Context context, ViewGroup container, AdConfig adConfig, int orientation, IVideoAdListener iAdListener) {
        super(context, container, adConfig, orientation, iAdListener);
    }


    /**
     * Sets the flags and the ad field before notifying, so a listener that calls show from
     * onAdLoaded already finds mFullScreenVideoAd set.
     */
    private void postLoaded(KsFullScreenVideoAd fullScreenVideoAd) {
        this.loaded = true;
        this.loading = false;
        this.mFailed = false;
        this.clearTimeout();
        this.mFullScreenVideoAd = fullScreenVideoAd;
        if (mAdInfo != null && fullScreenVideoAd != null) {
            // The eCPM is copied onto mAdInfo before onAdLoaded, so the listener gets the price
            // together with the ad.
            mAdInfo.setAdEcpm(fullScreenVideoAd.getECPM());
        }
        if (mVideoAdListener != null) {
            mVideoAdListener.onAdLoaded(mAdInfo,1);
        }
    }
    /**
     * show passes a landscape config when mOrientation is 2 and null otherwise. A missing or
     * disabled ad is reported through onFailed, and then no listener is attached and nothing
     * plays.
     */
    private void showRewardVideoAd(KsVideoPlayConfig ksVideoPlayConfig) {
        if (mFullScreenVideoAd == null || !mFullScreenVideoAd.isAdEnable()) {
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo,"暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            }
            return;
        }

        // The interaction listener is attached just before playing, so this showing's click,
        // dismiss, skip, end, error and start callbacks reach mVideoAdListener.
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        LetoTrace.d(TAG, "onAdClicked");
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onClick(mAdInfo);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        LetoTrace.d(TAG, "onPageDismiss");
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onDismissed(mAdInfo);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LetoTrace.d(TAG, "onSkippedVideo");
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onVideoSkip(mAdInfo);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LetoTrace.d(TAG, "onVideoPlayEnd");
                        if (mAdInfo != null) {
                            // The play-end flag is written to mAdInfo before onVideoComplete, so
                            // the listener can read it from the object it receives.
                            mAdInfo.setVideoPlayEnd(true);
                        }
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onVideoComplete(mAdInfo);
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int extra) {
                        // Only extra reaches the log and the failure message; the first code i is
                        // not used.
                        LetoTrace.d(TAG, "onVideoPlayError: "+extra);
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onFailed(mAdInfo, "onVideoPlayError: "+extra);
                        }

                    }

                    @Override
                    public void onVideoPlayStart() {
                        LetoTrace.d(TAG, "onVideoPlayStart");
                        // At play start two events fire in order: onPresent first, then
                        // onVideoStart.
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onPresent(mAdInfo);
                        }
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onVideoStart(mAdInfo);
                        }
                    }
                }
        );
        // With a non-Activity context nothing is shown and the failure goes to the listener.
        if (mContext instanceof Activity) {
            mFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext,ksVideoPlayConfig);
        } else if (mVideoAdListener != null) {
            mVideoAdListener.onFailed(mAdInfo, "show requires an Activity context");
        }
    }

    @Override
    public void destroy() {
        try {
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd = null;
            }
            this.clearTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlerTimeOut() {
        if (mVideoAdListener != null) {
            mVideoAdListener.onFailed(mAdInfo,"load time out");
        }
    }

    @Override
    public void load() {
        try {
            // The request goes out before loading is set and the timer starts. If the SDK call
            // throws, the catch resets the flags, clears the timer and reports "load error".
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(mSceneAd, mRewardVideoADListener);
            loading = true;
            startTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            mFailed = true;
            loading = false;
            clearTimeout();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load error");
            }
        }
    }

    @Override
    public void onInit() {
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric mPosId. The
            // Throwable catch reports that on mAdListener, and mSceneAd and the load listener stay
            // null.
            long posid = Long.parseLong(mPosId);
            mSceneAd = new KsScene.Builder(posid).build();
            mRewardVideoADListener = new KsLoadManager.FullScreenVideoAdListener() {

                @Override
                public void onError(int i, String s) {
                    // Marks the load failed, clears the timer and forwards the SDK message
                    // unchanged.
                    LetoTrace.d(TAG, "全屏视频广告请求失败" + i+s);
                    KSFullVideoAD.this.mFailed = true;
                    KSFullVideoAD.this.loaded = false;
                    KSFullVideoAD.this.loading = false;
                    KSFullVideoAD.this.clearTimeout();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo,s);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                    LetoTrace.d(TAG, "全屏视频广告请求成功");
                    // Only the first ad in the list is used. An empty or null list reports "no
                    // suit ad" as a failure and stops the timer.
                    if(null != adList && adList.size()>0) {
                        // When a filter is registered, a rejected ad is dropped and load runs
                        // again, which issues a new request and calls startTimeout again. An
                        // accepted ad, or any ad when no filter is set, goes straight to
                        // postLoaded.
                        if (KSADManager.getLetoKSFilter() != null) {
                            boolean isOK = KSADManager.getLetoKSFilter().filterKSFullVideoAD (mPosId,adList.get(0));
                            if (isOK) {
                                LetoTrace.d(TAG, "check ks full video ad, it's ok");
                                postLoaded(adList.get(0));
                            } else {
                                LetoTrace.d(TAG, "check ks full video ad, it's not ok, reload");
                                load();
                            }
                        } else {
                            postLoaded(adList.get(0));
                        }
                    } else {
                        KSFullVideoAD.this.mFailed = true;
                        KSFullVideoAD.this.loaded = false;
                        KSFullVideoAD.this.loading = false;
                        KSFullVideoAD.this.clearTimeout();
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onFailed(mAdInfo,"no suit ad");
                        }
                    }
                }

                public void onRequestResult(int i) {
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) {
                this.mAdListener.onFailed(mAdInfo,"init video ad  error");
            }
        }
    }

    @Override
    public void show() {
        try {
            // A mOrientation of 2 builds a landscape play config. Any other value passes null, and
            // exceptions from showing are only printed.
            if (mOrientation == 2) {
                KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                showRewardVideoAd(ksVideoPlayConfig);
            } else {
                showRewardVideoAd(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
