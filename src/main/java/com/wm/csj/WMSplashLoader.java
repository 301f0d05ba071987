/*
 * Adapts a splash ad from a second ad SDK to the mediation SDK's custom splash loader. A load call
 * saves the application context and moves to the ad worker thread. There, applyConfigAndLoad
 * copies the mute flag, the interaction flags and the size from the AdSlot into fields, and
 * loadSplashAd starts the SDK first if it is not yet initialized. doLoadAdInternal then builds a
 * WMAdSlot and loads it with this loader as the listener, and the listener callbacks are turned
 * into the mediation layer's load, show, click and dismiss calls. The shared fields wmAdSplashAd
 * and wmiInitCallback link loading, readiness checks, showing and destruction.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdSplashAd;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.DimenUtils;
import unnamed.AppUtils2;
import unnamed.MediaInfoCallback;
import unnamed.ExtraBoolParser;
import unnamed.StringDecoder;
import unnamed.SdkInitializer;

/**
 * Acts as both the mediation-side loader and the ad SDK's splash listener, so one instance carries
 * a single request from configuration through display.
 */
public class WMSplashLoader extends MediationCustomSplashLoader implements XAdSplashListener, MediaInfoCallback {


    private static final String TAG = "WMSplashLoader";

    /**
     * Application context kept for SDK initialization; it is set in load before any worker task
     * runs.
     */
    private Context applicationContext;
    // splash ad
    private WMAdSplashAd wmAdSplashAd;
    // init callback
    private SplashInitCallback wmiInitCallback;
    /**
     * -1 means no size; doLoadAdInternal passes a size only when both dimensions are positive.
     */
    private int adWidth = -1;
    private int adHeight = -1;

    /**
     * Defaults to muted and is overwritten only when the AdSlot carries mediation options.
     */
    boolean isMuted = true;

