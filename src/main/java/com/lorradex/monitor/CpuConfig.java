/*
 * Holds the CPU monitor settings as immutable values, either the disabled DEFAULT or one built by
 * parse() from a JSON object. parse() reads each key with a fallback, replaces non-positive
 * window, delay, TTL and session values with fixed defaults, and clamps both rates into 0..10000.
 * isActive() then combines the flag, the rates and the interval into one on/off answer.
 */
package com.lorradex.monitor;

import com.lorradex.meta.Metadata2;
import org.json.JSONObject;

@Metadata2(data = {0, 1, 667, 17})
public final class CpuConfig {

    // Disabled with zero rates, so isActive() is false; its TTL and session cap equal the
    // fallbacks parse() applies.
    public static final CpuConfig DEFAULT = new CpuConfig(false, 0, 0, 3000, 1000, 4, 2000, 180000L, 16);

    public final boolean enabled;
    public final int rate;
    public final int fRate;
    public final int interval;
    public final int windowInterval;
    public final int windowCount;
    public final int destroyDelay;
    public final long maxSessionTtl;
    public final int maxActiveSessions;

    private CpuConfig(boolean enabled, int rate, int fRate, int interval, int windowInterval, int windowCount, int destroyDelay, long maxSessionTtl, int maxActiveSessions) {
        this.enabled = enabled;
        this.rate = rate;
        this.fRate = fRate;
        this.interval = interval;
        this.windowInterval = windowInterval;
        this.windowCount = windowCount;
        this.destroyDelay = destroyDelay;
        this.maxSessionTtl = maxSessionTtl;
        this.maxActiveSessions = maxActiveSessions;
    }

    // defaultTtl and defaultMaxSessions are used only when those keys are absent; a JSON object
    // without "enable" yields a disabled config.
    public static CpuConfig parse(JSONObject json, long defaultTtl, int defaultMaxSessions) {
        if (json == null) return DEFAULT;

        boolean enabled = json.optBoolean("enable", false);
        int rate = json.optInt("rate", 0);
        int fRate = json.optInt("f_rate", 0);
        int interval = json.optInt("interval", 3000);
        int windowInterval = json.optInt("window_interval", 1000);
        int windowCount = json.optInt("window_count", 4);
        int destroyDelay = json.optInt("destroy_delay", 2000);
        long maxSessionTtl = json.optLong("max_session_ttl", defaultTtl);
        int maxActiveSessions = json.optInt("max_active_sessions", defaultMaxSessions);

        // interval is not corrected, so a non-positive interval is kept and makes isActive()
        // false. The others are reset, e.g. window_count 0 becomes 4 and a defaultTtl of 0 becomes
        // 180000.
        if (windowInterval <= 0) windowInterval = 1000;
        if (windowCount <= 0) windowCount = 4;
        if (destroyDelay <= 0) destroyDelay = 2000;
        if (maxSessionTtl <= 0) maxSessionTtl = 180000;
        if (maxActiveSessions <= 0) maxActiveSessions = 16;

        return new CpuConfig(enabled, clampRate(rate), clampRate(fRate), interval, windowInterval, windowCount, destroyDelay, maxSessionTtl, maxActiveSessions);
    }

    public int getRate() {
        return rate;
    }

    public long getMaxSessionTtl() {
        return maxSessionTtl;
    }

    public int getMaxActiveSessions() {
        return maxActiveSessions;
    }

    public boolean isActive() {
        // Example: enable true, rate 0, f_rate 50, interval 3000 gives true; the same with
        // interval 0 gives false.
        return enabled && (rate > 0 || fRate > 0) && interval > 0;
    }

    public int getFRate() {
        return fRate;
    }

    public int getInterval() {
        return interval;
    }

    public int getWindowInterval() {
        return windowInterval;
    }

    public int getDestroyDelay() {
        return destroyDelay;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // Non-positive rates become 0, larger ones are capped at 10000.
    private static int clampRate(int rate) {
        if (rate <= 0) return 0;
        return Math.min(rate, 10000);
    }
}
