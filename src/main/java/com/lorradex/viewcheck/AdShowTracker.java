/*
 * Decides whether an ad counts as shown under a configured show threshold, and keeps a
 * process-wide map of CacheEntry objects keyed by each ad's cache key. load parses the threshold
 * once per cycle and picks the poll time, and reset returns the tracker to the unloaded state.
 * updateEntry, markCachedReady and putCached fill the map and getCached reads it. For one ad,
 * reportShow empties the map on the IO handler thread and reports the removed entry if it was
 * consumed. Entries are stored only for ads whose strategy config holds a threshold section.
 */
package com.lorradex.viewcheck;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorradex.image2.ErrorReporter;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.RenderInfo;
import com.lorradex.util.ThreadHandlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Metadata2(value = {0, 1, 685, 17})
public final class AdShowTracker {
    // Entries keyed by the ad's cache key
    public static final Map<String, CacheEntry> CACHE;
    public final ThresholdParser parser = new ThresholdParser();
    public boolean loaded;
    // Set by deferCheck and cleared by resetFlags; when control does not allow a show, shouldShow
    // accepts it only once a check was deferred.
    public boolean deferred;
    // Arms the double check: the first qualifying shouldShow call sets it and returns false, so a
    // show can count only on a later call.
    public boolean doubleChecked;
    public ShowThreshold threshold = ShowThreshold.empty();
    public final int defaultPollTime;
    // Starts at the constructor value, and load may replace it with the threshold's poll time.
    public int pollTime;

    static {
        Map<String, CacheEntry> concurrentHashMap = new ConcurrentHashMap();
        CACHE = concurrentHashMap;
    }

    // With no enabled threshold the result is just hasShown, and with one, hasShown false always
    // gives false. When needDoubleCheck is 0, shouldShow true gives true, and otherwise the result
    // is !controlAllow && deferred. When needDoubleCheck is set, two calls with hasShown true give
    // false and then !controlAllow && deferred.
    public boolean shouldShow(boolean hasShown, boolean controlAllow, boolean shouldShow) {
        boolean result;
        if (!this.threshold.isEnabled()) {
            result = hasShown;
        } else if (!hasShown) {
            result = false;
        } else if (this.threshold.getNeedDoubleCheck() == 0) {
            if (shouldShow) {
                result = true;
            } else {
                result = !controlAllow && this.deferred;
            }
        } else if (!this.doubleChecked) {
            this.doubleChecked = true;
            result = false;
        } else {
            result = !controlAllow && this.deferred;
        }
        return result;
    }

    // An existing entry is refreshed in place with the current threshold's values, which are -1
    // when the threshold is disabled. Otherwise a new entry goes through putCached, which may drop
    // it.
    public void updateEntry(AdData ad, boolean cached) {
        CacheEntry eventFilter = getCached(ad);
        if (eventFilter != null) {
            eventFilter.update(this.threshold.getPollTime(), this.threshold.getNeedDoubleCheck(), cached ? 1 : 0);
            eventFilter.setThreshold(this.threshold);
            if (cached) {
                eventFilter.markConsumed();
            }
            return;
        }
        eventFilter = createEntry(cached);
        if (cached) {
            eventFilter.markConsumed();
        }
        putCached(ad, eventFilter);
    }

    // Only the first call after resetFlags has any effect, and when control disallows the show it
    // also restarts the double check.
    public void deferCheck(boolean controlAllow) {
        if (!this.deferred) {
            this.deferred = true;
            if (!controlAllow) {
                this.doubleChecked = false;
            }
        }
    }

    public void resetFlags() {
        this.doubleChecked = false;
        this.deferred = false;
    }

    public ShowThreshold getThreshold() {
        return this.threshold;
    }

    public int getPollTime() {
        return this.pollTime;
    }

    public boolean isEnabled() {
        return this.threshold.isEnabled();
    }

    public AdShowTracker(int pollTime) {
        this.defaultPollTime = pollTime;
        this.pollTime = pollTime;
    }