    /**
     * Each interaction stays enabled unless its flag is false, in which case doLoadAdInternal
     * disables it on the slot.
     */
    private boolean interactionShake = true;
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    /**
     * 请求广告
     */
    private void doLoadAdInternal(MediationCustomServiceConfig request) {
        // Dropping the init callback makes any pending SplashInitCallback fail its identity check,
        // so a late SDK init success cannot start a second load.
        wmiInitCallback = null;
        String slotId = request.getAdnNetworkSlotId();
        // An empty slot id fails before any ad object is created, so wmAdSplashAd keeps whatever
        // it held before.
        if (TextUtils.isEmpty(slotId)) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("tqmbti!mpbe!gbjm-tmpuJe!jt!fnquz"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!fnquz"));
            return;
        }

        WMAdSlot.Builder builder = new WMAdSlot.Builder()
                .setSlotId(slotId);

        // Both sides must be positive: for example, 1080 by 0 leaves the size unset and lets the
        // SDK choose.
        if (adWidth > 0 && adHeight > 0) {
            builder.setAdSize(adWidth, adHeight);
        }

        if (!interactionShake) {
            builder.disableInteractions(WMAdSlot.Interaction.SHAKE);
        }
        if (!interactionSwipe) {
            builder.disableInteractions(WMAdSlot.Interaction.SWIPE);
        }
        if (!interactionTwist) {
            builder.disableInteractions(WMAdSlot.Interaction.TWIST);
        }

        builder.setMuted(isMuted);

        // Any failure while reading the custom JSON, such as malformed text, is only logged as a
        // warning, and the load goes on without ext data.
        String extData = request.getCustomAdapterJson();
        try {
            JSONObject jsonObject = new JSONObject(extData);
            String ownUid = jsonObject.optString(StringDecoder.decode("xnUjumf"), "");
            String ownMediaId = jsonObject.optString(StringDecoder.decode("xnEftd"), "");
            // Ext data is attached only when both JSON values are non-empty.
            if (!TextUtils.isEmpty(ownUid) && !TextUtils.isEmpty(ownMediaId)) {
                HashMap<String, String> map = new HashMap<>();
                builder.setExt(map);
            }
        } catch (Throwable throwable) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("tqmbti!dvtupn!ebub!sfbe!gbjm-") + throwable);
        }

        WMAdSlot wmAdSlot = builder.builder();
        // The new ad replaces the field, and load(this) routes all later XAdSplashListener
        // callbacks back to this loader.
        wmAdSplashAd = new WMAdSplashAd(wmAdSlot);
        wmAdSplashAd.load(this);
    }


    /**
     * Runs on the ad worker thread, and any throwable during configuration becomes a load failure.
     */
    private void applyConfigAndLoad(AdSlot adSlotConfig, MediationCustomServiceConfig request) {
        try {
            Map<String, Object> extMap = null;
            MediationAdSlot extraInfo = adSlotConfig.getMediationAdSlot();

            // Without mediation options, isMuted keeps its current value, which is true unless an
            // earlier load changed it.
            if (extraInfo != null) {
                isMuted = extraInfo.isMuted();
                extMap = extraInfo.getExtraObject();
            }
            // With no mediation options, extMap stays null and each interaction flag takes
            // whatever ExtraBoolParser returns for a null map.
            interactionShake = ExtraBoolParser.parseBoolean((StringDecoder.decode("TIBLF")), extMap);
            interactionSwipe = ExtraBoolParser.parseBoolean((StringDecoder.decode("TXJQF")), extMap);
            interactionTwist = ExtraBoolParser.parseBoolean((StringDecoder.decode("UXJTU")), extMap);

            // Accepted image dimensions of zero or below leave the ad unsized later, because of
            // the positive-size check in doLoadAdInternal.
            adWidth = adSlotConfig.getImgAcceptedWidth();
            adHeight = adSlotConfig.getImgAcceptedHeight();

            AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!beTmpuTj{f!") + adWidth + StringDecoder.decode("!y!")
                    + adHeight + StringDecoder.decode("-jtNvufe!") + isMuted);
            // Continues synchronously on the same worker thread, so initialization or the ad
            // request starts only after the fields above are set.
            loadSplashAd(request);
        } catch (Throwable throwable) {
            AppUtils2.logThrowableWithMessage("tqmbti!mpbe!gbjm-", new StringBuilder(), throwable, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, throwable.toString());
        }
    }

    /**
     * Shared by the direct path and the init callback, so an exception from either path reaches
     * the mediation layer as a load failure.
     */
    public void doLoadAd(MediationCustomServiceConfig request) {
        try {
            doLoadAdInternal(request);
        } catch (Throwable throwable) {
            AppUtils2.logThrowableWithMessage("tqmbti!epMpbeBe!gbjm-", new StringBuilder(), throwable, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tqmbti!mpbe!gbjm!") + throwable);
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on the IO worker, and the caller waits for its result.
        FutureTask<MediationConstant.AdIsReadyStatus> futureTask = new FutureTask<>(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                if (wmAdSplashAd != null && wmAdSplashAd.isReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        SdkTaskExecutor.runOnIoWorker(futureTask);
        try {
            // Waits at most 500 ms; a timeout, an interruption or a task exception falls to the
            // catch block and reports not ready, and a timed-out task is not cancelled.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = futureTask.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Throwable throwable) {
            AppUtils2.logThrowableWithMessage("tqmbti!jtSfbezDpoejujpo!gbjm-", new StringBuilder(), throwable, TAG);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    // Entry points used by the tasks run on the worker and UI threads.
    public static void runApplyConfigAndLoad(WMSplashLoader loader, AdSlot adSlotConfig, MediationCustomServiceConfig request) {
        loader.applyConfigAndLoad(adSlotConfig, request);
    }

    public static void runShowAd(WMSplashLoader loader, ViewGroup viewGroup) {
        loader.showAdInto(viewGroup);
    }

    public static void runDestroySplashAd(WMAdSplashAd wmAdSplashAd) {
        destroySplashAd(wmAdSplashAd);
    }

    @Override
    public void load(Context context, AdSlot adSlotConfig, MediationCustomServiceConfig request) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("tqmbti!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // A null context fails at once, before any worker task is scheduled.
        if (context == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("tqmbti!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tqmbti!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        applicationContext = context.getApplicationContext();

        // Configuration and loading are moved off the caller's thread onto the ad worker.
        SdkTaskExecutor.runOnAdWorker(() -> applyConfigAndLoad(adSlotConfig, request));
    }

    public void loadSplashAd(MediationCustomServiceConfig request) {
        // some SDK Ads should be init
        if (SdkInitializer.initialized) {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(request);
        } else {
            // First init and then load the ad
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!joju///"));
            // Each new callback replaces the previous one, so only the latest request passes the
            // identity check in SplashInitCallback.onSuccess.
            wmiInitCallback = new SplashInitCallback(request);
            SdkInitializer.getInstance().initSdk(StringDecoder.decode("XNTqmbtiMpbefs"),
                    applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    @Override
    public void onAdRequest() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("tqmbti!poBeSfrvftu"));

        // Without an ad object there is nothing to price, so the load is failed instead.
        if (wmAdSplashAd == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("tqmbti!mpbe!gbjm-tqmbtiBe!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("TqmbtiBe\u5e7b\u8abb\ufffd"));
            return;
        }
        try {
            //创建数据埋点
            final Map<String, Object> mediaExtra = createRequestIdMediaExtra();

            // The price stays 0 unless client bidding is on; a negative SDK price such as -1 is
            // clamped to 0.
            double ecpm = 0.0;
            if (isClientBidding()) {
                ecpm = wmAdSplashAd.getECPM();
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("tqmbti!mpbe!tvddftt!") + ecpm);
                if (ecpm < 0) {
                    ecpm = 0;
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("tqmbti!mpbe!tvddftt"));
            }

            // mediaExtra may be null when reading the request id failed; it is passed on as it is.
            DimenUtils.reportLoadSuccess(this, isClientBidding(), ecpm, mediaExtra);

        } catch (Throwable throwable) {
            AppUtils2.logThrowableWithMessage("tqmbti!mpbe!gbjm-", new StringBuilder(), throwable, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, throwable.toString());
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base class sees the result first; after that, a win notifies the ad with no extra
        // info, and a loss is only logged.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("tqmbti!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (wmAdSplashAd != null) {
                    wmAdSplashAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("tqmbti!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable throwable) {
            AppUtils2.logThrowableWithMessage("tqmbti!sfdfjwf!cje!sftvmu!gbjm-", new StringBuilder(), throwable, TAG);
        }
    }

    /**
     * Static and parameter-driven, so it can destroy an instance that onDestroy has already
     * detached from the field.
     */
    private static void destroySplashAd(WMAdSplashAd wmAdSplashAd) {
        try {
            if (wmAdSplashAd != null) {
                wmAdSplashAd.destroy();
            }
        } catch (Throwable throwable) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("tqmbti!eftuspz!gbjm-") + throwable);
        }
    }

    /**
     * Runs on the UI thread; a missing container or ad is only logged, and no mediation callback
     * is sent.
     */
    private void showAdInto(ViewGroup viewGroup) {
        try {
            if (viewGroup == null || wmAdSplashAd == null) {
                String errorMsg;
                if (wmAdSplashAd == null) {
                    errorMsg = "tqmbti!tipx!gbjm-!xnBeTqmbtiBe!jt!ovmm";
                } else {
                    errorMsg = "tqmbti!tipx!gbjm-!wjfxHspvq!jt!ovmm";
                }
                AdapterLogUtils.e(TAG, StringDecoder.decode(errorMsg));
                return;
            }
            // Clears the container so that the splash view is its only child.
            viewGroup.removeAllViews();
            wmAdSplashAd.show(viewGroup);
        } catch (Throwable throwable) {
            AppUtils2.logThrowableWithMessage("tqmbti!tipx!gbjm-", new StringBuilder(), throwable, TAG);
        }
    }

    /**
     * Returns null when the request id or the media extra cannot be read, and the request id is
     * null when no ad exists.
     */
    private Map<String, Object> createRequestIdMediaExtra() {
        try {
            String requestId = wmAdSplashAd == null ? null : wmAdSplashAd.getRequestId();
            return DimenUtils.createMediaExtra(requestId);
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("tqmbti!sfrvftuJe!sfbe!gbjm-") + e);
        }
        return null;
    }

    public boolean isClientBidding() {
        // Only bidding type 1 counts as client bidding; for example, type 0 uses the non-bidding
        // path with a price of 0.
        return getBiddingType() == 1;
    }

    /**
     * An inner, non-static class, so it reads and compares the outer loader's wmiInitCallback.
     */
    public class SplashInitCallback implements WMAdSdk.IInitCallback {
        public final MediationCustomServiceConfig request;

        public SplashInitCallback(MediationCustomServiceConfig request) {
            this.request = request;
        }

        @Override
        public final void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeTqmbtiBe*"));
            // A callback that was replaced by a newer load, or cleared by doLoadAdInternal or
            // onDestroy, returns without loading.
            if (wmiInitCallback != this) {
                return;
            }
            doLoadAd(request);
        }

        @Override
        public final void onFail(int errorCode, String errorMsg) {
            // An init failure becomes a load failure that carries the SDK's message; the error
            // code is not passed on.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, errorMsg);
        }
    }

    /**
     * 广告显示时成功的回调
     */
    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("tqmbti!poFyqptvsf"));
        // Exposure is the signal the mediation layer receives as a splash show.
        callSplashAdShow();
    }

    /**
     * 广告显示时失败的回调
     */
    @Override
    public void onExposureFailed(String errCode) {
        AdapterLogUtils.d(TAG, StringDecoder.decode("tqmbti!poFyqptvsfGbjmfe") + errCode);
        // A display failure is reported through the load-failure path, with the SDK error code
        // added to the message.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("fyqptvsfGbjmfe!") + errCode);
    }

    /**
     * 广告被点击的回调
     */
    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("tqmbti!poDmjdl"));
        callSplashAdClicked();
    }

    /**
     * 广告没有的回调
     */
    @Override
    public void onNoAd(String s) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("tqmbti!poOpBe-") + s);
        //广告平台未返回广告
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, s);
    }

    /**
     * 广告消失的回调
     */
    @Override
    public void onAdDismissed() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("tqmbti!poBeEjtnjttfe"));
        callSplashAdDismiss();
    }

    /**
     * 广告素材下载失败的回调
     */
    @Override
    public void onAdDownloadFail(String s) {
        // Creative download failures are only logged and do not fail the load.
        AdapterLogUtils.w(TAG, StringDecoder.decode("tqmbti!poBeEpxompbeGbjm"));
    }

    /**
     * 广告素材下载成功的回调
     */
    @Override
    public void onAdDownloadSuccess() {
        // Download success is only logged; load success is reported from onAdRequest.
        AdapterLogUtils.w(TAG, StringDecoder.decode("tqmbti!poBeEpxompbeTvddftt"));

    }

    @Override
    public void showAd(ViewGroup container) {
        // Blocks the calling thread for up to 500 ms in isReadyCondition, then posts the display
        // to the UI thread only when the ad is ready.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            SdkTaskExecutor.runOnUiThread(() -> showAdInto(container));
        } else {
            AdapterLogUtils.e(TAG, StringDecoder.decode("tqmbti!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the callback stops a pending init success from loading after destruction.
        wmiInitCallback = null;
        WMAdSplashAd temp = wmAdSplashAd;
        if (temp != null) {
            // The field is cleared right away so that later readiness checks and shows find no ad,
            // while the captured reference is destroyed on the UI thread.
            wmAdSplashAd = null;
            SdkTaskExecutor.runOnUiThread(() -> destroySplashAd(temp));
        }
    }
}
