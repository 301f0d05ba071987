/*
 * Runs one splash ad request at a time and shows the result inside a container the manager owns. A
 * request starts up to three fetchers, queues whichever non-empty list of groups or sources
 * arrives first, and tries the candidates one after another through an AdView until one is
 * displayed or the queue runs dry. View callbacks come back through handleEvent(AdResponse) and
 * are passed on to the SplashEventDispatcher. canRequest is false only while a request is in
 * flight, and TimeoutHandler ends that request with a failure if its message fires first. Each
 * instance is fixed at construction to load-and-show mode or load-only mode.
 */
package com.talnobex.qy.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talnobex.qy.ad.response.AssetDataFetcher;
import com.talnobex.qy.ad.response.AdRequestListener;
import com.talnobex.qy.ad.response.CacheDataFetcher;
import com.talnobex.qy.ad.response.NetworkDataFetcher;
import com.talnobex.qy.ad.settings.BaseSettings;
import com.talnobex.qy.cache.AdFrequencyStore;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.view.AdLoadEvent;
import com.lorradex.adwrapper.AdView;
import com.talnobex.qy.widget.QYContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both the fetchers and the ad views it creates, so every callback
 * changes the same shared flags.
 */
public class SplashAdManager extends BaseSettings implements AdEventListener, AdRequestListener {

    /**
     * Becomes true once a fetcher delivers a non-empty list; while it is true, later lists from
     * other fetchers in the same request are ignored.
     */
    public boolean dataLoaded = false;
    public boolean displayed = false;
    /**
     * True when idle and false while a request is in flight; requestAds only starts when it is
     * true, and showNextAd does nothing when it is true.
     */
    public boolean canRequest = true;
    /**
     * Chooses between calling loadAndShow or load on each candidate, and decides which public
     * entry points are accepted.
     */
    public boolean isLoadAndShow = true;
    public AssetDataFetcher configRequester;
    public ViewGroup adContainer;
    public AdLoadEvent apkInfoCallback;
    /**
     * Single sources waiting their turn; they are tried only after pendingGroups is empty.
     */
    public List<AdRequest> pendingSources = new ArrayList<>();
    public List<AdGroup> pendingGroups = new ArrayList<>();
    /**
     * Error from the most recent candidate that failed; it is reported in the final failure event
     * in place of a default AdError2.
     */
    public AdError2 lastError;
    public AdView adView;
    /**
     * Passed to setRequestCount on the asset and cache fetchers and to setSlotType on the network
     * fetcher; it stays 0 unless assigned directly.
     */
    public int priceLevel = 0;
    public TimeoutHandler timeoutHandler;
    public CacheDataFetcher fallbackRequester;
    public AdEventListener confirmListener;
    public NetworkDataFetcher bidRequester;
    public String adId;
    public Activity activity;
    public SplashEventDispatcher eventDispatcher;
    public ViewGroup parentView;

