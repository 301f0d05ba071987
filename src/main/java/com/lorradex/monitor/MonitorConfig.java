/*
 * Lazily loads one process-wide monitor configuration from RemoteConfig's monitor JSON and splits
 * it into memory, jank and CPU sub-configs. getInstance() builds it once under the class lock,
 * reset() drops it so the next call reloads, and load() also rewrites the static TTL and session
 * cap that the sub-configs use as fallbacks.
 */
package com.lorradex.monitor;

import com.lorradex.showhistory.RemoteConfig;
import com.lorradex.meta.Metadata2;
import org.json.JSONObject;

@Metadata2(data = {0, 1, 667, 45})
public final class MonitorConfig {

    private static final long DEFAULT_MAX_SESSION_TTL = 180000;
    private static final int DEFAULT_MAX_ACTIVE_SESSIONS = 16;

    // Volatile so the unlocked read in getInstance() sees an instance another thread published.
    public static volatile MonitorConfig INSTANCE;

    public final MemConfig memConfig;
    public final JankConfig jankConfig;
    public final CpuConfig cpuConfig;
    // Static; load() resets them to the defaults and overrides them only on the enabled path,
    // and the instance getters return them.
    public static long maxSessionTtl;
    public static int maxActiveSessions;

    private MonitorConfig(MemConfig memConfig, JankConfig jankConfig, CpuConfig cpuConfig) {
        this.memConfig = memConfig;
        this.jankConfig = jankConfig;
        this.cpuConfig = cpuConfig;
    }

    public static void reset() {
        synchronized (MonitorConfig.class) {
            INSTANCE = null;
        }
    }

    public static MonitorConfig getInstance() {
        MonitorConfig config = INSTANCE;
        if (config != null) {
            return config;
        }
        // Checked again under the lock so two threads passing the first check load only once.
        synchronized (MonitorConfig.class) {
            if (INSTANCE == null) {
                INSTANCE = load();
            }
            return INSTANCE;
        }
    }

    private static MonitorConfig load() {
        // Set first so a reload after reset() never keeps values from an earlier enabled config.
        maxSessionTtl = DEFAULT_MAX_SESSION_TTL;
        maxActiveSessions = DEFAULT_MAX_ACTIVE_SESSIONS;
        JSONObject json = null;
        // Any throwable from the remote lookup is handled like a missing JSON, giving all-default
        // configs.
        try {
            json = RemoteConfig.getMonitorJson();
        } catch (Throwable ignore) {
        }
        if (json == null) {
            return new MonitorConfig(MemConfig.DEFAULT, JankConfig.DEFAULT, CpuConfig.DEFAULT);
        }

        boolean globalEnabled = json.optBoolean("enable", false);
        if (!globalEnabled) {
            return new MonitorConfig(MemConfig.DEFAULT, JankConfig.DEFAULT, CpuConfig.DEFAULT);
        }

        // Example: max_session_ttl 60000 with a mem section lacking that key gives a MemConfig TTL
        // of 60000; a global value of 0 falls back to 180000.
        maxSessionTtl = clampTtl(json.optLong("max_session_ttl", DEFAULT_MAX_SESSION_TTL));
        maxActiveSessions = clampSessions(json.optInt("max_active_sessions", DEFAULT_MAX_ACTIVE_SESSIONS));

        // Each section key is read exactly as written; a missing section makes that parse() return
        // its DEFAULT.
        MemConfig mem = MemConfig.parse(json.optJSONObject("men_config"), maxSessionTtl, maxActiveSessions);
        JankConfig jank = JankConfig.parse(json.optJSONObject("jank_config"), maxSessionTtl, maxActiveSessions);
        CpuConfig cpu = CpuConfig.parse(json.optJSONObject("cpu_config"), maxSessionTtl, maxActiveSessions);

        return new MonitorConfig(mem, jank, cpu);
    }

    private static long clampTtl(long ttl) {
        if (ttl <= 0) {
            return DEFAULT_MAX_SESSION_TTL;
        }
        return ttl;
    }

    private static int clampSessions(int sessions) {
        if (sessions <= 0) {
            return DEFAULT_MAX_ACTIVE_SESSIONS;
        }
        return sessions;
    }

    public int getMaxActiveSessions() {
        return maxActiveSessions;
    }
    public long getMaxSessionTtl() {
        return maxSessionTtl;
    }
    public MemConfig getMemConfig() {
        return memConfig;
    }

    public JankConfig getJankConfig() {
        return jankConfig;
    }

    public CpuConfig getCpuConfig() {
        return cpuConfig;
    }
}