    // Runs once until reset, so a later call with a different ad keeps the first threshold.
    public void load(AdData ad, int adType) {
        if (!this.loaded) {
            this.loaded = true;
            this.threshold = this.parser.getThreshold(ad, buildLoadInfo(ad, adType));
            this.pollTime = this.defaultPollTime;
            // Only a configured poll time below 3000 overrides the default
            if (this.threshold.isEnabled()) {
                int pollTime = this.threshold.getPollTime();
                // For example, 500 replaces the default, while 0 or 5000 keeps it.
                if (pollTime > 0 && pollTime < 3000) {
                    this.pollTime = pollTime;
                    return;
                }
            }
        }
    }

    public void reset() {
        this.loaded = false;
        this.threshold = ShowThreshold.empty();
        resetFlags();
        this.pollTime = this.defaultPollTime;
    }

    // A missing ad or timestamp gives -1 elapsed time, zero render fields and cache flag 0.
    // Elapsed time is measured against SystemClock.elapsedRealtime.
    private AdLoadInfo buildLoadInfo(AdData ad, int adType) {
        long elapsed;
        long loadTs = ad != null ? ad.getLoadTimestamp() : -1;
        if (loadTs > -1) {
            elapsed = SystemClock.elapsedRealtime() - loadTs;
        } else {
            elapsed = -1;
        }
        boolean cached = false;
        if (ad != null && ad.isFromCache()) {
            cached = true;
        }
        int renderSequence = 0;
        int renderControl = 0;
        if (ad != null) {
            renderSequence = RenderInfo.getRenderSequence(ad);
            renderControl = RenderInfo.getRenderControl(ad);
        }
        return new AdLoadInfo(adType, renderSequence, renderControl, cached ? 1 : 0, elapsed);
    }

    // Skipped when the key is empty, the entry is null or the ad has no threshold config, so
    // callers cannot assume the entry is stored afterwards.
    public static void putCached(AdData ad, CacheEntry entry) {
        String key = key(ad);
        if (!TextUtils.isEmpty(key) && entry != null && ThresholdParser.hasThresholdConfig(ad)) {
            CACHE.put(key, entry);
        }
    }

    public static CacheEntry takeCached(AdData ad) {
        return remove(ad);
    }

    public static CacheEntry getCached(AdData ad) {
        String key = key(ad);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (CacheEntry) CACHE.get(key);
    }

    // Creates an empty entry when none exists, then marks it ready (state 1) and consumed before
    // storing it.
    public static void markCachedReady(AdData ad) {
        CacheEntry cacheEntry = getCached(ad);
        if (cacheEntry == null) {
            cacheEntry = CacheEntry.empty();
        }
        cacheEntry.markReady();
        cacheEntry.markConsumed();
        putCached(ad, cacheEntry);
    }

    // Does nothing without threshold config or without an IO handler. The entry stays in the map
    // until the posted task runs, errors inside the task are swallowed, and an entry that was
    // never consumed is removed without being reported.
    public static void reportShow(final AdData ad, final int adSlotType) {
        if (ThresholdParser.hasThresholdConfig(ad)) {
            Handler ioHandler = ThreadHandlers.getIoHandler();
            if (ioHandler != null) {
                ioHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CacheEntry take = AdShowTracker.takeCached(ad);
                            if (take != null && take.isConsumed()) {
                                ErrorReporter.getInstance().report(ad, adSlotType, take);
                            }
                        } catch (Throwable t) {
                        }
                    }
                });
            }
        }
    }

    public void markShown(AdData ad) {
        CacheEntry cacheEntry = getCached(ad);
        if (cacheEntry != null) {
            cacheEntry.markConsumed();
        }
    }

    // A disabled threshold yields -1 poll time and double-check values. Passing used as true sets
    // cacheFlag to 1, and the threshold is attached in both cases.
    public CacheEntry createEntry(boolean used) {
        CacheEntry cacheEntry;
        if (this.threshold.isEnabled()) {
            cacheEntry = new CacheEntry(this.threshold.getPollTime(), this.threshold.getNeedDoubleCheck(), used ? 1 : 0);
        } else {
            cacheEntry = CacheEntry.empty();
        }
        cacheEntry.setThreshold(this.threshold);
        return cacheEntry;
    }

    private static String key(AdData ad) {
        return ad != null ? ad.getCacheKey() : null;
    }

    private static CacheEntry remove(AdData ad) {
        String key = key(ad);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (CacheEntry) CACHE.remove(key);
    }
}
