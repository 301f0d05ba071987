/*
 * Wraps the Kuaishou reward-video SDK in the BaseVideoAd lifecycle and relays each SDK event to
 * the shared IVideoAdListener. onInit must run first, since it turns mPosId into the KsScene and
 * builds the one load listener that every request reuses. load then submits the request and starts
 * the timeout. The load callback settles the loading, loaded and mFailed flags, runs the optional
 * KSADManager filter and keeps the accepted ad. show picks a play configuration from mOrientation
 * and plays that kept ad on the Activity context.
 */
package com.pelnefen.game.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.galrenex.leto.game.base.be.BaseVideoAd;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.util.List;

@Keep
public class KSVideoAD extends BaseVideoAd {

    private static final String TAG = KSVideoAD.class.getSimpleName();
    /**
     * Set only by postLoaded; showRewardVideoAd refuses to play while this is null or reports
     * isAdEnable false, and destroy drops it.
     */
    private KsRewardVideoAd mRewardVideoAd;
    /**
     * Built once in onInit and passed unchanged to every load call, including the reload after a
     * filter rejection.
     */
    public KsLoadManager.RewardVideoAdListener mRewardVideoADListener;
    /**
     * Stays null when onInit fails to parse mPosId, so a later load hands the SDK a null scene.
     */
    public KsScene mSceneAd;

    public KSVideoAD(Context context, ViewGroup container, AdConfig adConfig, int index, IVideoAdListener listener) {
        super(context, container, adConfig, index, listener);
    }

    /**
     * Shared by both accept paths of the load callback: it marks the instance loaded, cancels the
     * timeout started by load and stores the ad.
     */
    private void postLoaded(KsRewardVideoAd rewardVideoAd) {
        loaded = true;
        loading = false;
        mFailed = false;
        clearTimeout();
        this.mRewardVideoAd = rewardVideoAd;

        // ECPM is copied into mAdInfo before onAdLoaded so the listener already sees the ad's
        // price.
        if (mAdInfo != null && mRewardVideoAd != null) {
            mAdInfo.setAdEcpm(mRewardVideoAd.getECPM());
        }

        if (mVideoAdListener != null) {
            mVideoAdListener.onAdLoaded(mAdInfo, 1);
        }
    }

    @Override
    public void onInit() {
        try {
            // A non-numeric position id throws NumberFormatException here, and the catch below
            // reports the failure.
            long posId = Long.parseLong(mPosId);
            mSceneAd = new KsScene.Builder(posId).build(); // 此处的posId即激励视频广告位id，请确保该id有效

            mRewardVideoADListener = new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int p0, String p1) {
                    LetoTrace.d(TAG, "激励视频广告请求失败: " + p0 + p1);
                    // The error code is only logged; the listener receives just the message text.
                    mFailed = true;
                    loading = false;
                    loaded = false;
                    clearTimeout();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, p1);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> p0) {
                    LetoTrace.d(TAG, "onRewardVideoAdLoad");

                    // Only the first ad in the list is ever used, even when the SDK returns
                    // several.
                    if (p0 != null && p0.size() > 0) {
                        //筛选合适的广告
                        if (KSADManager.getLetoKSFilter() != null) {
                            // The filter returns true to accept the ad. On rejection no failure is
                            // reported: load() sends a new request with the same scene and
                            // listener and restarts the timeout.
                            if (KSADManager.getLetoKSFilter().filterKSRewardVideoAd(mPosId, p0.get(0))) {
                                LetoTrace.d(TAG, "check ks video ad, it's ok");
                                postLoaded(p0.get(0));
                            } else {
                                LetoTrace.d(TAG, "check ks video ad, it's not ok, reload");
                                load();
                            }
                        } else {
                            postLoaded(p0.get(0));
                        }
                    } else {
                        // An empty or null list resets the loading flags and clears the timeout
                        // before failure is reported.
                        mFailed = true;
                        loading = false;
                        loaded = false;
                        clearTimeout();
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onFailed(mAdInfo, "no suit ad");
                        }
                    }
                }

                // The request count is ignored; results arrive through onRewardVideoAdLoad or
                // onError.
                public void onRequestResult(int p0) {
                }
            };
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Init failure goes to mAdListener rather than mVideoAdListener.
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "init video ad  error");
            }
        }

    }

    @Override
    public void handlerTimeOut() {
        // Only reports the failure; the loading flags are left unchanged here.
        if (mVideoAdListener != null) {
            mVideoAdListener.onFailed(mAdInfo, "load time out");
        }
    }

    @Override
    public void load() {
        try {
            KsAdSDK.getLoadManager().loadRewardVideoAd(mSceneAd, mRewardVideoADListener);
            // Loading is flagged and the timeout armed only after the SDK accepted the call. If
            // the call throws, neither happens and "load exception" is reported.
            loading = true;
            startTimeout();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load exception");
            }
        }
    }

    @Override
    public void show() {
        try {

            // Landscape gets an explicit config with showLandscape(true); any other orientation
            // passes null and leaves the SDK default.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                KsVideoPlayConfig videoPlayConfigHor = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
                showRewardVideoAd(videoPlayConfigHor);
            } else {
                showRewardVideoAd(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "show exception");
            }
        }
    }

    private void showRewardVideoAd(KsVideoPlayConfig videoPlayConfig) {
        try {
            // A shown, expired or never-loaded ad fails here before any listener is attached.
            if (null == mRewardVideoAd || !mRewardVideoAd.isAdEnable()) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
                }
                return;
            }
            // The interaction listener is set again on every show, so events always reach the
            // current mVideoAdListener.
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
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
                public void onRewardVerify() {
                    LetoTrace.d(TAG, "onRewardVerify");
                    if (mAdInfo != null) {
                        // Both reward verification and natural play end mark the play as finished,
                        // so either one is enough for mAdInfo to record completion.
                        mAdInfo.setVideoPlayEnd(true);
                    }
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onStimulateSuccess(mAdInfo);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LetoTrace.d(TAG, "onVideoPlayEnd");
                    if (mAdInfo != null) {
                        mAdInfo.setVideoPlayEnd(true);
                    }
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onVideoComplete(mAdInfo);
                    }
                }

                @Override
                public void onVideoPlayError(int p0, int p1) {
                    // Only the second error code is logged and forwarded; the first is dropped.
                    LetoTrace.d(TAG, "onVideoPlayError: " + p1);
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, "激励视频广告播放出错: " + p1);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LetoTrace.d(TAG, "onVideoPlayStart");
                    if (mVideoAdListener != null) {
                        // A play start is reported as two events, presentation first and then
                        // video start.
                        mVideoAdListener.onPresent(mAdInfo);
                        mVideoAdListener.onVideoStart(mAdInfo);
                    }
                }

                @Override
                public void onVideoSkipToEnd(long p0) {
                    LetoTrace.d(TAG, "onVideoSkipToEnd");
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onVideoSkip(mAdInfo);
                    }
                }
            });
            // A non-Activity context cannot show the ad, so a failure is reported.
            if (mContext instanceof Activity) {
                mRewardVideoAd.showRewardVideoAd((Activity) mContext, videoPlayConfig);
            } else if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "context is not activity");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "展示异常");
            }
        }
    }

    @Override
    public void destroy() {
        try {
            // Dropping the reference makes a later show report failure until a new load succeeds;
            // the loaded flag itself is not reset here.
            if (mRewardVideoAd != null) {
                mRewardVideoAd = null;
            }
            clearTimeout();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
