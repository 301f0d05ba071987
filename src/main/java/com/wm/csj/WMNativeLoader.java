/*
 * Wraps an ad SDK's express and native ads as a custom native loader for a mediation framework.
 * load checks the context, stores the slot and mute flag, then hands the callback to a worker
 * task. startExpressLoad leads to loadExpressNativeAd, which either calls doLoadAd at once or
 * first initializes the SDK and lets InitCallback call it. doLoadAd picks the express or native
 * path and reads sizes and options into fields. The listeners of loadExpressAd and loadNativeAd
 * wrap each result in an adapter and report it through callLoadSuccess or callLoadFail.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import talnobex.adapter.ExpressAdAdapter;

import unnamed.AppListCheckTask;
import unnamed.AppUtils2;
import unnamed.DimenUtils;
import unnamed.ExtraBoolParser;
import unnamed.SdkInitializer;
import unnamed.StringDecoder;
import unnamed.WmNativeAdAdapter;

/**
 * One instance serves one load at a time: the fields are written during a load and read later by
 * SDK listener callbacks, so a second load on the same instance overwrites what pending callbacks
 * see.
 */
public class WMNativeLoader extends MediationCustomNativeLoader {
    private static final String TAG = "WMNativeLoader";

    private AdSlot mAdSlot;
    private Context applicationContext;
    /**
     * Package-private and initially true; load only overwrites it when the slot carries mediation
     * options, so otherwise the value from an earlier load is kept.
     */
    boolean isMuted = true;
    /**
     * Filled only on the express path by truncating the slot's float width to int, for example
     * 320.7 becomes 320.
     */
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;
    private String slotId;

    /**
     * Filled only on the native path, from the slot's accepted image size.
     */
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    /**
     * These three default to true and are reassigned from the slot extras on every express load;
     * each false value disables that gesture in the built slot.
     */
    private boolean interactionShake = true;
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    /**
     * Created inside success callbacks; the click, exposure and render callbacks check for null
     * because they may fire before this is set.
     */
    private ExpressAdAdapter wmExpressAd;
    private WmNativeAdAdapter wmNativeAd;

    private WMAdNativeExpress wmAdNativeExpress;

    private WMAdNativePot wmAdNativePot;

    /** Native 类 requestId，在 onAdRequest 回调时记录，加载成功后再指派到广告适配器 */
    private volatile String nativeRequestId;

    /**
     * Bridges SDK initialization back into the load flow: success goes on to doLoadAd with the
     * saved callback, failure ends the load.
     */
    public class InitCallback implements WMAdSdk.IInitCallback{
        public final MediationCustomServiceConfig loadCallback;
        public InitCallback(MediationCustomServiceConfig loadCallback){
            this.loadCallback = loadCallback;
        }
        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeObujwfBe*"));
            doLoadAd(loadCallback);
        }

