/*
 * Wraps one native ad response and its pot ad as a mediation native ad. The constructor copies
 * title, description, icon, action text, interaction type, app info and image or video sizes from
 * the response's base info, and attaches a download listener for download ads. Download progress
 * state sits in fileSize, downloadedBytes and appName. The listener callbacks and notifyProgress
 * share this state. getAdView builds and caches a video view, registerContainer and onDestroy post
 * their work to the UI thread, and isReadyCondition waits at most 500 ms for a task on the ad
 * worker.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoBean;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Adapts one native ad response to the mediation native ad. All callbacks to the host go through eventBridge
 * as SparseArray messages, and those messages stop once destroyed is set.
 */
public class WmNativeAdAdapter extends MediationCustomNativeAd {
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = StringDecoder.decode("XNObujwfBe");
    /**
     * Filled only by obtainMediaView for video material. isRegisteredView checks that this view
     * sits below the container.
     */
    public View cachedView;
    /**
     * Volatile because onDestroy writes it on the caller's thread, while the download and video
     * callbacks read it from whatever thread the SDK uses.
     */
    public volatile boolean destroyed;
    /**
     * Total package size in bytes, or -1 when unknown. It is set only from the download app info
     * in the constructor.
     */
    public long fileSize;
    /**
     * Bytes downloaded, or -1 when unknown. The started, progress and finished callbacks update
     * it.
     */
    public long downloadedBytes;
    public String appName;
    /**
     * Passed as the silence option when the video view is built.
     */
    public boolean muted;
    public IWMAppDownloadListener downloadListener;
    public WMVideoListener videoListener;
    public WMAdNativePot potAd;
    public NativeWMResponse response;

    /**
     * Any Throwable thrown while building the view is logged and turned into null, so the host
     * never receives an exception from this call.
     */
    @Override
    public final View getAdView() {
        String str = TAG;
        try {
            return obtainMediaView();
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("obujwf!hfuWjefpWjfx!gbjm-", new StringBuilder(), th, str);
            return null;
        }
    }

    @Override
    public final void onDestroy() {
        // The flag is set before the cleanup is posted. Any callback that checks it after this
        // point sends nothing, even before the cleanup task has run on the UI thread.
        this.destroyed = true;
        SdkTaskExecutor.runOnUiThread(new NativeAdCleanupTask(this));
    }

    @Override
    public final void registerContainer(ViewGroup viewGroup, List list, List list2, List list3) {
        String str = TAG;
        AdapterLogUtils.w(str, StringDecoder.decode("sfhjtufsWjfx!nfejbBeDpoubjofs!>!") + viewGroup);
        // The binding runs later on the UI thread, so the container is not yet bound when this
        // method returns. The three lists are passed as given.
        SdkTaskExecutor.runOnUiThread(new AdContainerBinder(this, viewGroup, list, list2, list3));
    }

