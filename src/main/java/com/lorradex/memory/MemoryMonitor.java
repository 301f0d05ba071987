/*
 * Tracks memory per page and across the app. Page sessions, keyed by page name, collect
 * stage-tagged samples: onPreShow opens a session with a PRE_SHOW sample, onShow starts a timed
 * run of SHOW_W samples, and endSession appends a DESTROY sample after a delay and reports the
 * whole array. Separately, startCycle runs a self-rescheduling task that samples with a shared
 * sampler, refreshes the ratio read by getCachedRatio and may report each sample, and cancelCycle
 * stops it. All session-map and timer work runs inside runnables posted to Scheduler, and each
 * runnable re-reads MemConfig because settings can change between post and run.
 */
package com.lorradex.memory;

import android.text.TextUtils;

import com.lorradex.common.FeatureFlags;
import com.lorradex.common.Scheduler;
import com.lorradex.meta.Metadata2;
import com.lorradex.monitor.MemConfig;
import com.lorradex.monitor.MonitorConfig;
import com.lorradex.page.PageEvent;
import com.lorradex.report.EventReporter;
import com.lorradex.util.AppLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

import unnamed.AppUtils2;

@Metadata2({0, 1, 241, 17})
public final class MemoryMonitor {
    public static final MemoryMonitor INSTANCE = new MemoryMonitor();
    // Iteration order is insertion order, so the first entry is the oldest session, and
    // trimSessions relies on this to evict oldest first. A page that re-enters is removed and
    // re-added, which moves it to the end.
    public final Map<String, Session> sessions = new LinkedHashMap();
    // Used only by the cycle task and created lazily on its first start. Each Session owns its own
    // sampler, so per-page deltas never mix with cycle deltas.
    public MemorySampler sampler;
    // The currently live cycle runnable; a run whose identity no longer matches this field stops
    // without rescheduling.
    public Runnable cycleTask;
    // Set before posting in startCycle, so a second call cannot queue another start. It is cleared
    // by cancelCycle or when observation turns off.
    public volatile boolean cycleScheduled = false;
    // Last valid per-mille ratio from the cycle task, or -1 when unknown or reset.
    public volatile int cachedRatio = -1;

    private MemoryMonitor() {
    }

    public static MemoryMonitor getInstance() {
        return INSTANCE;
    }

