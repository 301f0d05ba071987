/*
 * Mutable per-ad record kept in AdShowTracker's map. It holds the poll time, double-check flag and
 * cache flag copied from a ShowThreshold. It also holds a state that markReady sets to 1 and a
 * consumed flag that decides whether reportShow forwards the entry.
 */
package com.lorradex.viewcheck;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 685, 32})
public final class CacheEntry {
    public int pollTime;
    public int needDoubleCheck;
    public int cacheFlag;
    public int state;
    // Never null, because setThreshold substitutes the empty threshold for null.
    public volatile ShowThreshold threshold = ShowThreshold.empty();
    public boolean consumed;

    public CacheEntry(int pollTime, int needDoubleCheck, int cacheFlag, int state) {
        this.pollTime = pollTime;
        this.needDoubleCheck = needDoubleCheck;
        this.cacheFlag = cacheFlag;
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public int getCacheFlag() {
        return this.cacheFlag;
    }

    public boolean isConsumed() {
        return this.consumed;
    }

    public ShowThreshold getThreshold() {
        return this.threshold;
    }

    public void update(int pollTime, int needDoubleCheck, int cacheFlag) {
        this.pollTime = pollTime;
        this.needDoubleCheck = needDoubleCheck;
        this.cacheFlag = cacheFlag;
    }

    public void markReady() {
        this.state = 1;
    }

    public void markConsumed() {
        this.consumed = true;
    }

    public void setThreshold(ShowThreshold showThreshold) {
        this.threshold = showThreshold != null ? showThreshold : ShowThreshold.empty();
    }

    public int getControl() {
        return this.pollTime;
    }

    public int getSequence() {
        return this.needDoubleCheck;
    }

    // Built with -1 poll time and double-check values and cache flag 0; empty passes state 0.
    public static CacheEntry ofState(int state) {
        return new CacheEntry(-1, -1, 0, state);
    }

    public static CacheEntry empty() {
        return ofState(0);
    }

    // Same as the four-argument form with state 0.
    public CacheEntry(int pollTime, int needDoubleCheck, int cacheFlag) {
        this(pollTime, needDoubleCheck, cacheFlag, 0);
    }
}