    /**
     * Field defaults are assigned first and the listeners built before the metadata step. muted
     * starts as true and is then replaced by the parameter. Metadata is copied only when a pot ad
     * is given. A null response then throws inside the try and is only logged.
     */
    public WmNativeAdAdapter(WMAdNativePot wMAdNativePot, boolean muted, NativeWMResponse nativeWMResponse) {
        this.fileSize = -1L;
        this.downloadedBytes = -1L;
        this.appName = "";
        this.muted = true;
        this.downloadListener = new IWMAppDownloadListener() {
            @Override
            public final void onDownloadPaused() {
                // Both values are read before the destroyed check. The message carries the total,
                // the downloaded bytes, an empty string and the app name.
                long size = WmNativeAdAdapter.this.fileSize;
                long downloaded = WmNativeAdAdapter.this.downloadedBytes;
                if (WmNativeAdAdapter.this.destroyed) {
                    return;
                }
                try {
                    String str = WmNativeAdAdapter.this.appName;
                    if (WmNativeAdAdapter.this.eventBridge != null) {
                        SparseArray sparseArray = new SparseArray();
                        com.badlogic.gdx.math.d.k(8158, sparseArray, -99999987, -99999985, Void.class);
                        // Keys 8062 and 8063 hold the total and downloaded bytes, the same keys
                        // notifyProgress uses.
                        sparseArray.put(8062, size);
                        sparseArray.put(8063, downloaded);
                        sparseArray.put(8066, "");
                        sparseArray.put(8056, str);
                        WmNativeAdAdapter.this.eventBridge.apply(sparseArray);
                    }
                } catch (Throwable th) {
                    AdapterLogUtils.w(WmNativeAdAdapter.TAG, StringDecoder.decode("obujwf!epxompbe!qbvtfe!dbmmcbdl!gbjm-") + th);
                }
            }

            @Override
            public final void onDownloadResumed() {
                WmNativeAdAdapter wmNativeAdAdapter = WmNativeAdAdapter.this;
                wmNativeAdAdapter.notifyProgress(wmNativeAdAdapter.fileSize, WmNativeAdAdapter.this.downloadedBytes);
            }

            @Override
            public final void onDownloadDialogDismiss() {
            }

            @Override
            public final void onDownloadDialogShow() {
            }

            @Override
            public final void onDownloadStarted() {
                WmNativeAdAdapter wmNativeAdAdapter = WmNativeAdAdapter.this;
                long size = wmNativeAdAdapter.fileSize;
                // The download count starts at 0 only when the total is known; otherwise both
                // values stay unknown, and the host receives -1 for each.
                wmNativeAdAdapter.downloadedBytes = size > 0 ? 0L : -1L;
                wmNativeAdAdapter.notifyProgress(size, wmNativeAdAdapter.downloadedBytes);
            }

            @Override
            public final void onDownloadFinished() {
                WmNativeAdAdapter wmNativeAdAdapter = WmNativeAdAdapter.this;
                // downloadedBytes is set to the total even when destroyed, before the guard, so an
                // unknown total leaves it at -1.
                long finished = wmNativeAdAdapter.downloadedBytes = wmNativeAdAdapter.fileSize;
                if (WmNativeAdAdapter.this.destroyed) {
                    return;
                }
                try {
                    String str = WmNativeAdAdapter.this.appName;
                    if (WmNativeAdAdapter.this.eventBridge != null) {
                        SparseArray sparseArray = new SparseArray();
                        // Unlike the paused and failed messages, this one has no 8063 entry; the
                        // finished count travels under 8062.
                        sparseArray.put(-99999987, 8155);
                        sparseArray.put(-99999985, Void.class);
                        sparseArray.put(8062, finished);
                        sparseArray.put(8066, "");
                        sparseArray.put(8056, str);
                        WmNativeAdAdapter.this.eventBridge.apply(sparseArray);
                    }
                } catch (Throwable th) {
                    AdapterLogUtils.w(WmNativeAdAdapter.TAG, StringDecoder.decode("obujwf!epxompbe!gjojtife!dbmmcbdl!gbjm-") + th);
                }
            }

            @Override
            public final void onDownloadFailed() {
                long size = WmNativeAdAdapter.this.fileSize;
                long downloaded = WmNativeAdAdapter.this.downloadedBytes;
                if (WmNativeAdAdapter.this.destroyed) {
                    return;
                }
                try {
                    String str = WmNativeAdAdapter.this.appName;
                    if (WmNativeAdAdapter.this.eventBridge != null) {
                        SparseArray sparseArray = new SparseArray();
                        com.badlogic.gdx.math.d.k(8157, sparseArray, -99999987, -99999985, Void.class);
                        sparseArray.put(8062, size);
                        sparseArray.put(8063, downloaded);
                        sparseArray.put(8066, "");
                        sparseArray.put(8056, str);
                        WmNativeAdAdapter.this.eventBridge.apply(sparseArray);
                    }
                } catch (Throwable th) {
                    AdapterLogUtils.w(WmNativeAdAdapter.TAG, StringDecoder.decode("obujwf!epxompbe!gbjmfe!dbmmcbdl!gbjm-") + th);
                }
            }

            @Override
            public final void handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
            }

            @Override
            public final void onProgressUpdate(int percent) {
                long size = WmNativeAdAdapter.this.fileSize;
                // An unknown or zero total makes the downloaded count unknown instead of computing
                // from a percent.
                if (size <= 0) {
                    WmNativeAdAdapter.this.downloadedBytes = -1L;
                } else {
                    // The percent is clamped to 0..100. For example, size 1000050 at 37% gives
                    // 10000·37 + (50·37)/100 = 370000 + 18 = 370018, the exact product rounded
                    // down.
                    long max = Math.max(0L, Math.min(100L, Long.valueOf(percent).longValue()));
                    // split the multiplication to avoid overflow on large sizes
                    WmNativeAdAdapter.this.downloadedBytes = ((size / 100) * max) + (((size % 100) * max) / 100);
                }
                WmNativeAdAdapter wmNativeAdAdapter = WmNativeAdAdapter.this;
                wmNativeAdAdapter.notifyProgress(wmNativeAdAdapter.fileSize, WmNativeAdAdapter.this.downloadedBytes);
            }
        };
        // Each non-empty video callback sends a message only while not destroyed and with a bridge
        // present; onStop sends nothing.
        this.videoListener = new WMVideoListener() {
            @Override
            public final void onStop() {
            }

            @Override
            public final void onComplete() {
                if (!WmNativeAdAdapter.this.destroyed && WmNativeAdAdapter.this.eventBridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.badlogic.gdx.math.d.k(8118, sparseArray, -99999987, -99999985, Void.class);
                    WmNativeAdAdapter.this.eventBridge.apply(sparseArray);
                }
            }

            @Override
            public final void onError(String str) {
                // The error code is always WMGMAdapterConstant.LOAD_ERROR, whatever the message;
                // str is forwarded unchanged.
                int errorCode = WMGMAdapterConstant.LOAD_ERROR;
                if (!WmNativeAdAdapter.this.destroyed && WmNativeAdAdapter.this.eventBridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.badlogic.gdx.math.d.k(8117, sparseArray, -99999987, -99999985, Void.class);
                    com.badlogic.gdx.math.d.l(errorCode, sparseArray, 8014, 8015, str);
                    WmNativeAdAdapter.this.eventBridge.apply(sparseArray);
                }
            }

            @Override
            public final void onStart() {
                if (!WmNativeAdAdapter.this.destroyed && WmNativeAdAdapter.this.eventBridge != null) {
                    SparseArray sparseArray = new SparseArray();
                    com.badlogic.gdx.math.d.k(8145, sparseArray, -99999987, -99999985, Void.class);
                    WmNativeAdAdapter.this.eventBridge.apply(sparseArray);
                }
            }
        };
        this.potAd = wMAdNativePot;
        this.response = nativeWMResponse;
        this.muted = muted;
        if (wMAdNativePot != null) {
            setExpressAd(false);
            String str = TAG;
            try {
                AdBaseInfo baseInfo = this.response.getBaseInfo();
                setTitle(baseInfo.getTitle());
                setDescription(baseInfo.getDesc());
                setIconUrl(baseInfo.getIconURL());
                // Download ads get interaction type 4 and the download listener. Every other
                // interaction type gets type 3, no listener and no app info.
                switch (baseInfo.getInteractionType()) {
                    case DOWNLOAD: {
                        setActionText(StringDecoder.decode("\u8b0c\u63b4\u5e4c\u9fbe"));
                        setInteractionType(4);
                        // The listener is attached only if not yet destroyed and both objects are
                        // present. If attaching fails, only a log entry is written and the
                        // metadata copy continues.
                        if (!this.destroyed) {
                            NativeWMResponse nativeWMResponse2 = this.response;
                            if (nativeWMResponse2 != null && this.downloadListener != null) {
                                try {
                                    nativeWMResponse2.setAppDownloadListener(this.downloadListener);
                                } catch (Throwable th) {
                                    AdapterLogUtils.w(str, StringDecoder.decode("obujwf!tfu!epxompbe!mjtufofs!gbjm-") + th);
                                }
                            }
                        }
                        AdBaseInfo.WMDownloadAppInfo downloadAppInfo = baseInfo.getDownloadAppInfo();
                        if (downloadAppInfo != null) {
                            // appName falls back to "" for progress messages, but setSource and
                            // the app info receive the raw value, which may be null.
                            this.appName = downloadAppInfo.getAppName() != null ? downloadAppInfo.getAppName() : "";
                            setSource(downloadAppInfo.getAppName());
                            MediationNativeAdAppInfo appInfo = new MediationNativeAdAppInfo();
                            appInfo.setAppName(downloadAppInfo.getAppName());
                            appInfo.setFunctionDescUrl(downloadAppInfo.getAppDescUrl());
                            appInfo.setAuthorName(downloadAppInfo.getAppDeveloper());
                            appInfo.setVersionName(downloadAppInfo.getAppVersion());
                            appInfo.setPermissionsUrl(downloadAppInfo.getPermissionUrl());
                            appInfo.setPrivacyAgreement(downloadAppInfo.getPrivacyUrl());
                            long appSize = downloadAppInfo.getAppSize();
                            // the reported size is in KB; clamp before converting to bytes
                            long sizeBytes;
                            // For example, 2048 gives 2048 << 10 = 2097152 bytes. Every value up
                            // to the threshold shifts without leaving the long range, and anything
                            // larger maps to Long.MAX_VALUE.
                            if (appSize <= 0) {
                                sizeBytes = 0L;
                            } else if (appSize > 9007199254740991L) {
                                sizeBytes = Long.MAX_VALUE;
                            } else {
                                sizeBytes = appSize << 10;
                            }
                            // A non-positive size leaves fileSize at -1, which the progress math
                            // treats as unknown, while the reported package size is 0.
                            this.fileSize = sizeBytes > 0 ? sizeBytes : -1L;
                            appInfo.setPackageSizeBytes(sizeBytes);
                            setNativeAdAppInfo(appInfo);
                        }
                        break;
                    }
                    default:
                        setActionText(StringDecoder.decode("\u7826\u874c\u9c27\u7106"));
                        setInteractionType(3);
                        break;
                }
                switch (baseInfo.getMaterialType()) {
                    // The single image URL takes priority over the first entry of the list. With
                    // neither, the break skips both the image mode and the image size.
                    case NORMAL: {
                        if (!TextUtils.isEmpty(baseInfo.getImageUrl())) {
                            setAdImageMode(3);
                            setImageUrl(baseInfo.getImageUrl());
                        } else if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                            setAdImageMode(3);
                            setImageUrl(baseInfo.getImageUrls().get(0));
                        } else {
                            break;
                        }
                        setImageWidth(baseInfo.getPictureWidth());
                        setImageHeight(baseInfo.getPictureHeight());
                        break;
                    }
                    case HTML:
                    // Video sizes come from the video dimensions first. The picture dimensions are
                    // the fallback and then also fill the image size; with neither, only a log
                    // entry is written. The image mode is 5 in every case.
                    case VIDEO: {
                        if (!TextUtils.isEmpty(baseInfo.getImageUrl())) {
                            setImageUrl(baseInfo.getImageUrl());
                        } else if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                            setImageUrl(baseInfo.getImageUrls().get(0));
                        }
                        if (baseInfo.getVideoWidth() > 0) {
                            setVideoWidth(baseInfo.getVideoWidth());
                        } else if (baseInfo.getPictureWidth() > 0) {
                            setVideoWidth(baseInfo.getPictureWidth());
                            setImageWidth(baseInfo.getPictureWidth());
                        } else {
                            AdapterLogUtils.e(str, StringDecoder.decode("obujwf!wjefp!xjeui!tj{f!jowbmje"));
                        }
                        if (baseInfo.getVideoHeight() > 0) {
                            setVideoHeight(baseInfo.getVideoHeight());
                        } else if (baseInfo.getPictureHeight() > 0) {
                            setVideoHeight(baseInfo.getPictureHeight());
                            setImageHeight(baseInfo.getPictureHeight());
                        } else {
                            AdapterLogUtils.w(str, StringDecoder.decode("obujwf!wjefp!ifjhiu!tj{f!jowbmje"));
                        }
                        setAdImageMode(5);
                        break;
                    }
                    default:
                        // Any other material type gets image mode -1.
                        setAdImageMode(-1);
                        break;
                }
            } catch (Throwable th2) {
                AppUtils2.logThrowableWithMessage("obujwf!cvjmeBeCbtfJogp!gbjm-", new StringBuilder(), th2, str);
            }
        }
    }

    /**
     * Sends the total and downloaded bytes with no app name. If the bridge throws, the error is
     * logged and not passed on.
     */
    public final void notifyProgress(long size, long downloaded) {
        if (this.destroyed) {
            return;
        }
        try {
            if (this.eventBridge != null) {
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 8187);
                sparseArray.put(-99999985, Void.class);
                sparseArray.put(8062, size);
                sparseArray.put(8063, downloaded);
                this.eventBridge.apply(sparseArray);
            }
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!epxompbe!bdujwf!dbmmcbdl!gbjm-") + th);
        }
    }

    public final boolean isRegisteredView(ViewGroup viewGroup) {
        // The check goes by enum ordinal. Ordinal 0 is accepted with no view check, ordinals 1 and
        // 2 need the cached view under the container, and every other ordinal is rejected.
        int ordinal = this.response.getBaseInfo().getMaterialType().ordinal();
        if (ordinal != 0) {
            String str = TAG;
            if (ordinal != 1 && ordinal != 2) {
                AdapterLogUtils.e(str, StringDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-volopxo!nbufsjbm!uzqf"));
                return false;
            }
            View view = this.cachedView;
            if (view != null) {
                // the media view has to be attached somewhere below the container
                for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent == viewGroup) {
                        return true;
                    }
                }
            }
            AdapterLogUtils.e(str, StringDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-dbmm!hfuBeWjfx!boe!buubdi!ju!cfgpsf!sfhjtufsWjfxGpsJoufsbdujpo"));
            return false;
        }
        return true;
    }

    @Override
    public final MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Blocks the caller for up to 500 ms. A timeout, an interruption, an exception in the task
        // or a null result all give AD_IS_NOT_READY.
        FutureTask futureTask = new FutureTask(new AdReadyTask(this, (byte) 2));
        SdkTaskExecutor.runOnAdWorker(futureTask);
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = (MediationConstant.AdIsReadyStatus) futureTask.get(500L, TimeUnit.MILLISECONDS);
            return adIsReadyStatus != null ? adIsReadyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("obujwf!jtSfbezDpoejujpo!gbjm-", new StringBuilder(), th, TAG);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * A cached view is returned at once. Otherwise normal material gives null without a log entry
     * and HTML gives null with a warning. Video builds an autoplaying view, silent when muted is
     * set.
     */
    public final View obtainMediaView() {
        View videoView;
        String str = TAG;
        View view = this.cachedView;
        if (view != null) {
            return view;
        }
        if (this.response == null || this.response.getBaseInfo() == null) {
            AdapterLogUtils.e(str, StringDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-sftqpotf!ps!cbtf!jogp!jt!ovmm"));
            return null;
        }
        switch (this.response.getBaseInfo().getMaterialType()) {
            case NORMAL:
                return null;
            case HTML:
                AdapterLogUtils.w(str, StringDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-iunm!nbufsjbm!jt!votvqqpsufe"));
                return null;
            case VIDEO: {
                WMVideoOption wMVideoOption = new WMVideoOption();
                wMVideoOption.setAutoPlay(true);
                wMVideoOption.setSilence(this.muted);
                WMVideoBean buildVideoView = this.response.buildVideoView(wMVideoOption, this.videoListener);
                if (buildVideoView == null) {
                    videoView = null;
                } else {
                    videoView = buildVideoView.getVideoView();
                }
                // A failed build stores null, so the next call tries to build the view again
                // instead of returning a cached failure.
                this.cachedView = videoView;
                if (videoView == null) {
                    AdapterLogUtils.e(str, StringDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-wjfx!jt!ovmm"));
                }
                return this.cachedView;
            }
            default:
                AdapterLogUtils.e(str, StringDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-volopxo!nbufsjbm!uzqf"));
                return null;
        }
    }

    /**
     * Appends each non-null view that the list does not already contain, keeping the input order.
     * A null list leaves arrayList unchanged, and duplicates are judged by equals through
     * contains.
     */
    public static void addUniqueViews(ArrayList arrayList, List list) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                View view = (View) it.next();
                if (view != null && !arrayList.contains(view)) {
                    arrayList.add(view);
                }
            }
        }
    }

    @Override
    public final void receiveBidResult(boolean win, double price, int lossCode, Map map) {
        String str = TAG;
        try {
            if (win) {
                AdapterLogUtils.release_d(str, StringDecoder.decode("obujwf!xpo!uijt!cje-qsjdf!jt!") + price);
                WMAdNativePot wMAdNativePot = this.potAd;
                if (wMAdNativePot != null) {
                    wMAdNativePot.sendWinNotificationWithInfo((Map) null);
                }
                return;
            }
            AdapterLogUtils.release_d(str, StringDecoder.decode("obujwf!mptt!uijt!cje-sfbtpo!") + lossCode);
        } catch (Throwable th) {
            AppUtils2.logThrowableWithMessage("obujwf!sfdfjwf!cje!sftvmu!gbjm-", new StringBuilder(), th, str);
        }
    }
}
