/*
 * Drives one rewarded video ad from load to close. The constructor creates a BidAdapter as the
 * loader, load() asks AdFactory for a platform ad and starts it, and that ad reports back through
 * onEvent. onEvent updates the shared responded, ready and clicked flags, reports bids, exposures
 * and clicks through the bidding helper, and forwards results to the listener. show() sets
 * showPending, so that the next matching reward video activity to resume gets the tracking view
 * and overlay attached. destroy() releases the ad, the bidding helper, the overlay and the
 * activity callback registration.
 */
package com.talnobex.qy.rewardvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.qy.core.base.BaseAdController;
import com.talnobex.qy.core.common.ActivityCallbackRegistry;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdConfig;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.builder.AdEvent;
import com.talnobex.qy.core.platform.AdController;
import com.talnobex.qy.core.platform.AdLoadEvent;
import com.talnobex.qy.core.report.ErrorReporter;
import com.talnobex.qy.factory.AdContainerManager;
import com.talnobex.qy.factory.AdFactory;
import com.talnobex.qy.bid.AdBiddingImpl;
import com.talnobex.qy.bid.BidAdapter;
import com.talnobex.qy.ui.QYRewardVideoPortraitActivity;

import unnamed.AppUtils;

public class RewardVideoController extends BaseAdController implements AdEventListener {
    public AdController ad;
    public View container;
    /**
     * Set by show() and cleared by load() and by onActivityResumed after attaching, so only an
     * activity resumed after a show() call is treated as the ad's screen.
     */
    public boolean showPending = false;

    public RewardVideoController(Activity activity, AdRequest request) {
        super(activity, request);
        this.loader = new BidAdapter(activity, request);
    }


    /**
     * Returns false when there is no activity, or when the loader's request limit check fails, in
     * which case notifyRequestLimited runs first; load() stops on false.
     */
    private boolean isReadyToShow() {
        if (activity == null) {
            return false;
        }

        if (!loader.checkRequestLimit()) {
            notifyRequestLimited();

            return false;
        }

        return true;
    }

    /**
     * Builds a fresh platform ad from config on every call and wires the loader in as its bid
     * listener. If the factory returns null, nothing is loaded and the listener gets a 102 event
     * with code 20087 instead.
     */
    private void requestAd() {
        ad = AdFactory.createAd(activity, config);

        if (ad != null) {
            if (loader != null) {
                loader.setBidListener(ad);
            }

            // The root listener must be set before load() so that the 100/101/102 responses of
            // this load reach onEvent.
            ad.setRootEventListener(this);
            ad.setDownloadConfirmListener(downloadListener);

            ad.load();
        } else {
            if (listener != null) {
                listener.onEvent(new AdEvent(102)
                        .withConfig(config)
                        .withError(20087, "\u672a\u5339\u914d\u5230\u5f53\u524d\u6240\u8bf7\u6c42\u7684\u5e73\u53f0\u5e7f\u544a,\u8bf7\u68c0\u67e5aar\u662f\u5426\u5df2\u5bfc\u5165")
                        .build());
            }
        }
    }

    /**
     * Replaces any earlier bidding helper with a new one built on the controller's activity. The
     * container is the resumed activity's decor view, or the helper's own root view when the
     * argument is null. The view is cast to ViewGroup before binding.
     */
    private void attachView(Activity activity) {
        if (bidding != null) {
            bidding.destroy();
            bidding = null;
        }

        bidding = new AdBiddingImpl(this.activity, 2, config);
        container = activity != null ? activity.getWindow().getDecorView() : bidding.getRootView();

        bidding.bindContainer((ViewGroup) container);
        if (bidding != null) {
            bidding.startTracking();
        }

        // The overlay is added only when the ad reports a positive duration; with no ad
        // getVideoDuration gives 0 and the overlay is skipped.
        if (getVideoDuration() > 0) {
            AdContainerManager.getInstance().attach((ViewGroup) container, config.overlayType, config.overlayData);
        }
    }

