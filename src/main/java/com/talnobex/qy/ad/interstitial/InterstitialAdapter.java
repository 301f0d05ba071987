/*
 * Wraps one interstitial ad. It builds a controller through AdFactory, ties it to a bidding
 * loader, and turns the controller's typed responses into events for an outer listener. load()
 * sets up the bidding helper and controller. show() and showOnActivity() set pendingShow before
 * asking the controller to display, and a later type 113 response attaches the ad view to the
 * captured ad activity's decor view or else to the bidding container. The requested and adLoaded
 * flags, set by responses 101 and 102, gate show, showOnActivity and close.
 */
package com.talnobex.qy.ad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.qy.bid.AdBiddingImpl;
import com.talnobex.qy.bid.BidAdapter;
import com.talnobex.qy.core.api.ActivityLifecycle;
import com.talnobex.qy.core.api.AdController;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.base.AdBase;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.util.ActivityCallbackRegistry;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.factory.AdContainerManager;
import com.talnobex.qy.factory.AdFactory;

public class InterstitialAdapter extends AdBase implements AdEventListener, ActivityLifecycle {
    /**
     * Controller built by createView; it stays null until load gets past checkReady, and also
     * stays null when the factory returns none, so each use here checks it for null first.
     */
    public AdController interstitialView;
    /**
     * Set by onAdActivityCreated when a pending show meets a matching activity; attachView prefers
     * its decor view over the bidding container.
     */
    public Activity hostActivity;
    /**
     * View the ad was last attached to by attachView; a type 206 response attaches the container
     * to it again.
     */
    public View contentView;

    // 标记是否已调用 show，等待挂载广告视图
    public boolean pendingShow = false;

