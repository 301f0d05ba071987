/*
 * Immutable record of how an ad was loaded: slot type, render sequence and control, cache flag and
 * load-to-show time. AdShowTracker builds it and ThresholdParser turns it into JSON parameters.
 * Two static helpers release a single ad or a list of ads and skip nulls.
 */
package com.lorradex.viewcheck;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;

import java.util.List;

@Metadata2(value = {0, 1, 685, 45})
public final class AdLoadInfo {
    public final int adSlotType;
    public final int renderSequence;
    public final int renderControl;
    public final int cacheFlag;
    // Milliseconds from the ad's load timestamp to the moment the record was built, or -1 when the
    // ad had no timestamp.
    public final long loadToShowDurationMs;

    public int getRenderControl() {
        return this.renderControl;
    }

    public int getCacheFlag() {
        return this.cacheFlag;
    }

    public long getLoadToShowDurationMs() {
        return this.loadToShowDurationMs;
    }

    public int getAdSlotType() {
        return this.adSlotType;
    }

    public int getRenderSequence() {
        return this.renderSequence;
    }

    public static void destroy(AdData ad) {
        if (ad != null) {
            ad.release();
        }
    }

    // A null list is ignored, and destroy skips any null element inside the list.
    public static void destroyAll(List<AdData> list) {
        if (list != null) {
            for (AdData adData : list) {
                destroy(adData);
            }
        }
    }

    public AdLoadInfo(int adSlotType, int renderSequence, int renderControl, int cacheFlag, long loadToShowDurationMs) {
        this.adSlotType = adSlotType;
        this.renderSequence = renderSequence;
        this.renderControl = renderControl;
        this.cacheFlag = cacheFlag;
        this.loadToShowDurationMs = loadToShowDurationMs;
    }
}