    /**
     * Load-and-show constructor: the given container is emptied and then holds the manager's own
     * adContainer at MATCH_PARENT size.
     */
    public SplashAdManager(Activity activity, String aid, ViewGroup container, SplashEventDispatcher listener) {
        initialize(true, activity, aid, listener);
        parentView = container;
        container.removeAllViews();
        parentView.addView(adContainer, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Load-only constructor: adContainer is created but stays detached until showInContainer
     * attaches it.
     */
    public SplashAdManager(Activity activity, String aid, SplashEventDispatcher listener) {
        initialize(false, activity, aid, listener);
    }

    /**
     * floorPrice is passed to setRequestCount on the network fetcher in the next requestAds.
     */
    public void setFloorPrice(int floor) {
        floorPrice = floor;
    }

    /**
     * The listener is handed to each AdView that showNextAd creates from then on, not to a view
     * that already exists.
     */
    public void setConfirmListener(AdEventListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Only acts in load-only mode and only before a display; in the other cases it logs and
     * returns without changing anything.
     */
    public void showInContainer(ViewGroup container) {
        if (container != null) {
            if (isLoadAndShow) {
                AdLogger.log("开屏广告已经选择加载并且展示模式，不能调用只获取广告的接口----->");
            } else if(displayed){
                AdLogger.log("开屏广告已经展示过，请重新加载----->");
            } else {
                parentView = container;
                container.removeAllViews();
                parentView.addView(adContainer, new ViewGroup.LayoutParams(-1, -1));
                // With no loaded view, the container is attached but nothing is shown and no timer
                // is started.
                if (adView != null) {
                    if (timeoutHandler != null) {
                        // Restarts the 3000 ms timeout in place of whatever was pending, so show()
                        // must lead to a display before it fires.
                        timeoutHandler.removeMessages(1088);
                    }
                    if (timeoutHandler != null) {
                        this.timeoutHandler.sendEmptyMessageDelayed(1088, 3000L);
                    }
                    this.adView.show();
                }
            }
        }
    }

    @Override
    public void handleEvent(AdResponse data) {
        if (data != null) {
            switch (data.getType()) {
                // These three types are only forwarded to the dispatcher.
                case 104:
                case 105:
                case 114:
                    if (eventDispatcher != null) {
                        eventDispatcher.onAdEvent(new AdEvent(data.getType()).build());
                    }
                    break;
                // Stores the candidate's error, if any, and moves on to the next queued candidate.
                case 102:
                    if (data.getError() != null) {
                        this.lastError = data.getError();
                    }

                    showNextAd();
                    break;
                // A display ends the request: canRequest becomes true, so later callbacks from
                // this request no longer advance the queue, and displayed blocks a second
                // showInContainer.
                case 103:
                    canRequest = true;
                    displayed = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeMessages(1088);
                    }

                    if (eventDispatcher != null) {
                        eventDispatcher.onAdEvent(new AdEvent(103).build());
                    }
                    break;
                case 112:
                    if (eventDispatcher != null) {
                        eventDispatcher.onAdEvent(new AdEvent(112).setError(data.getShowError()).build());
                    }
                    break;
                // In load-and-show mode the timeout is reset to 3000 ms. In load-only mode it is
                // only cleared, so no timeout is pending until showInContainer starts a new one.
                case 101:
                    if (timeoutHandler != null) {
                        timeoutHandler.removeMessages(1088);
                    }

                    if (timeoutHandler != null && isLoadAndShow) {
                        timeoutHandler.sendEmptyMessageDelayed(1088, 3000L);
                    }

                    if (eventDispatcher != null) {
                        eventDispatcher.onAdEvent(new AdEvent(101).build());
                    }
            }
        } else {
            return;
        }
    }

    /**
     * Shared by both constructors. TimeoutHandler holds this manager only through a weak
     * reference.
     */
    private void initialize(boolean isLoadAndShow, Activity activity, String aid, SplashEventDispatcher listener) {
        this.isLoadAndShow = isLoadAndShow;
        displayed = false;
        adId = aid;
        this.activity = activity;
        eventDispatcher = listener;
        this.timeoutHandler = new TimeoutHandler(this);
        this.adContainer = new QYContainer(this.activity);
    }

    /**
     * Resets the per-request state, starts the fetchers, and arms a 5000 ms timeout. A call made
     * while a request is in flight is ignored.
     */
    private void requestAds() {
        if (canRequest) {
            dataLoaded = false;
            displayed = false;
            canRequest = false;
            lastError = null;
            pendingSources.clear();
            pendingGroups.clear();
            // TextUtils.isEmpty is true for null or "", and only then is the asset fetcher
            // started; the network and cache fetchers run on every request. Each fetcher is
            // created on first use and reused after that.
            if (TextUtils.isEmpty(AdFrequencyStore.getIsFirstTime())) {
                if (configRequester == null) {
                    configRequester = new AssetDataFetcher(activity, "1", adId, 1, this);
                }

                configRequester.setRequestCount(priceLevel);
                configRequester.load();
            }

            if (bidRequester == null) {
                bidRequester = new NetworkDataFetcher(activity, "1", adId, 1, this);
            }

            bidRequester.setSlotType(priceLevel);
            bidRequester.setRequestCount(floorPrice);
            bidRequester.load();
            if (fallbackRequester == null) {
                fallbackRequester = new CacheDataFetcher(activity, "1", adId, 1, this);
            }

            fallbackRequester.setRequestCount(priceLevel);
            fallbackRequester.load();
            // Clearing before sending leaves at most one timeout message pending.
            if (this.timeoutHandler != null) {
                this.timeoutHandler.removeMessages(1088);
            }

            // Give up on the whole request if nothing is shown within five seconds
            if (this.timeoutHandler != null) {
                this.timeoutHandler.sendEmptyMessageDelayed(1088, 5000L);
            }
        }
    }

    /**
     * Callbacks that arrive when no request is in flight are ignored. Groups are drained before
     * single sources. A group with more than one source is handed to GroupAdView as a whole. A
     * group with no sources, or a null source, starts nothing, and the next candidate is tried.
     */
    private void showNextAd() {
        // When a candidate creates no view, the method calls itself. Each pass removes one group
        // or source, or ends in the failure branch, so the recursion stops. For example, groups [A
        // with 3 sources, B with 1] give a GroupAdView for A, and after A's 102 callback B's only
        // source goes to a SplashAdController.
        if (!canRequest) {
            adView = null;
            AdGroup group;
            AdRequest source;
            List sources;
            if (!pendingGroups.isEmpty() && activity != null) {
                // The group is taken off the queue, so a failed group is never retried.
                group = (AdGroup) pendingGroups.remove(0);
                sources = group.sources;
                if (sources != null && !sources.isEmpty()) {
                    if (sources.size() > 1) {
                        adView = new GroupAdView(activity, group, adContainer, null, isLoadAndShow, this);
                    } else {
                        // This removes the source from the group's own list, so the group object
                        // is changed as well.
                        source = (AdRequest) sources.remove(0);
                        if (source != null) {
                            adView = new SplashAdController(activity, source, adContainer, null, isLoadAndShow, this);
                        }
                    }
                }
            } else if (pendingSources.size() > 0 && activity != null) {
                source = (AdRequest) pendingSources.remove(0);
                if (source != null) {
                    adView = new SplashAdController(activity, source, adContainer, null, isLoadAndShow, this);
                }
            } else {
                // The queue is empty, or activity is null after destroy. The request ends with
                // lastError or a default error, and every pending handler message is dropped.
                dataLoaded = false;
                canRequest = true;
                setAdSlot(this.adId);
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }

                if (eventDispatcher != null) {
                    eventDispatcher.onAdEvent(new AdEvent(102).setError(lastError == null ? new AdError2() : lastError).build());
                }
            }

            // The view only starts after the confirm listener is set on it, so the listener is
            // already in place for its callbacks.
            if (adView != null) {
                adView.setDownloadConfirmListener(confirmListener);
                if (isLoadAndShow) {
                    adView.loadAndShow();
                } else {
                    adView.load();
                }
            } else if (!canRequest) {
                showNextAd();
            }
        }
    }

    /**
     * Accepted only by an instance built with the container constructor; otherwise it only logs.
     */
    public void loadAndShow() {
        if (!isLoadAndShow) {
            AdLogger.log("开屏广告已经选择非加载并且展示模式，不能调用加载并展示广告的接口----->");
        } else {
            requestAds();
        }
    }

    /**
     * Accepted only by an instance built without a container; otherwise it only logs.
     */
    public void loadAdsOnly() {
        if (isLoadAndShow) {
            AdLogger.log("开屏广告已经选择加载并且展示模式，不能调用只获取广告的接口----->");
        } else {
            requestAds();
        }
    }

    /**
     * Returns -1 when no candidate view exists; otherwise it returns the current view's value,
     * which may belong to a candidate that failed.
     */
    public int getECPM() {
        return adView == null ? -1 : adView.getECPM();
    }

    /**
     * False whenever no candidate view exists.
     */
    public boolean isReady() {
        return adView != null && adView.isReady();
    }

    /**
     * Leaves the manager unusable for new candidates because showNextAd needs a non-null activity.
     * Pending timeout messages are cleared so no failure is reported after destroy.
     */
    public void destroy() {
        if (configRequester != null) {
            configRequester.release();
        }

        if (fallbackRequester != null) {
            fallbackRequester.release();
        }

        if (bidRequester != null) {
            bidRequester.release();
        }

        if (adView != null) {
            adView.destroy();
        }

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        // With activity null, showNextAd skips both queues and goes straight to its failure
        // branch.
        activity = null;
    }

    /**
     * Static wrapper that TimeoutHandler uses to call setAdSlot on the manager it holds.
     */
    public static void setAdSlot(SplashAdManager manager, String adId) {
        manager.setAdSlot(adId);
    }

    // Reports a request failure once the timeout message fires
    public static class TimeoutHandler extends Handler {
        /**
         * The weak reference lets the manager be collected while a delayed message is still
         * queued; once it is gone, the message is dropped.
         */
        public WeakReference<SplashAdManager> outerRef;

        public TimeoutHandler(SplashAdManager outer) {
            // Bound to the main looper, so timeout handling and the dispatcher call it makes run
            // on the main thread.
            super(Looper.getMainLooper());
            this.outerRef = new WeakReference(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.outerRef != null) {
                Object outer = this.outerRef.get();
                if (outer != null && msg.what == 1088) {
                    try {
                        ((SplashAdManager) outer).canRequest = true;
                        ((SplashAdManager) outer).timeoutHandler.removeMessages(1088);
                        if (((SplashAdManager) outer).eventDispatcher != null) {
                            AdEvent event = new AdEvent(102);
                            Object error;
                            if (((SplashAdManager) outer).lastError == null) {
                                error = new AdError2(30002, "请求超时!");
                            } else {
                                error = ((SplashAdManager) outer).lastError;
                            }

                            ((SplashAdManager) outer).eventDispatcher.onAdEvent(event.setError((AdError2) error).build());
                        }

                        if (((SplashAdManager) outer).adView != null) {
                            ((SplashAdManager) outer).adView.onTimeout();
                        }

                        // Like the queue-exhausted branch in showNextAd, the timeout calls
                        // setAdSlot with adId after reporting failure.
                        SplashAdManager.setAdSlot((SplashAdManager) outer, ((SplashAdManager) outer).adId);
                    } catch (Throwable ignored) {
                        ;
                    }
                }

            }
        }
    }


    @Override
     public void onAdsReceived(List<AdRequest> result) {
         // The first non-empty list in a request wins. An empty or null list, while the request is
         // still in flight, ends it straight away even if other fetchers have not yet answered.
         if(!dataLoaded) {
            if(result != null && result.isEmpty() == false) {
                pendingSources.addAll(result);
                dataLoaded = true;
                showNextAd();
            } else if (!canRequest) {
               dataLoaded = false;
               canRequest = true;
               if(timeoutHandler != null) {
                 timeoutHandler.removeMessages(1088);
               }

               if(eventDispatcher != null) {
                  eventDispatcher.onAdEvent((new AdEvent(102)).setError(lastError == null?new AdError2():lastError).build());
                }
            }
        }
     }

     @Override
     public void onLoadStart(AdEventListener listen) {

     }

     @Override
     public void onFailed(AdError2 error) {
         // Only reports while a request is in flight and no candidates have arrived; a failure
         // arriving after the request has ended or while a candidate is loading is ignored.
         if(!canRequest && !dataLoaded) {
          dataLoaded = false;
          canRequest = true;
          if(timeoutHandler != null) {
             timeoutHandler.removeMessages(1088);
          }

          if(eventDispatcher != null) {
             eventDispatcher.onAdEvent((new AdEvent(102)).setError(error == null?new AdError2():error).build());
          }
        }
    }

     @Override
     public void onGroupsReceived(List<AdGroup> groups) {
         // Groups follow the same rule as single sources, and the two lists share the dataLoaded
         // flag, so only one of them is used per request.
         if(!dataLoaded) {
           if(groups != null && !groups.isEmpty()) {
              pendingGroups.addAll(groups);
              dataLoaded = true;
              showNextAd();
           } else if (!canRequest) {
              dataLoaded = false;
              canRequest = true;
              if(timeoutHandler != null) {
                timeoutHandler.removeMessages(1088);
              }

              if(eventDispatcher != null) {
                 eventDispatcher.onAdEvent((new AdEvent(102)).setError(lastError == null?new AdError2():lastError).build());
              }
            }
        }
     }

     public void handleEvent(AdLoadEvent event) {
              // While a request is in flight and no ad is ready, app info is refused and the caller
              // gets a ret=1 JSON message. Otherwise the callback is stored and forwarded to the
              // current view, if there is one.
              if(!this.canRequest && !isReady()) {
                // The refusal goes straight back through the event's downloadApkInfo as a JSON
                // string with ret 1 and an explanatory msg.
                JSONObject obj = new JSONObject();

                       try {
                               obj.put("ret", 1);
                               obj.put("msg", "Please get app data after \'onAdLoaded\' callback!");
                        } catch (JSONException ignored) {
                           ;
                        }

                 if (event != null) {
                     event.downloadApkInfo(obj.toString());
                 }
            } else {
                // The callback is also kept when no view exists, which happens when idle before
                // any request.
                this.apkInfoCallback = event;
                 if(this.adView != null) {
                    this.adView.requestApkInfo(event);
                }
            }
    }
}