        @Override
        public void onFail(int errCode, String errMessage) {
            // An init failure is reported as a load failure with the SDK's message; no retry is
            // attempted.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, errMessage);
        }

    }

    /**
     * Holds the pending init callback while initialization runs; doLoadAd and onDestroy set it
     * back to null.
     */
    private InitCallback wmiInitCallback;

    @Override
    public void load(Context context, AdSlot adSlotConfig, MediationCustomServiceConfig loadCallback) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // Cleared first so that a request id cached by an earlier native load cannot be attached
        // to this load's ad.
        nativeRequestId = null;
        // A null context ends the load at once, before any slot field is touched.
        if (context == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        this.mAdSlot = adSlotConfig;
        // The application context, not the caller's, is kept because it is passed later to SDK
        // initialization.
        this.applicationContext = context.getApplicationContext();

        // Without mediation options, isMuted is not reset and keeps its last value, which starts as
        // true.
        if (mAdSlot.getMediationAdSlot() != null) {
            isMuted = mAdSlot.getMediationAdSlot().isMuted();
        }
        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!jtNvufe!") + isMuted);
        // Further work runs on the SDK's ad worker thread rather than the caller's thread; the
        // task receives this loader and the callback.
        SdkTaskExecutor.runOnAdWorker(new AppListCheckTask(this, loadCallback, (byte) 6));
    }

    @Override
    public void onDestroy() {
        // Drops the init callback and cached request id; loaded ads and SDK objects stay
        // referenced.
        wmiInitCallback = null;
        nativeRequestId = null;
    }

    /**
     * True only when the framework's bidding type equals 1; both success paths use it to decide
     * whether to attach an eCPM price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Called either directly when the SDK is ready or from InitCallback.onSuccess; any exception
     * is turned into a load failure.
     */
    public void doLoadAd(MediationCustomServiceConfig loadCallback){
        try {
            wmiInitCallback = null;
            // 2.校验广告位id
            slotId = loadCallback.getAdnNetworkSlotId();
            // A null or empty network slot id ends the load with a failure and no SDK request.
            if (TextUtils.isEmpty(slotId)) {
                AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-tmpuJe!jt!fnquz"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!fnquz"));
                return;
            }
            // Express rendering is checked first, so a slot that reports both express and native
            // is loaded as express.
            if (isExpressRender()) {
                // 3.获取广告位配置
                expressViewAcceptedWidth = (int) mAdSlot.getExpressViewAcceptedWidth();
                expressViewAcceptedHeight = (int) mAdSlot.getExpressViewAcceptedHeight();
                AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!beTmpuTj{f!") + expressViewAcceptedWidth + StringDecoder.decode("!y!") + expressViewAcceptedHeight);

                // Extras are null when the slot has no mediation options; the parser receives that
                // null as is.
                Map<String, Object> extras = (mAdSlot.getMediationAdSlot() == null)? null : mAdSlot.getMediationAdSlot().getExtraObject();
                interactionShake = ExtraBoolParser.parseBoolean(StringDecoder.decode("TIBLF"),extras);
                interactionSwipe = ExtraBoolParser.parseBoolean(StringDecoder.decode("TXJQF"),extras);
                interactionTwist = ExtraBoolParser.parseBoolean(StringDecoder.decode("UXJTU"), extras);
                // 4.加载Express广告
                loadExpressAd();
                return;
            }

            if (isNativeAd()) {
                imageAcceptedWidth = mAdSlot.getImgAcceptedWidth();
                imageAcceptedHeight = mAdSlot.getImgAcceptedHeight();
                AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!beTmpuTj{f!") + imageAcceptedWidth + StringDecoder.decode("!y!") + imageAcceptedHeight);
                // 4.加载原生广告
                loadNativeAd();
                return;
            }

            // Reached only when the slot is neither express nor native.
            AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-volopxo!sfoefs!uzqf"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("volopxo!sfoefs!uzqf"));
        } catch (Throwable e) {
            AppUtils2.logThrowableWithMessage("obujwf'fyqsftt!mpbe!gbjm-", new StringBuilder(), e, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-") + e);
        }
    }

    /**
     * Static entry point that lets outside code start the load on a given loader.
     */
    public static void startExpressLoad(WMNativeLoader receiver, MediationCustomServiceConfig loadCallback) {
        receiver.loadExpressNativeAdSafely(loadCallback);
    }

    /**
     * Wraps the load so that an exception thrown while starting initialization becomes a load
     * failure instead of escaping to the caller.
     */
    private void loadExpressNativeAdSafely(MediationCustomServiceConfig loadCallback) {
        try {
            loadExpressNativeAd(loadCallback);
        } catch (Throwable e) {
            AppUtils2.logThrowableWithMessage("obujwf'fyqsftt!mpbe!gbjm-", new StringBuilder(), e, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    public void loadExpressNativeAd(MediationCustomServiceConfig loadCallback) {
        // A process-wide flag: once set, later loads skip initialization and go straight to
        // doLoadAd.
        if(SdkInitializer.initialized){
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(loadCallback);
        }else {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!joju///"));
            // Kept in a field so the callback object stays referenced while initialization is
            // running.
            wmiInitCallback = new InitCallback(loadCallback);
            SdkInitializer.getInstance().initSdk(StringDecoder.decode("XNObujwfMpbefs"), this.applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    public void loadExpressAd() {
        try {
            AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!mpbejoh"));
            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(slotId);
            // Accepts zero, so a width of 0 and height of 250 is still passed as 0 x 250; the
            // native path needs both values above zero.
            if (expressViewAcceptedWidth >= 0 && expressViewAcceptedHeight >= 0) {
                builder.setAdSize(expressViewAcceptedWidth, expressViewAcceptedHeight);
            }

            builder.setMuted(isMuted);
            if (!interactionShake) {
                builder.disableInteractions(WMAdSlot.Interaction.SHAKE);
            }

            if (!interactionSwipe) {
                builder.disableInteractions(WMAdSlot.Interaction.SWIPE);
            }

            if(!interactionTwist){
                builder.disableInteractions(WMAdSlot.Interaction.TWIST);
            }

            // builder() produces the final slot; mute and the disabled gestures are fixed at this
            // point.
            wmAdNativeExpress = new WMAdNativeExpress(builder.builder());
            wmAdNativeExpress.load(new XAdNativeExpressListener() {

                @Override
                public void onAdRequest() {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poBeSfrvftu"));
                    try {
                        ArrayList ads = new ArrayList<>();
                        wmExpressAd = new ExpressAdAdapter(wmAdNativeExpress);
                        if (isClientBidding()) {
                            // bidding模式
                            double price = wmAdNativeExpress.getECPM();
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("fyqsftt!mpbe!tvddftt!") + price);
                            if (price < 0) {
                                price = 0;
                            }
                            wmExpressAd.setBiddingPrice(price);
                        } else {
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("fyqsftt!mpbe!tvddftt"));
                        }

                        // The request id is attached before the ad is handed to the framework, so
                        // the extra info is present when success is reported.
                        applyExpressRequestIdMediaExtra(wmExpressAd);
                        ads.add(wmExpressAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        AppUtils2.logThrowableWithMessage("fyqsftt!poBeSfrvftu!gbjm-", new StringBuilder(), e, TAG);
                        // Reports getMessage, which may be null, unlike the outer catch that uses
                        // toString.
                        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onNoAd(String s) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!poOpBe-") + s);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, s);
                }

                @Override
                public void onRenderFailed(String s) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poSfoefsGbjmfe!") + s);
                    // A render failure is reported through callLoadFail even though success was
                    // already reported from onAdRequest.
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("poSfoefsGbjmfe!") + s);
                }

                @Override
                public void onRenderSuccess(View view, int width, int height) {
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poSfoefsTvddftt"));
                        // Hands the rendered view and its pixel size to the adapter that was
                        // reported earlier.
                        wmExpressAd.setExpressView(view, width, height);
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!poSfoefsTvddftt!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onClick() {
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poDmjdl"));
                        wmExpressAd.callAdClick();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!poDmjdl!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onExposure() {
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poFyqptvsf"));
                        wmExpressAd.callAdShow();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!poFyqptvsf!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onADIsVideo(boolean isVideo) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!jtWjfxObujwf!") + isVideo);
                }

                @Override
                public void onAdDownloadSuccess() {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!poBeEpxompbeTvddftt"));
                }

                @Override
                public void onAdDownloadFail(String s) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!poBeEpxompbeGbjm"));
                }
            });

        } catch (Throwable e) {
            AppUtils2.logThrowableWithMessage("fyqsftt!mpbe!gbjm-", new StringBuilder(), e, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    /**
     * Same shape as the express path, but success waits for onNativePresent, which delivers the ad
     * response.
     */
    public void loadNativeAd() {
        try {
            AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!mpbejoh"));
            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(slotId);
            // The size is set only when both sides are positive; a missing size stays 0 and is
            // skipped.
            if (imageAcceptedWidth > 0 && imageAcceptedHeight > 0) {
                builder.setAdSize(imageAcceptedWidth, imageAcceptedHeight);
            }

            wmAdNativePot = new WMAdNativePot(builder.builder());
            wmAdNativePot.load(new XAdNativePotListener() {

                @Override
                public void onAdRequest() {
                    // Only caches the request id here; success is reported later in
                    // onNativePresent.
                    cacheNativeRequestId();
                }

                @Override
                public void onNoAd(String s) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!poOpBe-") + s);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, s);
                }

                @Override
                public void onNativePresent(NativeWMResponse nativeWMResponse) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poObujwfQsftfou"));
                    try {
                        ArrayList ads = new ArrayList<>();
                        // The adapter gets the mute flag read during load, along with the SDK
                        // object and the response.
                        wmNativeAd = new WmNativeAdAdapter(wmAdNativePot, isMuted, nativeWMResponse);
                        applyNativeRequestIdMediaExtra(wmNativeAd);
                        if (isClientBidding()) {
                            // bidding模式
                            double price = wmAdNativePot.getECPM();
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("obujwf!mpbe!tvddftt!") + price);
                            // Negative eCPM is clamped to zero, as on the express path.
                            if (price < 0) {
                                price = 0;
                            }
                            wmNativeAd.setBiddingPrice(price);
                        } else {
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("obujwf!mpbe!tvddftt"));
                        }
                        ads.add(wmNativeAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        AppUtils2.logThrowableWithMessage("obujwf!poObujwfQsftfou!gbjm-", new StringBuilder(), e, TAG);
                        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onClick() {
                    if (wmNativeAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poDmjdl"));
                        wmNativeAd.callAdClick();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf!poDmjdl!gbjm-XNObujwfBe!jt!ovmm"));
                    }
                }

                @Override
                public void onExposure() {
                    if (wmNativeAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poFyqptvsf"));
                        wmNativeAd.callAdShow();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf!poFyqptvsf!gbjm-XNObujwfBe!jt!ovmm"));
                    }
                }

                @Override
                public void onAdDownloadFail(String fail) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poBeEpxompbeGbjm"));
                }

                @Override
                public void onAdDownloadSuccess() {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poBeEpxompbeTvddftt"));
                }
            });
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("obujwf!mpbe!gbjm-", new StringBuilder(), th, TAG);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, th.getMessage());
        }
    }

    /**
     * Reads the id from the current native SDK object; a read failure leaves the cache null
     * instead of aborting the load.
     */
    private void cacheNativeRequestId() {
        try {
            nativeRequestId = wmAdNativePot == null ? null : wmAdNativePot.getRequestId();
        } catch (Throwable e) {
            nativeRequestId = null;
            AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!sfrvftuJe!sfbe!gbjm-") + e);
        }
    }

    private void applyExpressRequestIdMediaExtra(ExpressAdAdapter expressAd) {
        try {
            String requestId = wmAdNativeExpress == null ? null : wmAdNativeExpress.getRequestId();
            // The helper may return null, for example when there is no id, and then no extra info
            // is set.
            HashMap<String, Object> requestId2 = DimenUtils.buildRequestIdMap(requestId);
            if (expressAd != null && requestId2 != null) {
                expressAd.setMediaExtraInfo(requestId2);
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!sfrvftuJe!sfbe!gbjm-") + e);
        }
    }

    /**
     * Prefers the id cached at request time, and when it is null or empty falls back to asking the
     * SDK object again.
     */
    private void applyNativeRequestIdMediaExtra(WmNativeAdAdapter nativeAd) {
        try {
            String rid = nativeRequestId;
            if (TextUtils.isEmpty(rid) && wmAdNativePot != null) {
                rid = wmAdNativePot.getRequestId();
            }
            HashMap<String, Object> requestId = DimenUtils.buildRequestIdMap(rid);
            if (nativeAd != null && requestId != null) {
                nativeAd.setMediaExtraInfo(requestId);
            }
        } catch (Throwable e) {
            // Errors are only logged, so a missing request id never blocks the success report.
            AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!sfrvftuJe!sfbe!gbjm-") + e);
        }
    }
}
