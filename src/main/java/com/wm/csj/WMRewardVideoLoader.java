/*
 * Connects a mediation framework's custom reward-video loader to a WMAdRewardVideo ad. load keeps
 * the application context and posts a LoadAdTask to the ad worker; applyRequestParams, reachable
 * through dispatchLoad, reads mute, interaction, size and orientation options, then initializes
 * the SDK if needed and builds and loads the ad. SDK events arrive through the
 * XAdRewardVideoListener methods and are turned into the framework's call* notifications, while
 * the media extra map is refreshed from the ad's request id on request and on load. Show and
 * destroy are posted to the UI thread, and readiness is queried on the ad worker with a 500 ms
 * wait.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils2;
import unnamed.AppListCheckTask;
import unnamed.CustomDataHolder;
import unnamed.DimenUtils;
import unnamed.DispatchRunnable3;
import unnamed.ExtraBoolParser;
import unnamed.LoadAdTask;
import unnamed.MediaInfoCallback;
import unnamed.SdkInitializer;
import unnamed.StringDecoder;

public class WMRewardVideoLoader extends MediationCustomRewardVideoLoader implements XAdRewardVideoListener, MediaInfoCallback {

    private static final String TAG = WMRewardVideoLoader.class.getSimpleName();
    private Context applicationContext;
    private WMAdRewardVideo wmAdRewardVideo;
    private int adWidth;
    private int adHeight;
    private int mediaOrientation;
    /**
     * Written by load, onAdRequest and onAdLoad, which can run on different threads, so it is
     * volatile; load resets it to null so extras from an earlier request are not reported for a
     * new one.
     */
    private volatile Map<String, Object> requestIdMediaExtra;

    // 接口广告的回调
    private InitCallback wmiInitCallback;

    /**
     * Only overwritten when the slot carries mediation options, so a loader used again without
     * them keeps the last mute setting.
     */
    boolean isMuted = false;
    // 云控点击项
    private boolean interactionShake = true;
    /**
     * These interaction flags default to true and are re-read from the pass-through map on every
     * request; a false value later disables that interaction on the built slot.
     */
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    // Entry points used by the worker and UI-thread runnables
    public static void dispatchDestroy(WMRewardVideoLoader loader) {
        // Static wrappers like this let the runnables, which are separate classes, reach the
        // private show, destroy and parameter methods.
        loader.destroyRewardVideo();
    }

    public static void dispatchShow(WMRewardVideoLoader loader, Activity activity) {
        loader.showRewardVideo(activity);
    }

    /**
     * Forwards to applyRequestParams, which goes on to initialization and the actual ad load.
     */
    public static void dispatchLoad(WMRewardVideoLoader loader, AdSlot adSlotConfig, MediationCustomServiceConfig adLoadParams) {
        loader.applyRequestParams(adSlotConfig, adLoadParams);
    }

    @Override
    public void load(Context context, AdSlot adSlotConfig,
                     MediationCustomServiceConfig adLoadParams) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // A null context fails the load at once, before any work is posted, because SDK
        // initialization needs the stored application context.
        if (null == context) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("sfxbse!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        // Keeps the application context rather than the caller's context, since it is held for
        // later SDK initialization.
        applicationContext = context.getApplicationContext();
        requestIdMediaExtra = null;
        // load returns at once; every outcome is reported later through the listener callbacks or
        // callLoadFail.
        SdkTaskExecutor.runOnAdWorker(new LoadAdTask(this, adSlotConfig, adLoadParams, (byte) 22));
    }

    @Override
    public void showAd(Activity activity) {
        // When the ad is not ready the request is only logged; no show or error callback reaches
        // the framework.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            SdkTaskExecutor.runOnUiThread(new AppListCheckTask(this, activity, (byte) 7));
        } else {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on the ad worker, the same thread that creates the ad, so it
        // reads the ad field on that thread instead of the caller's.
        FutureTask<MediationConstant.AdIsReadyStatus> futureTask = new FutureTask<>(new Callable<MediationConstant.AdIsReadyStatus>() {
            public MediationConstant.AdIsReadyStatus call() {
                return wmAdRewardVideo != null && wmAdRewardVideo.isReady() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        SdkTaskExecutor.runOnAdWorker(futureTask);
        try {
            // If the worker does not answer within 500 ms, get throws, the catch below logs it,
            // and the ad is reported as not ready.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = futureTask.get(500L, TimeUnit.MILLISECONDS);
            if (null != adIsReadyStatus) {
                return adIsReadyStatus;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("sfxbse!jtSfbezDpoejujpo!gbjm-", new StringBuilder(), th, TAG);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    private void applyRequestParams(AdSlot adSlotConfig, MediationCustomServiceConfig adLoadParams) {
        try {
            // 支持透传配置
            MediationAdSlot extraInfo = adSlotConfig.getMediationAdSlot();
            // With no mediation options the map stays null, and the interaction flags are then
            // parsed from a null map.
            Map<String, Object> map = null;
            // With no mediation options the map stays null, and the interaction flags are then
            // parsed from a null map.
            if (extraInfo != null) {
                isMuted = extraInfo.isMuted();// 是否开启静音播放
                map = extraInfo.getExtraObject();// 透传云控字段
            }
            interactionShake = ExtraBoolParser.parseBoolean(StringDecoder.decode("TIBLF"), map);
            interactionSwipe = ExtraBoolParser.parseBoolean(StringDecoder.decode("TXJQF"), map);
            interactionTwist = ExtraBoolParser.parseBoolean(StringDecoder.decode("UXJTU"), map);

            // A width or height of 0 here means no size is applied later, because doLoadAd sets a
            // size only when both are positive.
            adWidth = adSlotConfig.getImgAcceptedWidth();
            adHeight = adSlotConfig.getImgAcceptedHeight();
            mediaOrientation = adSlotConfig.getOrientation();
            AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!beTmpuTj{f!") + adWidth + StringDecoder.decode("!y!") + adHeight
                    + StringDecoder.decode("-psjfoubujpo!") + mediaOrientation + StringDecoder.decode("-jtNvufe!") + isMuted);
            loadRewardVideoAd(adLoadParams);
        } catch (Throwable th) {
            // Any exception while reading the slot is turned into a load failure carrying the
            // throwable's text.
            AppUtils2.logThrowableWithMessage("sfxbse!mpbe!gbjm-", new StringBuilder(), th, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, th.toString());
        }
    }

    public void loadRewardVideoAd(MediationCustomServiceConfig adLoadParams) {
        // Initialization is tracked by a static flag, so once it is set later loads skip init and
        // load straight away on the current thread.
        if (SdkInitializer.initialized) {
            // 如果已经初始化过了则直接加载广告
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(adLoadParams);
            return;
        }

        AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!joju///"));
        // The callback carries the load parameters so onSuccess can resume with doLoadAd after
        // initialization finishes.
        wmiInitCallback = new InitCallback(adLoadParams);
        SdkInitializer.getInstance().initSdk(StringDecoder.decode("XNSfxbseWjefpMpbefs"), applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
    }

    public void doLoadAd(MediationCustomServiceConfig adLoadParams) {
        try {
            // The pending init callback is no longer needed once loading starts, whether reached
            // directly or from onSuccess.
            wmiInitCallback = null;
            String str = adLoadParams.getAdnNetworkSlotId();
            // A null or empty slot id fails the load without creating an ad.
            if (TextUtils.isEmpty(str)) {
                AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!mpbe!gbjm-tmpuJe!jt!fnquz"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!fnquz"));
                return;
            }
            // Framework orientation 2 maps to 1 and every other value maps to 2; for example
            // getOrientation() returning 1 sends 2 to the slot builder.
            int orientation = mediaOrientation == 2 ? 1 : 2;
            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(str)
                    .setOrientation(orientation)
                    .setMuted(isMuted);

            if (!interactionShake) {
                builder.disableInteractions(WMAdSlot.Interaction.SHAKE);
            }
            if (!interactionSwipe) {
                builder.disableInteractions(WMAdSlot.Interaction.SWIPE);
            }
            if (!interactionTwist) {
                builder.disableInteractions(WMAdSlot.Interaction.TWIST);
            }

            // Size is applied only when both sides are positive, so 1080 by 0 leaves the builder's
            // default size.
            if (adWidth > 0 && adHeight > 0) {
                builder.setAdSize(adWidth, adHeight);
            }
            // A new ad instance is made on every load, and load(this) makes this loader the
            // receiver of all its callbacks.
            wmAdRewardVideo = new WMAdRewardVideo(builder.builder());//创建激励视频实例
            wmAdRewardVideo.load(this);//加载广告
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("sfxbse!mpbe!gbjm-sfxbse!mpbe!gbjm!", new StringBuilder(), th, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("sfxbse!mpbe!gbjm!") + th);
        }
    }

    @Override
    public void onAdRequest() {//广告请求回调
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poBeSfrvftu"));
        // The map is kept only when the read gives a value, so a null read leaves any earlier map
        // in place.
        Map<String, Object> readRequestIdMediaExtra = readRequestIdMediaExtra();
        if (readRequestIdMediaExtra != null) {
            requestIdMediaExtra = readRequestIdMediaExtra;
        }
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!poBeSfrvftu!nfejbFyusb!lfzt!") + (readRequestIdMediaExtra == null ? StringDecoder.decode("fnquz") : readRequestIdMediaExtra.keySet()));
    }

    /**
     * Non-static so its callbacks can call callLoadFail and doLoadAd on the enclosing loader.
     */
    public class InitCallback implements WMAdSdk.IInitCallback {
        public final MediationCustomServiceConfig loadParams;

        public InitCallback(MediationCustomServiceConfig adLoadParams) {
            loadParams = adLoadParams;
        }

        @Override
        public final void onFail(int i, String str) {
            // Initialization failure is reported as a load error with the SDK's message; the
            // numeric code is not passed on.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, str);
        }

        @Override
        public final void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeSfxbseBe*"));
            doLoadAd(loadParams);
        }
    }

    @Override
    public void onAdLoad() {//广告请求成功回调
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poBeMpbe"));
        // The ad can be null here if it was destroyed before the load callback arrived, which is
        // reported as a load failure.
        if (wmAdRewardVideo == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!poBeMpbe!gbjm-XNBeSfxbseWjefp!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("XNBeSfxbseWjefp!jt!ovmm"));
            return;
        }
        try {
            // A fresh read is preferred and stored; when it is null, the map saved by onAdRequest
            // is used instead.
            Map<String, Object> readRequestIdMediaExtra = readRequestIdMediaExtra();
            if (readRequestIdMediaExtra == null) {
                readRequestIdMediaExtra = requestIdMediaExtra;
            } else {
                requestIdMediaExtra = readRequestIdMediaExtra;
            }
            double ecpm = 0.0d;
            // ECPM is read only for client bidding, and a negative value is replaced by 0: -1.0
            // reports 0.0, while 12.5 reports 12.5; in other bidding modes 0.0 is passed.
            if (isClientBidding()) {
                double ecpm2 = wmAdRewardVideo.getECPM();
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mpbe!tvddftt!") + ecpm2);
                if (!(ecpm2 < 0d)) {
                    ecpm = ecpm2;
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mpbe!tvddftt"));
            }
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!nfejbFyusb!lfzt!") + (readRequestIdMediaExtra == null ? StringDecoder.decode("fnquz") : readRequestIdMediaExtra.keySet()));
            DimenUtils.notifyAdLoaded(this, isClientBidding(), ecpm, readRequestIdMediaExtra);
            // The video-cached notification follows the load notification, so the framework sees
            // the load result first.
            callAdVideoCache();
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("sfxbse!poBeMpbe!gbjm-", new StringBuilder(), th, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, th.toString());
        }
    }

    @Override
    public void onVideoComplete() {//视频播放完毕回调
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poWjefpDpnqmfuf"));
        callRewardVideoComplete();
    }

    @Override
    public void onNoAd(String s) {//广告请求失败回调
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poOpBe-") + s);
        // A failed request is passed on as a load error with the SDK's reason text.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, s);
    }

    @Override
    public void onExposure() {//广告展示回调
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poFyqptvsf"));
        callRewardVideoAdShow();
    }

    @Override
    public void onExposureFailed(String str) {//广告展示失败回调
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poFyqptvsfGbjmfe-") + str);
        // A failed exposure is reported through the video error path, as a failure while showing.
        callRewardVideoError();
    }

    @Override
    public void onAdDownloadFail(String str) {//下载失败回调
        // Download failure and success are only logged; neither is forwarded to the framework.
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poBeEpxompbeGbjm"));
    }

    @Override
    public void onAdDownloadSuccess() {//下载成功回调
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poBeEpxompbeTvddftt"));
    }

    @Override
    public void onVideoError(String str) {//视频播放失败回调
        AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!poWjefpFssps!") + str);
        // Playback errors use the same framework error callback as failed exposure.
        callRewardVideoError();
    }

    @Override
    public void onClick() {//广告点击回调
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poDmjdl"));
        callRewardVideoAdClick();
    }

    @Override
    public void onAdClose() {//广告关闭回调
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poBeDmptf"));
        callRewardVideoAdClosed();
    }

    @Override
    public void onRewarded(boolean isRewardValid, Bundle bundle) {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poSfxbsefe-jtSfxbseWbmje!") + isRewardValid);
        // The reward result is wrapped in a holder whose scale is always 0 and title always null;
        // only validity and the bundle data carry information.
        callRewardVideoRewardVerify(new CustomDataHolder() {
            @Override
            public final boolean isEnabled() {
                return isRewardValid;
            }

            @Override
            public final float getScale() {
                return 0.0f;
            }

            @Override
            public final String getTitle() {
                return null;
            }

            @Override
            public final Map getCustomData() {
                // Each call copies the bundle into a new HashMap; a null bundle or an exception
                // while copying gives null.
                if (bundle != null) {
                    try {
                        HashMap hashMap = new HashMap();
                        for (String next : bundle.keySet()) {
                            hashMap.put(next, bundle.get(next));
                        }
                        return hashMap;
                    } catch (Throwable th) {
                        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!hfuDvtupnEbub!gbjm-") + th);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void receiveBidResult(boolean z, double d, int i, Map<String, Object> map) {
        // The base class handles the bid result first; the code below only adds the SDK win notice
        // and logging.
        super.receiveBidResult(z, d, i, map);
        try {
            // On a win only the SDK is notified, with no info map; the price d is only logged, and
            // on a loss the reason code i is logged and nothing else is sent.
            if (z) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!xpo!uijt!cje-qsjdf!jt!") + d);
                WMAdRewardVideo wMMRewardVideoGMAd = wmAdRewardVideo;
                if (wMMRewardVideoGMAd != null) {
                    wMMRewardVideoGMAd.sendWinNotificationWithInfo(null);
                }
                return;
            }
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mptt!uijt!cje-sfbtpo!") + i);
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("sfxbse!sfdfjwf!cje!gbjm-", new StringBuilder(), th, TAG);
        }
    }

    private void showRewardVideo(Activity activity) {
        try {
            // With no ad the call throws, the catch logs it, and no show or error callback reaches
            // the framework.
            wmAdRewardVideo.show(activity);//显示广告（务必保证调用时 Activity 不为空）
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("sfxbse!tipx!gbjm-", new StringBuilder(), th, TAG);
        }
    }

    @Override
    public void onDestroy() {//销毁广告
        // Drops the loader's reference to any pending init callback, then posts the actual destroy
        // to the UI thread.
        wmiInitCallback = null;
        SdkTaskExecutor.runOnUiThread(new DispatchRunnable3(this, (byte) 5));
    }

    private void destroyRewardVideo() {
        try {
            WMAdRewardVideo WMMRewardVideoGMAd = this.wmAdRewardVideo;
            if (WMMRewardVideoGMAd != null) {
                // The field is nulled after destroy, so later readiness checks report not ready
                // and a late onAdLoad reports a load failure.
                WMMRewardVideoGMAd.destroy();
                this.wmAdRewardVideo = null;
            }
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!eftuspz!gbjm-") + th);
        }
    }

    private Map<String, Object> readRequestIdMediaExtra() {
        try {
            WMAdRewardVideo wMMRewardVideoGMAd = this.wmAdRewardVideo;
            // The ad's request id is parsed into the extra map; with no ad a null id is passed,
            // and any exception yields null so callers fall back to the stored map.
            return DimenUtils.parseMediaExtra(wMMRewardVideoGMAd == null ? null : wMMRewardVideoGMAd.getRequestId());
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!sfrvftuJe!sfbe!gbjm-") + th);
            return null;
        }
    }

    public boolean isClientBidding() {
        // Client bidding holds only when the bidding type is 1; it decides whether onAdLoad reads
        // the ad's ECPM.
        return getBiddingType() == 1;
    }
}