    // The sampling check is done twice: once here, to avoid posting needless work, and again in
    // the runnable with the then-current config. Expired sessions are flushed and removed before
    // the new session is created.
    public void onPreShow(final PageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getPageName())) {
            MemConfig conf = MonitorConfig.getInstance().getMemConfig();
            if (conf.isEnabled() && FeatureFlags.isPageSampled(event.getPageName(), conf.getRate())) {
                Scheduler.post(new Runnable() {
                    public void run() {
                        MemConfig currentConf = MonitorConfig.getInstance().getMemConfig();
                        if (currentConf.isEnabled() && FeatureFlags.isPageSampled(event.getPageName(), currentConf.getRate())) {
                            MemoryMonitor.this.evictExpired(currentConf);
                            MemoryMonitor.Session session = MemoryMonitor.this.replaceSession(event, currentConf);
                            // A new session's sampler has no previous sample, so this PRE_SHOW
                            // entry always carries zero deltas.
                            MemorySnapshot snap = session.sampler.sample(System.currentTimeMillis());
                            session.records.put(snap.toJsonWithStage("PRE_SHOW"));
                            session.records.length();
                        }
                    }
                });
            }
        }
    }

    // Starts a window only when the session exists, has not ended and has no timer pending, so
    // repeated calls during a running window do nothing. Once a window finishes, showTask is null
    // again and a later call starts a new one.
    public void onShow(final String sessionKey) {
        if (!TextUtils.isEmpty(sessionKey) && MonitorConfig.getInstance().getMemConfig().isEnabled()) {
            Scheduler.post(new Runnable() {
                public void run() {
                    MemConfig currentConf = MonitorConfig.getInstance().getMemConfig();
                    if (currentConf.isEnabled()) {
                        MemoryMonitor.Session session = (MemoryMonitor.Session)MemoryMonitor.this.sessions.get(sessionKey);
                        if (session != null && !session.ended && session.showTask == null) {
                            MemoryMonitor.this.scheduleShowTimer(session, currentConf);
                        }
                    }
                }
            });
        }
    }

    // Marking the session ended and cancelling its show timer happen at once. The DESTROY sample
    // and the report wait for destroyDelay milliseconds.
    public void endSession(final String sessionKey) {
        if (!TextUtils.isEmpty(sessionKey)) {
            Scheduler.post(new Runnable() {
                public void run() {
                    MemConfig currentConf = MonitorConfig.getInstance().getMemConfig();
                    MemoryMonitor.Session session = (MemoryMonitor.Session)MemoryMonitor.this.sessions.get(sessionKey);
                    if (session != null && !session.ended) {
                        session.ended = true;
                        MemoryMonitor.this.cancelPendingTask(session);
                        if (currentConf.isEnabled()) {
                            final int destroyDelay = MonitorConfig.getInstance().getMemConfig().getDestroyDelay();
                            session.records.length();
                            Scheduler.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        if (!MonitorConfig.getInstance().getMemConfig().isEnabled()) {
                                            return;
                                        }

                                        // Records are empty when flushSession already reported
                                        // this session, for instance after it was evicted or
                                        // replaced during the delay. This stops it from being
                                        // reported twice.
                                        if (session.records.length() != 0) {
                                            MemorySnapshot snap = session.sampler.sample(System.currentTimeMillis());
                                            session.records.put(snap.toJsonWithStage("DESTROY"));
                                            session.records.length();
                                            EventReporter.report(session.event, session.records);
                                            session.records.length();
                                            return;
                                        }
                                    } finally {
                                        // Runs even after the early returns above. The entry is
                                        // removed only if it still maps to this session; if
                                        // onPreShow replaced it during the delay, the newer
                                        // session stays in place.
                                        MemoryMonitor.Session current = (MemoryMonitor.Session)MemoryMonitor.this.sessions.get(sessionKey);
                                        if (current == session) {
                                            MemoryMonitor.this.sessions.remove(sessionKey);
                                            MemoryMonitor.this.sessions.size();
                                        } else {
                                            MemoryMonitor.this.sessions.size();
                                        }

                                    }

                                }
                            }, destroyDelay);
                        } else {
                            // With memory disabled nothing is reported; the session is just
                            // dropped if it is still the current one for its key.
                            if (MemoryMonitor.this.sessions.get(sessionKey) == session) {
                                MemoryMonitor.this.sessions.remove(sessionKey);
                            }

                        }
                    }
                }
            });
        }
    }

    // Start is a no-op while cycleScheduled is set. The posted runnable re-evaluates the flags
    // and, if observation is now off, clears cycleScheduled so that a later call can start again.
    // An existing cycle task is kept rather than replaced.
    public void startCycle() {
        final MemConfig conf = MonitorConfig.getInstance().getMemConfig();
        final boolean sampledByRate = FeatureFlags.getFlag("mem_cycle_observe", conf.getRate());
        final boolean sampledByFRate = FeatureFlags.getFlag("mem_cycle_observe", conf.getFRate());
        if (!this.cycleScheduled && FeatureFlags.shouldObserve(conf.isActive(), sampledByRate, sampledByFRate)) {
            this.cycleScheduled = true;
            Scheduler.post(new Runnable() {
                public void run() {
                    MemConfig currentConf = MonitorConfig.getInstance().getMemConfig();
                    boolean currentByRate = FeatureFlags.getFlag("mem_cycle_observe", currentConf.getRate());
                    boolean currentByFRate = FeatureFlags.getFlag("mem_cycle_observe", currentConf.getFRate());
                    boolean observe = FeatureFlags.shouldObserve(currentConf.isActive(), currentByRate, currentByFRate);
                    if (!observe) {
                        MemoryMonitor.this.cycleScheduled = false;
                    } else if (MemoryMonitor.this.cycleTask == null) {
                        if (MemoryMonitor.this.sampler == null) {
                            MemoryMonitor.this.sampler = new MemorySampler();
                        }

                        MemoryMonitor.this.cycleTask = new Runnable() {
                            public void run() {
                                // Both checks let a cancelled or superseded run exit quietly:
                                // cancelCycle clears cycleScheduled at once, while the task itself
                                // is only cancelled later on the scheduler.
                                if (MemoryMonitor.this.cycleTask == this && MemoryMonitor.this.cycleScheduled) {
                                    MemConfig cycleConf = MonitorConfig.getInstance().getMemConfig();
                                    boolean reportEnabled = FeatureFlags.getFlag("mem_cycle_observe", cycleConf.getRate());
                                    boolean fRateEnabled = FeatureFlags.getFlag("mem_cycle_observe", cycleConf.getFRate());
                                    boolean observeNow = FeatureFlags.shouldObserve(cycleConf.isActive(), reportEnabled, fRateEnabled);
                                    if (!observeNow) {
                                        // Clearing both fields lets a later startCycle build a new
                                        // task.
                                        MemoryMonitor.this.cycleTask = null;
                                        MemoryMonitor.this.cycleScheduled = false;
                                    } else {
                                        // Sampling errors are logged and swallowed so the task
                                        // still reschedules. Every sample updates the cached
                                        // ratio, but it is reported only when the rate flag is
                                        // set; a run allowed by shouldObserve on other grounds
                                        // samples without reporting.
                                        try {
                                            MemorySnapshot snap = MemoryMonitor.this.sampler.sample(System.currentTimeMillis());
                                            MemoryMonitor.this.updateRatio(snap);
                                            if (reportEnabled) {
                                                EventReporter.report(snap.toJson());
                                            }
                                        } catch (Throwable e) {
                                            AppUtils2.logErrorWithMessage("PerfMonitor_MemoryMonitor", new StringBuilder("mem_cycle_observe sample err: "), e);
                                        }

                                        if (MemoryMonitor.this.cycleTask == this) {
                                            // Reschedules only while this is still the current
                                            // task. The interval comes from this run's config, so
                                            // a changed interval applies from the next cycle.
                                            Scheduler.postDelayed(this, cycleConf.getInterval());
                                        }
                                    }
                                }
                            }
                        };
                        Scheduler.post(MemoryMonitor.this.cycleTask);
                    }
                }
            });
        }
    }

    // The flag is cleared synchronously so that any queued run exits on its check. Cancelling the
    // posted run and clearing cycleTask happen on the scheduler.
    public void cancelCycle() {
        this.cycleScheduled = false;
        Scheduler.post(new Runnable() {
            public void run() {
                if (MemoryMonitor.this.cycleTask != null) {
                    Scheduler.cancel(MemoryMonitor.this.cycleTask);
                    MemoryMonitor.this.cycleTask = null;
                }
            }
        });
    }

    private void resetCachedRatio() {
        this.cachedRatio = -1;
    }

    private static boolean isObserveEnabled(MemConfig conf) {
        if (conf == null) {
            return false;
        } else {
            // True only when the config exists, is enabled and active, and at least one of the
            // rate or fRate flags for mem_cycle_observe is set.
            return !conf.isEnabled() ? false : (!conf.isActive() ? false : FeatureFlags.getFlag("mem_cycle_observe", conf.getRate()) || FeatureFlags.getFlag("mem_cycle_observe", conf.getFRate()));
        }
    }

    // Returns a per-mille value from 0 to 1000, such as 250, when observation is on and a valid
    // sample has been cached, and -1 otherwise. Turning observation off also wipes the cache, so
    // an old ratio is not returned when observation comes back on before the next sample.
    public int getCachedRatio() {
        MemConfig config = MonitorConfig.getInstance().getMemConfig();
        if (!isObserveEnabled(config)) {
            this.resetCachedRatio();
            return -1;
        } else {
            int ratio = this.cachedRatio;
            return ratio < 0 ? -1 : ratio;
        }
    }

    // An invalid snapshot (no heap limit) leaves the previous ratio in place instead of storing
    // its 0.
    private void updateRatio(MemorySnapshot snap) {
        if (snap != null && snap.isValid()) {
            this.cachedRatio = snap.getRatio();
        }
    }

    // Removes each session whose age exceeds getMaxSessionTtl milliseconds, reporting its records
    // first. Removal goes through the iterator to avoid a ConcurrentModificationException.
    // Example: with a ttl of 60000, a session created 61000 ms ago is flushed and dropped.
    private void evictExpired(MemConfig conf) {
        if (!this.sessions.isEmpty()) {
            long now = System.currentTimeMillis();
            long ttl = conf.getMaxSessionTtl();
            Iterator it = this.sessions.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry<String, MemoryMonitor.Session> entry = (Map.Entry)it.next();
                MemoryMonitor.Session s = (MemoryMonitor.Session)entry.getValue();
                if (now - s.createdAt > ttl) {
                    this.flushSession(s);
                    it.remove();
                    String expiredKey = (String)entry.getKey();
                }
            }

        }
    }

    // An existing session for the same page is reported and removed before trimming, so it does
    // not count toward the limit. The new session lands at the end of insertion order.
    private Session replaceSession(PageEvent event, MemConfig conf) {
        MemoryMonitor.Session old = (MemoryMonitor.Session)this.sessions.get(event.getPageName());
        if (old != null) {
            this.flushSession(old);
            this.sessions.remove(event.getPageName());
        }

        this.trimSessions(conf);
        MemoryMonitor.Session created = new MemoryMonitor.Session(event, conf);
        this.sessions.put(event.getPageName(), created);
        return created;
    }

    // Drops the oldest sessions until there is room for one more. With max 3 and 3 sessions, one
    // is flushed and removed, leaving 2, and the following put brings the count back to 3. With
    // max 0 or less, the loop empties the map and returns when the iterator has nothing left.
    private void trimSessions(MemConfig conf) {
        int max = conf.getMaxActiveSessions();

        while ((this.sessions.size() < max ? 0 : 1) != 0) {
            Iterator it = this.sessions.entrySet().iterator();
            if (!it.hasNext()) {
                return;
            }

            Map.Entry<String, MemoryMonitor.Session> oldest = (Map.Entry)it.next();
            this.flushSession((MemoryMonitor.Session) oldest.getValue());
            it.remove();
            String evictedKey = (String)oldest.getKey();
            int size = this.sessions.size();
        }

    }

    // Samples every intervalMs, up to maxCount times, tagging the entries SHOW_W1, SHOW_W2 and so
    // on. With a count of 3 and 1000 ms, samples land about 1, 2 and 3 s after onShow; the timer
    // then cancels itself and showTask becomes null. A count of 0 or less still yields one sample,
    // since the first run already reaches it.
    private void scheduleShowTimer(final MemoryMonitor.Session session, MemConfig conf) {
        final int maxCount = conf.getWindowCount();
        final int intervalMs = conf.getWindowInterval();
        session.showCount = 0;
        Runnable task = new Runnable() {
            public void run() {
                // A run that is no longer the session's current task, or whose session has ended,
                // does nothing. This covers runs that were already queued when the task was
                // cancelled.
                if (session.showTask == this) {
                    if (!session.ended) {
                        // Disabling memory in the middle of a window stops the timer without
                        // taking a sample.
                        if (!MonitorConfig.getInstance().getMemConfig().isEnabled()) {
                            MemoryMonitor.this.cancelPendingTask(session);
                        } else {
                            ++session.showCount;
                            JSONArray records = session.records;
                            MemorySampler sessionSampler = session.sampler;
                            long now = System.currentTimeMillis();
                            MemorySnapshot snap = sessionSampler.sample(now);
                            String stage = "SHOW_W".concat(String.valueOf(session.showCount));
                            records.put(snap.toJsonWithStage(stage));
                            int recordCount = session.records.length();
                            if (session.showCount >= maxCount) {
                                MemoryMonitor.this.cancelPendingTask(session);
                            } else if (session.showTask == this) {
                                Scheduler.postDelayed(this, intervalMs);
                            }

                        }
                    }
                }
            }
        };
        session.showTask = task;
        Scheduler.postDelayed(task, intervalMs);
    }

    // Sessions with no records are left untouched. Otherwise the pending show timer is cancelled,
    // a DESTROY sample is appended and the records are reported. The finally block swaps in an
    // empty array even when reporting throws, which is how endSession's delayed task sees that
    // this session was already reported.
    private void flushSession(Session s) {
        if (s != null && s.records.length() != 0) {
            try {
                this.cancelPendingTask(s);
                MemorySnapshot snap = s.sampler.sample(System.currentTimeMillis());
                s.records.put(snap.toJsonWithStage("DESTROY"));
                int rlen = s.records.length();
                EventReporter.report(s.event, s.records);
                int slen = s.records.length();
            } catch (Throwable e) {
                AppLog.error("PerfMonitor_MemoryMonitor", "flushOldSession err: " + e.getMessage());
            } finally {
                s.records = new JSONArray();
            }

        }
    }

    private void cancelPendingTask(Session session) {
        Runnable pending = session.showTask;
        if (pending != null) {
            Scheduler.cancel(pending);
            session.showTask = null;
        }

    }

    // Per-page state. records gathers stage entries in order and is replaced by flushSession;
    // showTask is the live window timer or null. ended is set by endSession and blocks further
    // windows, createdAt drives TTL eviction, and the config passed to the constructor is not
    // kept.
    @Metadata2({0, 1, 241, 142})
    static final class Session {
        public final PageEvent event;
        public final MemorySampler sampler;
        public final long createdAt;
        public JSONArray records;
        public Runnable showTask;
        public int showCount;
        public boolean ended;

        public Session(PageEvent event, MemConfig conf) {
            this.event = event;
            this.sampler = new MemorySampler();
            this.records = new JSONArray();
            this.createdAt = System.currentTimeMillis();
        }
    }
}
