/*
 * Bridges a mediation SDK's custom interstitial slot to a WMAdInterstitial ad. load keeps the
 * application context and hands the slot settings to the ad worker thread. There,
 * applyConfigAndLoad copies the mute, interaction and size options into fields, and
 * loadInterstitialAd calls doLoadAd either at once or after SDK init through InitCallback. This
 * loader is also the ad's listener, so load, show, click, close and failure events are forwarded
 * to the mediation callbacks. The wmAdInterstitial field is shared by worker-thread readiness
 * checks, UI-thread show and destroy tasks, and the listener callbacks, so each of these paths
 * checks it for null or catches errors.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.AdReadyTask;
import unnamed.AppListCheckTask;
import unnamed.AppUtils2;
import unnamed.DimenUtils;
import unnamed.DispatchRunnable3;
import unnamed.ExtraBoolParser;
import unnamed.LoadAdTask;
import unnamed.MediaInfoCallback;
import unnamed.SdkInitializer;
import unnamed.StringDecoder;

public class WMInterstitialLoader extends MediationCustomInterstitialLoader implements XAdInterstitialListener, MediaInfoCallback {

    private static final String TAG = "WMInterstitialLoader";
    /**
     * Taken from the slot's accepted image size; doLoadAd passes the size to the builder only when
     * both sides are positive.
     */
    private int adHeight;
    private int adWidth;
    private Context applicationContext;
    /**
     * Set by doLoadAd and cleared by destroyInterstitial or onDestroy; while it is null the ad
     * reports not ready and a load callback counts as a failure.
     */
    private WMAdInterstitial wmAdInterstitial;
    /**
     * Holds the pending init callback while the SDK starts; doLoadAd clears it once loading
     * actually begins.
     */
    private InitCallback wmiInitCallback;
    /**
     * Defaults to true and is overwritten only when the slot carries mediation options.
     */
    boolean isMuted = true;
    /**
     * The three interaction flags default to true; a false value makes doLoadAd disable that
     * interaction on the slot builder.
     */
    private boolean interactionShake = true;
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    // Entry points used by the tasks run on the worker and UI threads.
    public static void runShowAd(WMInterstitialLoader loader, Activity activity) {
        loader.showAdInternal(activity);
    }

    public static MediationConstant.AdIsReadyStatus getReadyStatus(WMInterstitialLoader loader) {
        return loader.currentReadyStatus();
    }

    public static void runApplyConfigAndLoad(WMInterstitialLoader loader, AdSlot adSlotConfig, MediationCustomServiceConfig adLoadParams) {
        loader.applyConfigAndLoad(adSlotConfig, adLoadParams);
    }

    public static void runDestroyInterstitial(WMInterstitialLoader loader) {
        loader.destroyInterstitial();
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness is read on the ad worker thread, so the calling thread blocks on the result
        // for at most 500 ms.
        FutureTask futureTask = new FutureTask(new AdReadyTask(this, (byte) 1));
        SdkTaskExecutor.runOnAdWorker(futureTask);
        try {
            // A timeout, an interrupt or a task exception lands in the catch block, and a null
            // result also maps to not ready, so callers only ever get one of the two statuses.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = (MediationConstant.AdIsReadyStatus) futureTask.get(500L, TimeUnit.MILLISECONDS);
            return adIsReadyStatus != null ? adIsReadyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable th) {
            String str = TAG;
            AppUtils2.logThrowableWithMessage("joufstujujbm!jtSfbezDpoejujpo!gbjm-", new StringBuilder(), th, str);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlotConfig, MediationCustomServiceConfig adLoadParams) {
        String str = TAG;
        AdapterLogUtils.release_d(str, StringDecoder.decode("joufstujujbm!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // A null context fails right away on the calling thread, and no worker task is scheduled.
        if (context == null) {
            AdapterLogUtils.e(str, StringDecoder.decode("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        // The application context is kept, not the passed one, because it is later handed to SDK
        // initialisation, which may outlive an activity.
        this.applicationContext = context.getApplicationContext();
        // The rest of the configuration and the load run on the ad worker thread, so load returns
        // without waiting for them.
        SdkTaskExecutor.runOnAdWorker(new LoadAdTask(this, adSlotConfig, adLoadParams, (byte) 21));
    }

    public void loadInterstitialAd(MediationCustomServiceConfig adLoadParams) {
        boolean initialized = SdkInitializer.initialized;
        String str = TAG;
        // When the static initialised flag is already set, loading goes straight to doLoadAd;
        // otherwise it waits for init.
        if (initialized) {
            AdapterLogUtils.release_d(str, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(adLoadParams);
            return;
        }
        AdapterLogUtils.release_d(str, StringDecoder.decode("nn!beo!joju///"));
        // The callback carries the same load params, so onSuccess resumes doLoadAd with them and
        // onFail reports a load failure.
        this.wmiInitCallback = new InitCallback(adLoadParams);
        SdkInitializer.getInstance().initSdk(StringDecoder.decode("XNJoufstujujbmMpbefs"), this.applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, this.wmiInitCallback);
    }

    public void doLoadAd(MediationCustomServiceConfig adLoadParams) {
        try {
            this.wmiInitCallback = null;
            String str = adLoadParams.getAdnNetworkSlotId();
            // A null or empty slot id fails the load before any ad object is built.
            if (TextUtils.isEmpty(str)) {
                AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-tmpuJe!jt!ovmm"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!ovmm"));
                return;
            }
            WMAdSlot.Builder mute = new WMAdSlot.Builder().setSlotId(str).setMuted(this.isMuted);
            if (!this.interactionShake) {
                mute.disableInteractions(WMAdSlot.Interaction.SHAKE);
            }
            if (!this.interactionSwipe) {
                mute.disableInteractions(WMAdSlot.Interaction.SWIPE);
            }
            if (!this.interactionTwist) {
                mute.disableInteractions(WMAdSlot.Interaction.TWIST);
            }
            // Both sides must be positive; for example 600 x 0 leaves the SDK's default size in
            // place.
            if (this.adWidth > 0 && this.adHeight > 0) {
                mute.setAdSize(this.adWidth, this.adHeight);
            }
            this.wmAdInterstitial = new WMAdInterstitial(mute.builder());
            // Passing this loader as the listener means the result arrives through onAdRequest or
            // onNoAd.
            this.wmAdInterstitial.load(this);
        } catch (Throwable th) {
            String str2 = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("joufstujujbm!mpbe!gbjm-fssps!"));
            sb.append(th);
            AdapterLogUtils.w(str2, sb.toString());
            // Any exception while building or loading is reported as a load failure, with the
            // exception text appended.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("fssps!") + th);
        }
    }

    private void applyConfigAndLoad(AdSlot adSlotConfig, MediationCustomServiceConfig adLoadParams) {
        Map<String, Object> hashMap;
        try {
            MediationAdSlot extraInfo = adSlotConfig.getMediationAdSlot();
            // Without mediation options, the muted flag keeps its previous value and a null map
            // goes to the parser for all three interaction keys.
            if (extraInfo != null) {
                this.isMuted = extraInfo.isMuted();
                hashMap = extraInfo.getExtraObject();
            } else {
                hashMap = null;
            }
            // Each flag is parsed from the extras map under its own key; the map may be null when
            // the slot has no mediation options.
            this.interactionShake = ExtraBoolParser.parseBoolean(StringDecoder.decode("TIBLF"), hashMap);
            this.interactionSwipe = ExtraBoolParser.parseBoolean(StringDecoder.decode("TXJQF"), hashMap);
            this.interactionTwist = ExtraBoolParser.parseBoolean(StringDecoder.decode("UXJTU"), hashMap);
            this.adWidth = adSlotConfig.getImgAcceptedWidth();
            this.adHeight = adSlotConfig.getImgAcceptedHeight();
            String str = TAG;
            AdapterLogUtils.d(str, StringDecoder.decode("joufstujujbm!beTmpuTj{f!") + this.adWidth + StringDecoder.decode("!y!") + this.adHeight + StringDecoder.decode("-jtNvufe!") + this.isMuted);
            // Loading continues on the same worker thread, after the fields above have been set.
            loadInterstitialAd(adLoadParams);
        } catch (Throwable th) {
            String str2 = TAG;
            AppUtils2.logThrowableWithMessage("joufstujujbm!mpbe!gbjm-", new StringBuilder(), th, str2);
            // getMessage can be null, in which case the failure carries no message.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, th.getMessage());
        }
    }

    @Override
    public void onAdRequest() {
        // This callback is treated as load success and reports the price and extras to the
        // mediation SDK.
        AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!poBeSfrvftu"));
        // If the ad was destroyed before this callback arrived, the success is turned into a load
        // failure.
        if (this.wmAdInterstitial == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-xnBeJoufstujujbm!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("XNBeJoufstujujbm!jt!ovmm"));
            return;
        }
        try {
            Map<String, Object> createRequestIdMediaExtra = createRequestIdMediaExtra();
            double d = 0.0d;
            // A price is reported only for client bidding; a negative eCPM becomes 0, for example
            // -1.0 gives 0.0 and 3.5 stays 3.5.
            if (isClientBidding()) {
                double eCPM = this.wmAdInterstitial.getECPM();
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!mpbe!tvddftt!") + eCPM);
                if (!(eCPM < 0.0d)) {
                    d = eCPM;
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!mpbe!tvddftt"));
            }
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("joufstujujbm!nfejbFyusb!lfzt!"));
            // A null extras map, returned when reading the request id throws, is logged with
            // alternate text instead of a key set.
            sb.append(createRequestIdMediaExtra == null ? (Object) StringDecoder.decode("fnquz") : (Object) createRequestIdMediaExtra.keySet());
            AdapterLogUtils.release_d(TAG, sb.toString());
            // The bidding flag is re-read here, and the extras map may be null.
            DimenUtils.reportLoadSuccess(this, isClientBidding(), d, createRequestIdMediaExtra);
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("joufstujujbm!mpbe!gbjm-", new StringBuilder(), th, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, th.toString());
        }
    }

    @Override
    public void onNoAd(String str) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!poOpBe-") + str);
        // The SDK's no-ad message is passed through unchanged as the failure text.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, str);
    }

    @Override
    public void onAdDownloadSuccess() {
        // Download results are only logged and change no state.
        AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!poBeEpxompbeTvddftt"));
    }

    @Override
    public void onAdDownloadFail(String str) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!poBeEpxompbeGbjm-") + str);
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poFyqptvsf"));
        // Exposure is the point at which the mediation SDK is told the interstitial was shown.
        callInterstitialShow();
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poDmjdl"));
        callInterstitialAdClick();
    }

    @Override
    public void onExposureFailed(String str) {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poFyqptvsfGbjmfe"));
        // A failed exposure is reported through the load-failure callback, with the SDK's message
        // appended.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("joufstujujbm!fyqptvsfGbjmfe!") + str);
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poBeDmptf"));
        callInterstitialClosed();
    }

    @Override
    public void onDestroy() {
        // The field is cleared at once on the calling thread, before the UI-thread task scheduled
        // next runs.
        this.wmAdInterstitial = null;
        SdkTaskExecutor.runOnUiThread(new DispatchRunnable3(this, (byte) 4));
    }

    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding; every other type is treated as non-bidding.
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean z, double d, int i, Map<String, Object> map) {
        // The superclass sees the result first; after that, only a win with a live ad sends a
        // notification, and a loss is just logged with its reason code.
        super.receiveBidResult(z, d, i, map);
        try {
            if (z) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!xpo!uijt!cje-qsjdf!jt!") + d);
                if (this.wmAdInterstitial != null) {
                    // The win notification is sent with null info.
                    this.wmAdInterstitial.sendWinNotificationWithInfo(null);
                    return;
                }
                return;
            }
            String str = TAG;
            AdapterLogUtils.release_d(str, StringDecoder.decode("joufstujujbm!mptt!uijt!cje-sfbtpo!") + i);
        } catch (Throwable th) {
            String str2 = TAG;
            AppUtils2.logThrowableWithMessage("joufstujujbm!sfdfjwf!cje!sftvmu!gbjm-", new StringBuilder(), th, str2);
        }
    }

    private void showAdInternal(Activity activity) {
        try {
            // Runs on the UI thread; a failure here is only logged, and no mediation callback is
            // made.
            this.wmAdInterstitial.show(activity);
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!tipx!gbjm-") + th);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Blocks for up to 500 ms on the readiness check; if the ad is not ready, nothing is
        // scheduled and the call just logs and returns.
        if (isReadyCondition() != MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!tipx!gbjm-be!jt!opu!sfbez\""));
            return;
        }
        SdkTaskExecutor.runOnUiThread(new AppListCheckTask(this, activity, (byte) 5));
    }

    private MediationConstant.AdIsReadyStatus currentReadyStatus() {
        // Not ready when no ad exists or the ad says it is not ready.
        return (this.wmAdInterstitial == null || !this.wmAdInterstitial.isReady()) ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    private Map<String, Object> createRequestIdMediaExtra() {
        try {
            // The request id is null when no ad exists, and buildRequestExtras receives it in
            // either case.
            String requestId = this.wmAdInterstitial == null ? null : this.wmAdInterstitial.getRequestId();
            return DimenUtils.buildRequestExtras(requestId);
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!sfrvftuJe!sfbe!gbjm-") + th);
            return null;
        }
    }

    private void destroyInterstitial() {
        try {
            if (this.wmAdInterstitial != null) {
                // The field is cleared only after destroy returns; if destroy throws, the
                // reference is kept and the error is logged.
                this.wmAdInterstitial.destroy();
                this.wmAdInterstitial = null;
            }
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!eftuspz!gbjm-") + th);
        }
    }

    /**
     * Inner class, so its callbacks act on the enclosing loader that started initialisation.
     */
    public class InitCallback implements WMAdSdk.IInitCallback {
        public final MediationCustomServiceConfig params;

        public InitCallback(MediationCustomServiceConfig adLoadParams) {
            this.params = adLoadParams;
        }

        @Override
        public final void onSuccess() {
            AdapterLogUtils.d(WMInterstitialLoader.TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeQpqvqBe*"));
            WMInterstitialLoader.this.doLoadAd(this.params);
        }

        @Override
        public final void onFail(int i, String str) {
            WMInterstitialLoader.this.callLoadFail(WMGMAdapterConstant.LOAD_ERROR, str);
        }
    }
}
