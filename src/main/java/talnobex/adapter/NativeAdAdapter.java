/*
 * Adapts a self-rendered native ad response into the mediation SDK's custom native ad, copying
 * title, description, icon, action label, app details and image or video sizes into the adapter at
 * construction. Download and video events from the response are relayed to mediation callbacks
 * through two listener fields. When the host lays out its views, registerView moves them into a
 * container built by the response, attaches an HTML or video view for those material types, then
 * registers clicks and the show event. Readiness is checked on a thread pool with a time limit,
 * and destroy clears the shared state on the UI thread.
 */
package talnobex.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoBean;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.StringDecoder;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class NativeAdAdapter extends MediationCustomNativeAd {
    public static final String TAG = StringDecoder.decrypt("XNObujwfBe");
    /**
     * The ad and its response are both required for readiness and are cleared on destroy;
     * videoBean is set only once a video view has been built.
     */
    public WMAdNativePot adPot;
    public NativeWMResponse response;
    public WMVideoBean videoBean;

    public NativeAdAdapter(WMAdNativePot adPot, NativeWMResponse response) {
        this.adPot = adPot;
        this.response = response;
        // With a null ad the assets are not copied and setExpressAd is never called.
        if (adPot != null) {
            setExpressAd(false);
            populateFromResponse();
        }
    }

    // add ad assets to adapter
    public void populateFromResponse() {
        // Any exception, including a null response or base info, is caught and logged, so values
        // set before the failure stay and later ones are never set.
        try {
            AdBaseInfo baseInfo = response.getBaseInfo();
            setTitle(baseInfo.getTitle());
            setDescription(baseInfo.getDesc());
            setIconUrl(baseInfo.getIconURL());

            // Download ads get interaction type 4 plus app details; every other interaction type
            // gets type 3 and a different action label.
            switch (baseInfo.getInteractionType()) {
                case DOWNLOAD:
                    setActionText(StringDecoder.decrypt("\u8b0c\u63b4\u5e4c\u9fbe"));
                    setInteractionType(4);
                    AdBaseInfo.WMDownloadAppInfo app = baseInfo.getDownloadAppInfo();
                    // Without download app info the source, app info and download listener are
                    // skipped, though type 4 is still set.
                    if (app != null) {
                        setSource(app.getAppName());
                        MediationNativeAdAppInfo appInfo = new MediationNativeAdAppInfo();
                        appInfo.setAppName(app.getAppName());
                        appInfo.setFunctionDescUrl(app.getAppDescUrl());
                        appInfo.setAuthorName(app.getAppDeveloper());
                        appInfo.setVersionName(app.getAppVersion());
                        appInfo.setPermissionsUrl(app.getPermissionUrl());
                        appInfo.setPrivacyAgreement(app.getPrivacyUrl());
                        appInfo.setPackageSizeBytes(app.getAppSize());
                        setNativeAdAppInfo(appInfo);
                        // Download events are hooked up only here, so non-download ads never relay
                        // download progress.
                        registerDownloadListener();
                    }
                    break;
                default:
                    setActionText(StringDecoder.decrypt("\u7826\u874c\u9c27\u7106"));
                    setInteractionType(3);
                    break;
            }
            // HTML and VIDEO share one branch: the image URL prefers the single URL over the first
            // list entry, and each size prefers the video dimension over the picture dimension.
            switch (baseInfo.getMaterialType()) {
                case HTML:
                case VIDEO:
                    if (!TextUtils.isEmpty(baseInfo.getImageUrl())) {
                        setImageUrl(baseInfo.getImageUrl());
                    } else if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                        setImageUrl(baseInfo.getImageUrls().get(0));
                    }
                    // Example: video width 0 and picture width 720 sets both video and image width
                    // to 720; with both at zero nothing is set and an error is logged.
                    if (baseInfo.getVideoWidth() > 0) {
                        setVideoWidth(baseInfo.getVideoWidth());
                    } else if (baseInfo.getPictureWidth() > 0) {
                        setVideoWidth(baseInfo.getPictureWidth());
                        setImageWidth(baseInfo.getPictureWidth());
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decrypt("obujwf!wjefp!xjeui!tj{f!jowbmje"));
                    }
                    if (baseInfo.getVideoHeight() > 0) {
                        setVideoHeight(baseInfo.getVideoHeight());
                    } else if (baseInfo.getPictureHeight() > 0) {
                        setVideoHeight(baseInfo.getPictureHeight());
                        setImageHeight(baseInfo.getPictureHeight());
                    } else {
                        AdapterLogUtils.w(TAG, StringDecoder.decrypt("obujwf!wjefp!ifjhiu!tj{f!jowbmje"));
                    }
                    // Media ads get image mode 5 whether or not any image or size was found.
                    setAdImageMode(5);
                    break;
                case NORMAL:
                    // NORMAL ads get image mode 3 only when some image URL exists; without one
                    // this method sets no image mode at all.
                    if (!TextUtils.isEmpty(baseInfo.getImageUrl())) {
                        setAdImageMode(3);
                        setImageUrl(baseInfo.getImageUrl());
                        setImageWidth(baseInfo.getPictureWidth());
                        setImageHeight(baseInfo.getPictureHeight());
                    } else if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                        setAdImageMode(3);
                        setImageUrl(baseInfo.getImageUrls().get(0));
                        setImageWidth(baseInfo.getPictureWidth());
                        setImageHeight(baseInfo.getPictureHeight());
                    }
                    break;

                default:
                    setAdImageMode(-1);
                    break;
            }
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decrypt("obujwf!cvjmeBeCbtfJogp!gbjm-") + tr);
        }
    }

    /**
     * Hands the current value of the downloadListener field to the response; does nothing once the
     * response is gone.
     */
    public void registerDownloadListener() {
        if (response != null) {
            response.setAppDownloadListener(downloadListener);
        }
    }

    /**
     * Relays download events to mediation callbacks using zero sizes and empty strings; a progress
     * update is reported the same way as a start, and dialog and resume events are not forwarded.
     */
    public IWMAppDownloadListener downloadListener = new IWMAppDownloadListener() {

        @Override
        public void onDownloadStarted() {
            callOnDownloadActive(0, 0);
        }

        @Override
        public void onDownloadDialogShow() {

        }

        @Override
        public void onDownloadDialogDismiss() {

        }

        @Override
        public void handleDownloadDialog(DialogInterface.OnClickListener listener) {

        }

        @Override
        public void onDownloadPaused() {
            callOnDownloadPaused(0, 0, "", "");
        }

        @Override
        public void onDownloadFailed() {
            callOnDownloadFailed(0, 0, "", "");
        }

        @Override
        public void onDownloadFinished() {
            callOnDownloadFinished(0, "", "");
        }

        @Override
        public void onDownloadResumed() {

        }

        @Override
        public void onProgressUpdate(int progress) {
            callOnDownloadActive(0, 0);
        }

    };
    /**
     * Passed to buildVideoView in registerView; relays start, completion and errors under the
     * adapter's load error code, while stop is not forwarded.
     */
    public WMVideoListener videoListener = new WMVideoListener() {
        @Override
        public void onStart() {
            callVideoStart();
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onComplete() {
            callVideoCompleted();
        }

        @Override
        public void onError(String errorMsg) {
            callVideoError(WMGMAdapterConstant.LOAD_ERROR, errorMsg);
        }
    };

    /**
    * Check if the ad asset is ready
    */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future future = ThreadUtils.runOnThreadPool(() -> getReadyStatus());
        try {
            // wait up to 500 ms for the check on the thread pool
            MediationConstant.AdIsReadyStatus status = (MediationConstant.AdIsReadyStatus) future.get(500L, TimeUnit.MILLISECONDS);
            // A timeout, interruption or task failure lands in the catch and is logged; both that
            // and a null result end as not ready.
            if (status != null) {
                return status;
            }
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decrypt("obujwf!jtSfbezDpoejujpo!gbjm-") + tr);
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public final MediationConstant.AdIsReadyStatus getReadyStatus() {
        // Ready only while the ad is held and reports itself ready and a response is present, so
        // once the destroy task has run this always gives not ready.
        if (adPot != null && adPot.isReady() && response != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
    * Ad asset destroy
    */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown is posted to the UI thread, so the fields remain readable until that task runs.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adPot != null) {
                        adPot.destroy();
                        adPot = null;
                    }
                    // With the response cleared, a later registerView does nothing and readiness
                    // checks fail.
                    videoBean = null;
                    response = null;
                    downloadListener = null;
                    videoListener = null;
                } catch (Throwable tr) {
                    // If destroying the ad throws, the assignments after it are skipped and the
                    // error is only logged.
                    AdapterLogUtils.w(StringDecoder.decrypt("XNObujwfBe"), StringDecoder.decrypt("obujwf!eftuspz!gbjm-") + tr);
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraOffer) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraOffer);
        try {
            // A win sends the ad a win notice with no extra info, only while the ad is still held;
            // a loss is only logged with its reason code.
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decrypt("obujwf!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (adPot != null) {
                    /**
                     * send win notification
                     */
                    adPot.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decrypt("obujwf!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decrypt("obujwf!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    // move the container's views into the ad container and bind the media view
    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> otherViews, MediationViewBinder viewBinder) {
        super.registerView(activity, container, clickViews, creativeViews, otherViews, viewBinder);
        AdapterLogUtils.w(TAG, StringDecoder.decrypt("sfhjtufsWjfx!nfejbBeDpoubjofs!>!") + container);
        // The view work runs in a task handed to ThreadUtils, so this method may return before any
        // view has moved.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if destroy has already cleared the response.
                if (response != null) {
                    try {
                        ViewGroup adContainer = response.buildContainer();
                        // Children are taken one at a time from index 0 and removed before being
                        // re-added, because a view that still has a parent cannot join another
                        // group; each keeps its own layout params.
                        while (container.getChildCount() > 0) {
                            View view = container.getChildAt(0);
                            container.removeViewInLayout(view);
                            if (view != null) {
                                adContainer.addView(view, view.getLayoutParams());
                            }
                        }
                        // The emptied host container is cleared again, then the response binds the
                        // built container to it, so the original views now sit inside the ad
                        // container.
                        container.removeAllViews();
                        response.bindToAdContainer(container, adContainer);
                        switch (response.getBaseInfo().getMaterialType()) {
                            case HTML:
                                // The media slot is looked up in the built container by the
                                // binder's media view id and must be a FrameLayout; a missing or
                                // other view throws into the catch, skipping click registration
                                // and the show notice.
                                FrameLayout htmlLayout = (FrameLayout) adContainer.findViewById(viewBinder.mediaViewId);
                                View htmlView = response.buildHtmlView().getView();
                                htmlLayout.addView(htmlView);
                                break;
                            case VIDEO:
                                FrameLayout videoLayout = (FrameLayout) adContainer.findViewById(viewBinder.mediaViewId);
                                // The video starts automatically and muted; the returned bean is
                                // kept in videoBean, which destroy clears, and videoListener
                                // receives its events.
                                WMVideoOption videoOption = new WMVideoOption();
                                videoOption.setAutoPlay(true);
                                videoOption.setSilence(true);
                                videoBean = response.buildVideoView(videoOption, videoListener);
                                View view = videoBean.getVideoView();
                                videoLayout.addView(view);
                                break;
                            // NORMAL ads need no extra media view; unknown types are only logged
                            // and still have clicks registered.
                            case NORMAL:
                                break;
                            default:
                                AdapterLogUtils.e(StringDecoder.decrypt("XNObujwfBe"), StringDecoder.decrypt("obujwf!sfhjtufsWjfx!gbjm-volopxo!nbufsjbm!uzqf"));
                                break;
                        }
                        // Creative views are appended to the caller's click list in place so both
                        // sets are registered together; a null click list is still passed on.
                        if (clickViews != null && creativeViews != null) {
                            clickViews.addAll(creativeViews);
                        }
                        response.registerClickableViews(clickViews);
                        // The show notice is sent only if every earlier step succeeded, since any
                        // exception jumps straight to the catch.
                        response.notifyAdViewShow();
                    } catch (Throwable tr) {
                        AdapterLogUtils.e(StringDecoder.decrypt("XNObujwfBe"), StringDecoder.decrypt("obujwf!sfhjtufsWjfx!gbjm-") + tr);
                    }
                }
            }
        });
    }
}
