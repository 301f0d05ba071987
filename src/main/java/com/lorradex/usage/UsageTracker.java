/*
 * Records foreground, background and reset events as UsageTracker rows in UsageDatabase and folds
 * the last seven days into shared static totals. recordEvent fills the row's fields according to
 * its type and inserts it. recomputeTotals sums per-day queries and publishes the totals under
 * lock. getForegroundTotal and getBackgroundTotal add the live time since the last switch, read
 * from ClockSourceImpl. The static totals stay at zero until a recomputeTotals pass succeeds.
 */
package com.lorradex.usage;

import java.util.HashSet;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 330, 17})
public class UsageTracker {

    public static int TYPE_RESET = 1;
    public static int TYPE_BACKGROUND = 2;
    public static int TYPE_FOREGROUND = 3;
    // Equal to TYPE_BACKGROUND (2); these constants are not final, so reassigning one changes how
    // recordEvent and recomputeTotals classify rows.
    public static int TYPE_PAUSE = 2;
    public static int MODE_SINGLE = 1;

    public static int stateNone;
    // Number of distinct install times found on reset rows; 0 means not yet computed, and
    // getCachedCount then reports 1.
    public static int cachedCount;

    // Totals from the last successful recomputeTotals; read and written only while holding lock.
    public static long storedForeground;
    public static long storedBackground;

    public static final Object lock = new Object();

    public long sessionStart;
    public long installTime;
    public long timestamp;
    public long startTime;
    public int type;
    public long eventTime;
    // Set to the recording time, and only on background rows.
    public long backgroundStart;
    // Nonzero only on foreground rows, where it holds the duration passed to recordEvent.
    public long foregroundDuration;

