/*
 * Wraps a Kuaishou SDK interstitial ad in BaseAd and reports load and interaction events to
 * IAdListener. onInit turns off the need for an ad container, parses mPosId and prepares the
 * interaction listener. Each load call builds its own KsScene from mPosId and stores the first ad
 * returned. show attaches the prepared listener and displays that ad in the Activity context. load
 * starts no timeout, and handlerTimeOut is empty.
 */
package com.pelnefen.game.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.util.List;

@Keep
public class KSInterstitialAD extends BaseAd {
    private static final String TAG = KSInterstitialAD.class.getSimpleName();
    /**
     * Built in onInit, but load builds its own scene from mPosId and never reads this field.
     */
    public KsScene mSceneAd;
    /**
     * Only the click, close and show events reach mAdListener; the page-dismiss, skip and video
     * callbacks are only logged.
     */
    public KsInterstitialAd.AdInteractionListener mInterstitialListener;
    /**
     * Holds the first ad from the latest successful load. show reports "the ad isn't ready" while
     * it is null, including after destroy.
     */
    private KsInterstitialAd mInterstitialAd;
    public KSInterstitialAD(Context context, ViewGroup container, AdConfig adConfig, int orientation, IAdListener iAdListener) {
        super(context, container, adConfig, orientation, iAdListener);
    }

    @Override
    public void destroy() {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd = null;
            }
            this.clearTimeout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlerTimeOut() {
    }

    @Override
    public void load() {
        LetoTrace.d(TAG, "load ...");
        try {
            // Because mPosId is parsed again here, a bad id shows up at load time as "load
            // exception" through the Throwable catch.
            long posid = Long.parseLong(mPosId);
            KsScene scene = new KsScene.Builder(posid).build();
            // Each call passes a new anonymous listener, and its callbacks write straight into
            // this instance's flags and mInterstitialAd.
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

                @Override
                public void onError(int i, String s) {
                    LetoTrace.d(TAG, "onError: code=" + i + ", message=" + s);
                    // A request error sets only the flags; any mInterstitialAd stored by an
                    // earlier load stays in place.
                    loaded = false;
                    loading = false;
                    mFailed = true;
                    if (mAdListener != null) {
                        mAdListener.onFailed(mAdInfo, "load exception, code=" + i + ", message=" + s);
                    }
                }

                @Override
                public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                    LetoTrace.d(TAG, "onInterstitialAdLoad");
                    // Only the first ad is kept, and its eCPM is copied to mAdInfo before
                    // onAdLoaded. A null or empty list counts as a failure with "load ad size =
                    // 0".
                    if (adList != null && adList.size() > 0) {
                        loaded = true;
                        loading = false;
                        mFailed = false;
                        mInterstitialAd = adList.get(0);
                        LetoTrace.d(TAG, "插屏⼴告请求成功");
                        if (mAdInfo != null && mInterstitialAd != null) {
                            mAdInfo.setAdEcpm(mInterstitialAd.getECPM());
                        }
                        if (mAdListener != null) {
                            mAdListener.onAdLoaded(mAdInfo, 1);
                        }
                    } else {
                        loaded = false;
                        loading = false;
                        mFailed = true;
                        if (mAdListener != null) {
                            mAdListener.onFailed(mAdInfo, "load ad size = 0");
                        }
                    }
                }

                @Override
                public void onRequestResult(int i) {
                    LetoTrace.d(TAG, "onRequestResult number=" + i);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "load exception");
            }
        }

    }


    @Override
    public void onInit() {
        try {
            // Called before mPosId is parsed, so the flag is set even when parsing throws.
            setNeedAdContainer(false);
            long posid = Long.parseLong(mPosId);
            mSceneAd = new KsScene.Builder(posid).build();
            // This listener is built here and attached to the ad in show.
            mInterstitialListener = new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LetoTrace.d(TAG, "onAdClicked");
                    if (mAdListener != null) {
                        mAdListener.onClick(mAdInfo);
                    }
                }

                @Override
                public void onAdClosed() {
                    LetoTrace.d(TAG, "onAdClosed");
                    if (mAdListener != null) {
                        mAdListener.onDismissed(mAdInfo);
                    }

                }

                @Override
                public void onAdShow() {
                    LetoTrace.d(TAG, "onAdShow");
                    if (mAdListener != null) {
                        mAdListener.onPresent(mAdInfo);
                    }
                }

                @Override
                public void onPageDismiss() {
                    LetoTrace.d(TAG, "onPageDismiss");
                }

                @Override
                public void onSkippedAd() {
                    LetoTrace.d(TAG, "onSkippedAd");
                }

                @Override
                public void onVideoPlayEnd() {
                    LetoTrace.d(TAG, "onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LetoTrace.d(TAG, "onVideoPlayError: code=" + code + ", extra=" + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LetoTrace.d(TAG, "onVideoPlayStart");
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) {
                this.mAdListener.onFailed(mAdInfo, "init video ad  error");
            }
        }
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "show ...");
        try {
            // show reports three kinds of failure: no loaded ad, a context that is not an
            // Activity, and any Throwable raised while showing.
            if (mInterstitialAd == null) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "show exception: the ad isn't ready");
                }
                return;
            } else {
                if (mContext instanceof Activity) {
                    // The listener is attached right before display, so this showing's callbacks
                    // go to mAdListener.
                    mInterstitialAd.setAdInteractionListener(mInterstitialListener);
                    // A mOrientation of 2 selects landscape. Any other value uses a default-built
                    // config rather than null.
                    if (mOrientation == 2) {
                        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                        mInterstitialAd.showInterstitialAd((Activity) mContext, ksVideoPlayConfig);
                    } else {
                        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().build();
                        mInterstitialAd.showInterstitialAd((Activity) mContext, ksVideoPlayConfig);
                    }
                } else {
                    if (mAdListener != null) {
                        mAdListener.onFailed(mAdInfo, "show exception: context need activity");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "show exception");
            }
        }

    }

}
