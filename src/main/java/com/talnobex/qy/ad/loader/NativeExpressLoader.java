/*
 * Loads native express ads for one placement. It fetches request configurations through
 * NetworkDataFetcher, then tries them one at a time until a child loader succeeds. The fetcher
 * callback fills the pending queues and calls loadNext, which builds a GroupAdLoader or
 * SingleAdLoader for the next entry and passes this object as its callback. A 101 result hands the
 * contents to the listener wrapped as ExpressAd, and a 102 result moves on to the next entry. The
 * loading flag blocks overlapping load calls. The size, count and strategy setters must be called
 * before load, which reads them once when it configures the fetcher.
 */
package com.talnobex.qy.ad.loader;

import android.app.Activity;

import com.talnobex.qy.settings.PendingEventFlusher;
import com.talnobex.qy.settings.VideoPlaySettings;
import com.talnobex.qy.core.ad.AdContent;
import com.talnobex.qy.core.ad.AdController;
import com.talnobex.qy.core.ad.AdParams;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.report.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明
 * 1.管理模版请求入口
 */
public class NativeExpressLoader extends PendingEventFlusher implements AdEventListener {

    public com.talnobex.qy.ad.response.NetworkDataFetcher loader;

    public Activity activity;
    public LoadListener listener;

    public int loadCount;

    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int adCount;
    public String placementId;

    /**
     * Set to 1 by load and back to 0 by handleLoaded or notifyFailed; while it is 1, further load
     * calls return immediately.
     */
    public int loading = 0;

    /**
     * Both queues are drained from the front by loadNext, and groups are tried before single
     * requests; each fetcher success callback clears both lists before filling one of them.
     */
    public List<AdRequest> pendingAds = new ArrayList<>();
    public List<AdGroup> pendingGroups = new ArrayList<>();

    /**
     * Grows with every successful load; nothing in this class removes entries.
     */
    public List<AdContent> loadedAds = new ArrayList<>();
    public AdController currentAd;
    public AdParams strategy;

    /**
     * Left empty because child loaders receive this object directly as their callback when they
     * are built.
     */
    @Override
    public void setCallback(AdEventListener callback) {
    }

    @Override
    public void handleResult(AdResponse resp) {
        switch (resp.getType()) {
            case 101:
                handleLoaded(resp.getContents());
                return;
            case 102:
                loadNext(resp.getError());
                return;
            default:
                break;
        }
    }

    private void loadNext(AdError e) {
        // The previous attempt is destroyed before the next one starts, so at most one child
        // loader is held at a time.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        if (!pendingGroups.isEmpty()) {
            AdGroup group = pendingGroups.remove(0);
            List<AdRequest> items = group.requests;
            if (items != null && !items.isEmpty()) {
                // A group with several requests goes to GroupAdLoader; a group with exactly one
                // has that request taken out and loaded alone. A null or empty group leaves
                // currentAd null.
                if (items.size() > 1) {
                    currentAd = new GroupAdLoader(activity, group, this);
                } else {
                    AdRequest ad = items.remove(0);
                    if (ad != null) {
                        currentAd = new SingleAdLoader(activity, ad, this);
                    }
                }
            }
        } else if (pendingAds.size() > 0) {
            AdRequest ad = pendingAds.remove(0);
            if (ad != null) {
                currentAd = new SingleAdLoader(activity, ad, this);
            }
        }
        if (currentAd != null) {
            currentAd.load();
        } else if (!pendingGroups.isEmpty() || !pendingAds.isEmpty()) {
            loadNext(e);
        } else {
            notifyFailed(e);
        }
        // Counts every call, recursive ones included, and is reset to 0 whenever the fetcher
        // delivers new lists.
        loadCount++;
    }

    public NativeExpressLoader(Activity activity, String placementId, LoadListener listener) {
        this.placementId = placementId;
        this.activity = activity;
        this.listener = listener;
    }

    public void onPrepare() {
    }

    public void load(int colNum) {
        if (loading == 1) {
            return;
        }
        loading = 1;

        AdLogger.debug("native express loading>>> " + System.currentTimeMillis());

        loader = new com.talnobex.qy.ad.response.NetworkDataFetcher(activity, "8", placementId, colNum, new com.talnobex.qy.ad.response.AdRequestListener() {

            @Override
            public void onRequestsLoaded(List<AdRequest> items) {
                pendingAds.clear();
                pendingGroups.clear();
                loadCount = 0;
                pendingAds.addAll(items);
                loadNext(null);
            }

            @Override
            public void onGroupsLoaded(List<AdGroup> groups) {
                pendingGroups.clear();
                pendingAds.clear();
                loadCount = 0;
                pendingGroups.addAll(groups);
                loadNext(null);
            }

            @Override
            public void onFailed(AdError error) {
                // Only pendingAds is cleared before failure is reported.
                pendingAds.clear();
                loadCount = 0;
                notifyFailed(error);
            }

        });
        loader.setRequestCount(adCount);
        loader.setSlotType(width);
        loader.setOrientation(height);
        loader.setSize(minWidth, minHeight);
        // When no strategy was set, a VideoPlaySettings default is created and kept for later
        // loads.
        if (strategy == null) {
            strategy = new VideoPlaySettings();
        }
        loader.setConfig(strategy);
        loader.load();

        // This report is sent as soon as the fetch starts, whatever its outcome.
        AdReporter.getInstance().report(activity, placementId, "2");
    }

    public void handleLoaded(List<AdContent> contents) {
        loadedAds.addAll(contents);
        loading = 0;
        // Each content is wrapped in an ExpressAd for the listener, while the raw contents stay in
        // loadedAds.
        List<ExpressAd> ads = new ArrayList<>();
        for (AdContent c : contents) {
            ExpressAd wrapper = new ExpressAd(c);
            ads.add(wrapper);
        }

        AdLogger.info("native express loaded ──────> " + System.currentTimeMillis() + " size-> " + ads.size());

        if (listener != null) {
            listener.onLoaded(ads);
        }
    }

    public void notifyFailed(AdError error) {
        loading = 0;
        AdLogger.info("native express load fail ──────> " + System.currentTimeMillis() + " size-> " + 0);
        // Pending events for the placement are flushed before the listener hears of the failure.
        flushPending(placementId);
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setWidth(int size) {
        this.width = size;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMinSize(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public void setStrategy(AdParams advSetting) {
        this.strategy = advSetting;
    }

    public interface LoadListener {
        void onLoaded(List<ExpressAd> ads);

        void onFailed(AdError error);
    }

}