    public long getSessionStart() {
        return sessionStart;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public long getBackgroundStart() {
        return backgroundStart;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setBackgroundStart(long backgroundStart) {
        this.backgroundStart = backgroundStart;
    }

    public long getForegroundDuration() {
        return foregroundDuration;
    }

    public void setForegroundDuration(long foregroundDuration) {
        this.foregroundDuration = foregroundDuration;
    }

    // Limits the start of a background record to the six days before limitStart.
    private static long clampWindowStart(UsageTracker tracker, long limitStart) {
        // Example: limitStart 600000000 gives a threshold of 600000000 - 518400000 = 81600000.
        // With now 100000000 and startTime 50000000, the gap of 50000000 is below the threshold,
        // so 100000000 - 81600000 = 18400000 is returned.
        final long weekWindow = 6 * 86400000L;
        long now = tracker.getTimestamp();
        if (now - tracker.getStartTime() >= limitStart - weekWindow) {
            return tracker.getStartTime();
        }
        long computed = now - (limitStart - weekWindow);
        // The result is floored at 0 when now is below the threshold.
        if (computed < 0) {
            computed = 0;
        }
        return computed;
    }

    public static void recordEvent(int type, long duration, long afterTime) {
        UsageTracker tracker = new UsageTracker();
        long now = System.currentTimeMillis();
        // Install and session times come from the ClockSourceImpl singleton at the moment of
        // recording.
        long install = ClockSourceImpl.getInstance().getInstallTime();

        tracker.setSessionStart(ClockSourceImpl.getInstance().getSessionStart());
        tracker.setInstallTime(install);
        tracker.setType(type);
        tracker.setTimestamp(now);

        // Types other than 1, 2 and 3 leave all four fields at 0 but are still inserted.
        if (type == TYPE_RESET) {
            tracker.setForegroundDuration(0);
            tracker.setStartTime(0);
            tracker.setEventTime(0);
            tracker.setBackgroundStart(0);
        } else if (type == TYPE_BACKGROUND) {
            tracker.setForegroundDuration(0);
            // afterTime is kept only for background rows, and duration is ignored for them.
            tracker.setStartTime(afterTime);
            tracker.setEventTime(0);
            tracker.setBackgroundStart(now);
        } else if (type == TYPE_FOREGROUND) {
            tracker.setForegroundDuration(duration);
            tracker.setStartTime(0);
            tracker.setEventTime(now);
            tracker.setBackgroundStart(0);
        }

        UsageDatabase.instance.insert(tracker);
    }

    public static long getBackgroundTotal() {
        // The live part is computed from ClockSourceImpl before the lock is taken; the lock guards
        // only the stored value.
        long live = sinceLastBackgroundMillis();
        synchronized (lock) {
            return storedBackground + live;
        }
    }

    public static long getForegroundTotal() {
        long live = sinceLastForegroundMillis();
        synchronized (lock) {
            return storedForeground + live;
        }
    }

    public static int getCachedCount() {
        synchronized (lock) {
            // Reports 1 instead of 0, so callers never see a zero count, including before the
            // first recompute.
            return cachedCount != 0 ? cachedCount : 1;
        }
    }

    public static long sinceLastForegroundMillis() {
        long fg = ClockSourceImpl.getInstance().getLastForegroundTime();
        long duration = System.currentTimeMillis() - fg;
        // A background time later than the foreground time means the app is in the background, so
        // no live foreground time is added. This check comes first, so fg == 0 with a background
        // already recorded also returns 0.
        if (ClockSourceImpl.getInstance().getLastBackgroundTime() > fg) {
            return 0;
        }
        if (fg == 0) {
            return System.currentTimeMillis() - ClockSourceImpl.getInstance().getInstallTime();
        }
        return duration;
    }

    public static long sinceLastBackgroundMillis() {
        long bg = ClockSourceImpl.getInstance().getLastBackgroundTime();
        // Mirrors sinceLastForegroundMillis, except that bg == 0 yields 0 rather than time since
        // install.
        if (ClockSourceImpl.getInstance().getLastForegroundTime() > bg) {
            return 0;
        }
        long duration = System.currentTimeMillis() - bg;
        if (bg == 0) {
            return 0;
        }
        return duration;
    }

    public static void recomputeTotals(int mode) {
        UsageDatabase dao = UsageDatabase.instance;
        // Day windows are anchored on the session start, not on the current clock.
        long now = ClockSourceImpl.getInstance().getSessionStart();
        final long dayMs = 86400000L;
        final HashSet<Long> installSet = new HashSet<>();
        final long[] fg = {0};
        final long[] bg = {0};

        // Walks the last seven days, oldest first.
        boolean ok = true;
        // dayStart steps from six days before the session start up to the start itself, while
        // dayEnd is always the start. Only the i == 0 pass has dayStart == dayEnd, so install
        // times are collected from reset rows only then. The loop stops at the first failing
        // query.
        for (int i = 6; i >= 0 && ok; i--) {
            final long dayStart = now - i * dayMs;
            final long dayEnd = now;
            ok = dao.queryDay(dayStart, new UsageDatabase.UsageVisitor() {
                @Override
                public void visit(UsageTracker t) {
                    if (t.getType() == UsageTracker.TYPE_BACKGROUND) {
                        // The session start is passed as limitStart, and the clamp result is added
                        // to the background total.
                        bg[0] += computeWindowStart(t, dayEnd);
                    } else if (t.getType() == UsageTracker.TYPE_FOREGROUND) {
                        fg[0] += t.getForegroundDuration();
                    } else if (dayStart == dayEnd && t.getType() == UsageTracker.TYPE_RESET) {
                        installSet.add(t.getInstallTime());
                    }
                }
            });
        }
        // After a failed query the stored totals keep their old values and release is not called.
        if (!ok) {
            return;
        }

        int count = installSet.size();
        // MODE_SINGLE forces the count to 1 no matter how many install times were found.
        if (mode == MODE_SINGLE) {
            count = 1;
        }

        // All three values are written in one lock block, so readers holding lock never see a mix
        // of old and new values.
        synchronized (lock) {
            storedForeground = fg[0];
            storedBackground = bg[0];
            cachedCount = count;
        }

        dao.release();
    }

    public static long computeWindowStart(UsageTracker tracker, long limitStart) {
        return clampWindowStart(tracker, limitStart);
    }
}