    /**
     * Dispatches on the response type code. Codes not listed here, such as 207, are ignored, and
     * so is a null response.
     */
    @Override
    public void onEvent(AdResponse response) {
        if (response != null) {
            switch (response.getType()) {
                case 100:
                    if (loader != null) {
                        loader.onRequestStart();
                    }
                    break;
                // Registers for activity callbacks first so onActivityResumed can catch the ad's
                // screen later. If loader or ad is null, the event stops here without reaching the
                // listener.
                case 101:
                    ActivityCallbackRegistry.getInstance().register(this);

                    if (loader != null) {
                        if (ad != null) {
                            responded = true;

                            loader.buildSimpleReport(1, ad.getECPM());

                            ad.setSubEventListener(listener);

                            // The loader decides whether this fill counts as ready; with ready
                            // false, load() and show() both refuse until a later 101 or 102 sets
                            // it again.
                            ready = loader.resolveStatus();

                            // A rejected fill destroys the ad and reports a 102 with code 20011 in
                            // place of the loaded event.
                            if (!ready) {
                                ad.destroy();

                                if (listener != null) {
                                    listener.onEvent(new AdEvent(102)
                                            .withConfig(response.getConfig())
                                            .withError(20011, "\u6ca1\u6709\u5e7f\u544a\u586b\u5145")
                                            .build());
                                }
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }

                    if (listener != null) {
                        AppUtils.sendFromBuilder(response, new AdEvent(101), listener);
                    }
                    break;
                // Sets ready as well as responded so a failed load still lets load() be called
                // again; the bid is cancelled and the failure reported with 0 before the listener
                // hears of it.
                case 102:
                    if (loader != null) {
                        responded = true;
                        ready = true;

                        loader.cancelBid();
                        loader.reportFailure(response.getError(), 0);

                        if (listener != null) {
                            listener.onEvent(new AdEvent(102)
                                    .withConfig(response.getConfig())
                                    .withError(response.getError())
                                    .build());
                        }
                    }
                    break;
                // Restarts tracking on the current bidding helper, if any, and forwards 103.
                case 103:
                    if (bidding != null) {
                        bidding.startTracking();
                    }

                    if (listener != null) {
                        AppUtils.sendResult(103, listener);
                    }
                    break;
                case 104:
                    if (bidding != null && ad != null) {
                        // The exposure report takes the ad's eCPM twice and the loader's bid
                        // price, e.g. an ad eCPM of 500 with a bid of 450 gives (500, 500, 450).
                        String rlt = bidding.buildExposureReport(response.getPayload(), ad.getECPM(), ad.getECPM(), getECPM());

                        if (loader != null) {
                            loader.applyBidPrice();
                        }

                        if (listener != null) {
                            // The listener gets 104 directly only when reportExposure returns
                            // false.
                            if (!bidding.reportExposure(rlt)) {
                                AppUtils.sendResult(104, listener);
                            }
                        }
                    } else {
                        // This local config shadows the field. When the bidding helper or the ad
                        // is missing and errorReportFlag is 1, code 40006 is sent with both
                        // references in the message.
                        AdConfig config = response.getConfig();

                        if (config != null) {
                            if (config.errorReportFlag == 1) {
                                new ErrorReporter(config.adSourceId, config.adSlotId, 40006, "\u89c6\u56fe\u66dd\u5149\u5931\u8d25!t:" + bidding + ",p:" + ad).send();
                            }
                        }
                    }
                    break;
                case 105:
                    if (bidding != null) {
                        // Marking the click stops the video completion report at 206.
                        clicked = true;

                        String rlt = bidding.buildClickReport(response.getPayload());

                        if (listener != null) {
                            if (!bidding.reportClick(rlt)) {
                                AppUtils.sendResult(105, listener);
                            }
                        }
                    }
                    break;
                // The bidding helper is destroyed but the field keeps its reference, so a later
                // event such as 206 still calls into it.
                case 106:
                    if (bidding != null) {
                        bidding.destroy();
                    }

                    AdContainerManager.getInstance().clear();

                    if (listener != null) {
                        AppUtils.sendResult(106, listener);
                    }
                    break;
                case 107:
                    if (listener != null) {
                        AppUtils.sendResult(107, listener);
                    }
                    break;
                case 201:
                    if (listener != null) {
                        AppUtils.sendResult(201, listener);
                    }
                    break;
                // Completion is passed to the bidding helper only when no click was seen; the
                // overlay is attached again using the field config and the current container.
                case 206:
                    if (bidding != null && !clicked) {
                        bidding.onVideoComplete();
                    }

                    AdContainerManager.getInstance().attach((ViewGroup) container, config.overlayType, config.overlayData);

                    if (listener != null) {
                        AppUtils.sendResult(206, listener);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads only after the previous request has settled, that is, with both responded and ready
     * true; otherwise it only logs.
     */
    @Override
    public void load() {
        if (responded && ready) {
            super.load();

            if (!isReadyToShow()) {
                return;
            }

            // Cleared so that a resume left over from an earlier show() does not attach views for
            // the new ad.
            showPending = false;

            requestAd();
        } else {
            AdLogger.log("reward video \u2500\u2500\u2500\u2500> Please wait for the ad to return before loading again!");
        }
    }

    /**
     * Requires a settled, ready load and an existing ad. showPending is set before ad.show() so
     * the ad's activity is recognised when it resumes.
     */
    @Override
    public void show() {
        if (responded && ready) {
            if (ad != null) {
                showPending = true;

                ad.show();
                return;
            }
        }
        AdLogger.log("reward video error \u2500\u2500\u2500\u2500> Please wait for the ad to return before it show!");
    }

    /**
     * Unregistering from the callback registry stops any further onActivityResumed handling for
     * this controller.
     */
    @Override
    public void destroy() {
        super.destroy();

        container = null;

        if (ad != null) {
            ad.destroy();
            ad = null;
        }

        if (bidding != null) {
            bidding.destroy();
            bidding = null;
        }

        AdContainerManager.getInstance().clear();

        ActivityCallbackRegistry.getInstance().unregister(this);
    }

    @Override
    public int getECPM() {
        // The loader's bid price, or 0 when there is no loader.
        return loader != null ? loader.getBidPrice() : 0;
    }

    @Override
    public int getVideoDuration() {
        return ad != null ? ad.getVideoDuration() : 0;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatchLoadEvent(AdLoadEvent event) {
        if (ad != null) {
            ad.dispatchLoadEvent(event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    /**
     * Matching uses contains on the class name, so any name containing for example
     * "LandscapeADActivity" counts. The first match after show() attaches views and unregisters,
     * so later resumes are ignored.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // Reward video activities of the supported ad platforms and of this SDK
        if (showPending
                && (activity.getClass().getName().contains("RewardvideoPortraitADActivity")
                || activity.getClass().getName().contains("RewardvideoLandscapeADActivity")
                || activity.getClass().getName().contains("PortraitADActivity")
                || activity.getClass().getName().contains("LandscapeADActivity")
                || activity.getClass().getName().contains("MobRewardVideoActivity")
                || activity.getClass().getName().contains("TTRewardVideoActivity")
                || activity.getClass().getName().contains("TTRewardExpressVideoActivity")
                || activity.getClass().getName().contains("TTBaseVideoActivity")
                || activity.getClass().getName().contains("Stub_Standard_Activity")
                || activity.getClass().getName().contains("Stub_Standard_Activity_T")
                || activity.getClass().getName().contains("Stub_Standard_Portrait_Activity")
                || activity.getClass().getName().contains("KsRewardVideoActivity")
                || activity.getClass().getName().contains("RewardVideoPlayActivity")
                || activity instanceof QYRewardVideoPortraitActivity
        )) {
            attachView(activity);

            showPending = false;

            ActivityCallbackRegistry.getInstance().unregister(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Stopping this SDK's own portrait activity destroys the whole controller. The overlay is
     * cleared on every stop reported while the controller is registered.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);

        if (activity instanceof QYRewardVideoPortraitActivity) {
            destroy();
        }

        AdContainerManager.getInstance().clear();
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }
}