    /**
     * The loader is a BidAdapter built from the same activity and request, while the bidding
     * helper is only created later, in checkReady.
     */
    public InterstitialAdapter(Activity activity, AdRequest request) {
        super(activity, request);
        this.loader = new BidAdapter(activity, request);
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    /**
     * After the flag guard and the base load, checkReady must pass before pendingShow is cleared
     * and a new controller is built, so a failed check leaves any earlier controller untouched.
     */
    @Override
    public void load() {
        if (!requested || !adLoaded) {
            AdLogger.error("");
            return;
        }
        super.load();
        if (!checkReady()) return;

        pendingShow = false;
        createView();
    }

    @Override
    public void show() {
        if (!requested || !adLoaded) {
            AdLogger.error("interstitial error---->Please load the ad before displaying it!");
            return;
        }
        if (interstitialView != null) {
            pendingShow = true;
            interstitialView.show();
        }
    }

    @Override
    public void showOnActivity(Activity activity) {
        if (!requested || !adLoaded) {
            AdLogger.error("interstitial error---->Please load the ad before displaying it!");
            return;
        }
        if (interstitialView != null) {
            pendingShow = true;
            interstitialView.showOnActivity(activity);
        }
    }

    @Override
    public void close() {
        if (!requested || !adLoaded) {
            AdLogger.error("interstitial error---->Please load the ad before displaying it!");
            return;
        }
        if (interstitialView != null) {
            interstitialView.close();
        }
    }

    /**
     * View and activity references are dropped first, then controller and bidding helper are
     * destroyed; unregistering is needed because a type 101 response may have registered this
     * adapter for activity callbacks.
     */
    @Override
    public void destroy() {
        contentView = null;
        hostActivity = null;
        AdContainerManager.getInstance().clear();
        if (interstitialView != null) {
            interstitialView.destroy();
        }
        if (bidding != null) {
            bidding.destroy();
        }
        ActivityCallbackRegistry.getInstance().unregister(this);
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Load events are passed straight to the controller and are dropped if createView has not
     * produced one yet.
     */
    @Override
    public void onLoadEvent(AdLoadEvent loadEvent) {
        if (interstitialView != null) {
            interstitialView.onLoadEvent(loadEvent);
        }
    }

    /**
     * Called by the controller, since createView sets this adapter as its root event listener;
     * each handled type is mapped to loader, bidding and listener work, and any other type is
     * ignored.
     */
    @Override
    public void forwardEvent(AdResponse resp) {
        if (resp == null) {
            return;
        }
        switch (resp.getType()) {
            case 113:
                // Attaches only when a show is pending; see attachView.
                attachView();
                break;
            case 100:
                if (loader != null) {
                    loader.onBidEnd();
                }
                break;
            case 101:
                // Nothing happens without both a loader and a controller. Activity callbacks are
                // registered only for bidType 2 with showType 1 or 3, for example bidType 2 with
                // showType 3 registers while showType 2 does not; the bid is reported with the
                // controller's eCPM and adLoaded comes from the loader's fill result.
                if (loader != null && interstitialView != null) {
                    if (request.bidType == 2 && (request.showType == 1 || request.showType == 3)) {
                        ActivityCallbackRegistry.getInstance().register(this);
                    }
                    requested = true;
                    loader.reportBid(1, this.interstitialView.getECPM());
                    this.interstitialView.setSubEventListener(listener);
                    adLoaded = loader.hasFill();
                    // With no fill the controller is destroyed and the listener gets a 102 event
                    // with error 20011, although the controller itself answered with 101.
                    if (!adLoaded) {
                        this.interstitialView.destroy();
                        if (listener != null) {
                            listener.forwardEvent(
                                    new AdEvent(102)
                                            .setConfig(request)
                                            .setError(20011, "\u6ca1\u6709\u5e7f\u544a\u586b\u5145")
                                            .build());
                        }
                    } else {
                        if (listener != null) {
                            com.badlogic.gdx.math.d.o(new AdEvent(101), request, listener);
                        }
                    }
                }
                break;
            case 102:
                if (loader != null) {
                    // Both flags become true here too, so later show and close calls get past
                    // their guard; the loader is told of the failure and the error is reported
                    // with 0 as second argument.
                    requested = true;
                    adLoaded = true;
                    loader.onLoadFailed();
                    loader.reportError(resp.getError(), 0);
                    if (listener != null) {
                        com.badlogic.gdx.math.d.o(new AdEvent(102).setError(resp.getError()), request, listener);
                    }
                }
                break;
            case 104:
                if (bidding != null && interstitialView != null) {
                    // Exposure info is built from the response extra, the controller's eCPM twice
                    // and this adapter's loader eCPM; the outer listener gets the 104 event only
                    // when reportExpose returns false.
                    String spid =
                            bidding.buildExposeInfo(
                                    resp.getExtra(),
                                    interstitialView.getECPM(),
                                    this.interstitialView.getECPM(),
                                    getECPM());
                    if (loader != null) loader.onExposed();
                    if (listener != null && !bidding.reportExpose(spid)) {
                        com.badlogic.gdx.math.d.o(new AdEvent(104), request, listener);
                    }
                }
                break;
            case 105:
                if (bidding != null) {
                    // clicked is set here so that a later type 206 response skips the bidding
                    // helper's onVideoComplete after a click.
                    clicked = true;
                    String spid = bidding.buildClickInfo(resp.getExtra());
                    if (listener != null && !bidding.reportClick(spid)) {
                        com.badlogic.gdx.math.d.o(new AdEvent(105), request, listener);
                    }
                }
                break;
            case 106:
                // Bidding helper and container are torn down before the listener hears of the 106
                // event.
                if (bidding != null) {
                    bidding.destroy();
                }
                AdContainerManager.getInstance().clear();
                if (listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEvent(106), request, listener);
                }
                break;
            case 202:
                if (listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEvent(202), request, listener);
                }
                break;
            case 204:
                if (listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEvent(204), request, listener);
                }
                break;
            case 206:
                if (bidding != null && !this.clicked) {
                    bidding.onVideoComplete();
                }
                // Unless renderMode is 1, the container is attached again to contentView with the
                // request's layout type and size.
                if (this.request.renderMode != 1) {
                    AdContainerManager.getInstance()
                            .attach((ViewGroup) this.contentView, this.request.layoutType, this.request.layoutSize);
                }
                if (this.listener != null) {
                    com.badlogic.gdx.math.d.o(new AdEvent(206), this.request, this.listener);
                }
                break;
            case 207:
                // The error is reported, but requested and adLoaded are left as they are.
                if (loader != null) {
                    loader.reportError(resp.getError(), 0);
                    if (listener != null) {
                        listener.forwardEvent(new AdEvent(207).setConfig(request).setError(resp.getError()).build());
                    }
                }
                break;
            case 210:
                if (this.listener != null) {
                    listener.forwardEvent(new AdEvent(210).setConfig(request).setVideoDuration(resp.getVideoDuration()).build());
                }
                break;
        }
    }

    @Override
    public int getECPM() {
        // Returns 0 when there is no loader; otherwise the loader's eCPM.
        return loader != null ? loader.getECPM() : 0;
    }

    @Override
    public int getVideoDuration() {
        return interstitialView == null ? 0 : interstitialView.getVideoDuration();
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    /**
     * Only receives callbacks after a type 101 response registered the adapter. While a show is
     * pending, the first activity whose class name contains one of the listed fragments becomes
     * hostActivity; unregistering at once keeps later activities from replacing it.
     */
    @Override
    public void onAdActivityCreated(Activity activity, Bundle bundle) {
        AdLogger.debug("" + activity);
        // 记录展示广告的 Activity，供挂载视图使用
        if (pendingShow
                && (activity.getClass().getName().contains("ADActivity")
                        || activity.getClass().getName().contains("PortraitADActivity")
                        || activity.getClass().getName().contains("LandscapeADActivity")
                        || activity.getClass()
                                .getName()
                                .contains("RewardvideoPortraitADActivity")
                        || activity
                                .getClass()
                                .getName()
                                .contains("TTFullScreenExpressVideoActivity"))) {
            hostActivity = activity;
            ActivityCallbackRegistry.getInstance().unregister(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Listeners are wired before load() so responses raised during loading reach this adapter; if
     * the factory returns null the listener gets a 102 event with error 20087 and no controller is
     * kept.
     */
    private void createView() {
        interstitialView = AdFactory.createController(this.activity, this.request);
        if (interstitialView != null) {
            if (loader != null) {
                loader.setController(interstitialView);
            }
            interstitialView.setAdListener(adListener);
            interstitialView.setRootEventListener(this);
            interstitialView.setDownloadConfirmListener(downloadConfirmListener);
            interstitialView.load();
        } else {
            if (listener != null) {
                listener.forwardEvent(
                        new AdEvent(102)
                                .setConfig(request)
                                .setError(20087, "")
                                .build());
            }
        }
    }

    /**
     * Prepares the bidding helper and checks whether the loader can start.
     *
     * @return True if loading can go on; false otherwise.
     */
    private boolean checkReady() {
        if (activity == null) {
            return false;
        }
        // Bidding type is 4 when renderMode is 1, otherwise 5; the helper is built only once, so
        // later loads reuse it with the type chosen first.
        final int type = request.renderMode == 1 ? 4 : 5;
        if (bidding == null) {
            bidding = new AdBiddingImpl(activity, type, request);
        }
        // When the loader is not ready, handleNotReady runs and load stops before any controller
        // is created.
        if (!loader.isReady()) {
            handleNotReady();
            return false;
        }
        return true;
    }

    /**
     * With hostActivity captured the ad view goes under its decor view, otherwise under the
     * bidding helper's container view; pendingShow is cleared at the end so a repeated 113
     * response does not attach again.
     */
    private void attachView() {
        if (!pendingShow) return;
        contentView =
                hostActivity != null ? hostActivity.getWindow().getDecorView() : bidding.getContainerView();
        AdContainerManager.getInstance().attach((ViewGroup) contentView, this.request.layoutType, this.request.layoutSize);
        if (bidding != null) {
            bidding.attachTo((ViewGroup) contentView);
        }
        if (bidding != null) {
            bidding.onAttached();
        }
        pendingShow = false;
    }
}
