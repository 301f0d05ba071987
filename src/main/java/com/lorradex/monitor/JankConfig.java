/*
 * Holds the jank monitor settings as immutable values, either the disabled DEFAULT or one built by
 * parse() from a JSON object. Besides the fields the memory and CPU configs share, it carries
 * jankInterval. parse() reads each key with a fallback, forces window, delay, jank, TTL and
 * session values positive, and clamps both rates into 0..10000; isActive() derives a single on/off
 * answer from the flag, rates and interval.
 */
package com.lorradex.monitor;

import com.lorradex.meta.Metadata2;
import org.json.JSONObject;

@Metadata2(data = {0, 1, 667, 32})
public final class JankConfig {

    // Disabled with zero rates, so isActive() is false; its TTL and session cap equal the
    // fallbacks parse() applies.
    public static final JankConfig DEFAULT = new JankConfig(false, 0, 0, 3000, 500, 2, 2000, 100, 180000L, 16);

    public final boolean enabled;
    public final int rate;
    public final int fRate;
    public final int interval;
    public final int windowInterval;
    public final int windowCount;
    public final int destroyDelay;
    // Defaults to 100 and is always positive after parse().
    public final int jankInterval;
    public final long maxSessionTtl;
    public final int maxActiveSessions;

    private JankConfig(boolean enabled, int rate, int fRate, int interval, int windowInterval, int windowCount, int destroyDelay, int jankInterval, long maxSessionTtl, int maxActiveSessions) {
        this.enabled = enabled;
        this.rate = rate;
        this.fRate = fRate;
        this.interval = interval;
        this.windowInterval = windowInterval;
        this.windowCount = windowCount;
        this.destroyDelay = destroyDelay;
        this.jankInterval = jankInterval;
        this.maxSessionTtl = maxSessionTtl;
        this.maxActiveSessions = maxActiveSessions;
    }

    // defaultTtl and defaultMaxSessions apply only when those keys are missing; without "enable"
    // the result is disabled.
    public static JankConfig parse(JSONObject json, long defaultTtl, int defaultMaxSessions) {
        if (json == null) return DEFAULT;

        boolean enabled = json.optBoolean("enable", false);
        int rate = json.optInt("rate", 0);
        int fRate = json.optInt("f_rate", 0);
        int interval = json.optInt("interval", 3000);
        int windowInterval = json.optInt("window_interval", 500);
        int windowCount = json.optInt("window_count", 2);
        int destroyDelay = json.optInt("destroy_delay", 2000);
        int jankInterval = json.optInt("jank_interval", 100);
        long maxSessionTtl = json.optLong("max_session_ttl", defaultTtl);
        int maxActiveSessions = json.optInt("max_active_sessions", defaultMaxSessions);

        // interval is left as read, so zero or less keeps isActive() false. The rest are replaced,
        // e.g. window_interval -1 becomes 500 and jank_interval 0 becomes 100.
        if (windowInterval <= 0) windowInterval = 500;
        if (windowCount <= 0) windowCount = 2;
        if (destroyDelay <= 0) destroyDelay = 2000;
        if (jankInterval <= 0) jankInterval = 100;
        if (maxSessionTtl <= 0) maxSessionTtl = 180000;
        if (maxActiveSessions <= 0) maxActiveSessions = 16;

        return new JankConfig(enabled, clampRate(rate), clampRate(fRate), interval, windowInterval, windowCount, destroyDelay, jankInterval, maxSessionTtl, maxActiveSessions);
    }

    public int getRate() {
        return rate;
    }

    public int getJankInterval() {
        return jankInterval;
    }

    public long getMaxSessionTtl() {
        return maxSessionTtl;
    }

    public boolean isActive() {
        // Example: enable true, rate 200, f_rate 0, interval 3000 gives true; with enable false it
        // is false whatever the rates.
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

    public int getMaxActiveSessions() {
        return maxActiveSessions;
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
