/*
 * Runs named timers on the main looper, one TimerInfo per control id and view id pair. handle()
 * creates or reuses the entry, applies the action's settings and starts it at once, or waits until
 * its view becomes visible or refresh() is called. A timer either repeats a fixed-duration loop
 * (MSG_LOOP_END) or steps a value from `from` towards `to` (MSG_STEP); its own TimerHandler routes
 * each delayed message back to onLoopEnd or stepIfNeeded. Pause reasons are bits in pauseFlags:
 * suspend records the remaining delays and drops pending messages, and resumeIfPaused reschedules
 * them once every bit is clear. Progress goes out through the EventDispatcher as "tick" and
 * "timerState" events and to an optional TimerAction monitor, and cancel() stores the remaining
 * loop count so a later handle() for the same key continues it.
 */
package com.lorradex.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.lorradex.action.ActionCallback;
import com.lorradex.monitor.TimerAction;
import com.lorradex.util.NumberParser;
import com.lorradex.meta.Metadata2;
import com.lorradex.event.CancelListener;
import com.lorradex.event.EventDispatcher;
import com.lorradex.event.GestureListener;
import com.lorradex.event.KeyUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Metadata2(value = {0, 1, 520, 21})
public class TimerManager implements GestureListener, CancelListener {
    // Keyed by KeyUtil.build(controlId, viewId); entries leave only through cancel or
    // cancelByPrefix, so stopped and finished timers stay here and can be restarted.
    public final Map<String, TimerInfo> timers = new HashMap<>();
    // Loop counts saved by cancel (0 means the timer had finished), read and removed once by
    // restoreRemaining on the next handle for the same key.
    public final Map<String, Integer> savedLoops = new HashMap<>();
    // Used only to post applyPauseAll onto the main looper; per-timer messages go through each
    // TimerInfo's own TimerHandler.
    public final Handler handler;
    public final EventDispatcher listener;

    // Each schedule method removes its code before sending, so a timer's handler holds at most one
    // message of each kind.
    private static final int MSG_LOOP_END = 2001;
    private static final int MSG_STEP = 2002;

    public TimerManager(EventDispatcher listener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    // Sets or clears the focus bit (1) on every running timer whose pauseMode includes bit 1. A
    // timer resumes only when no other reason is left: flags 3 (unfocused and hidden) become 2 on
    // unpause, so the timer stays suspended.
    private void applyPauseAll(boolean pause) {
        for (Map.Entry<String, TimerInfo> entry : timers.entrySet()) {
            String key = entry.getKey();
            TimerInfo t = entry.getValue();
            if (t == null || !t.started || t.finished) continue;
            if ((t.pauseMode & 1) == 0) continue;
            int flags = t.pauseFlags;
            if (!pause) {
                flags &= ~1;
                t.pauseFlags = flags;
                // resumeIfPaused returns false for a timer that was not suspended, so no "resume"
                // event is sent then.
                if (flags == 0 && resumeIfPaused(key, t)) {
                    if (t.paused) {
                        t.paused = false;
                        sendState(t, "resume");
                    }
                }
            } else {
                flags |= 1;
                t.pauseFlags = flags;
                // suspend returns false when the timer is already suspended, so a second pause
                // reason sends no second "pause" event.
                if (suspend(t) && !t.paused) {
                    t.paused = true;
                    sendState(t, "pause");
                }
            }
        }
    }

    // Runs inline on the main thread and posts otherwise, so the timer maps and timer state are
    // changed only on the main looper.
    public void setPauseAll(boolean pause) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyPauseAll(pause);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyPauseAll(pause);
                }
            });
        }
    }

    @Override
    public boolean handle(String controlId, String event, int viewId, Map<String, Object> action, Map<String, Object> eventData, ActionCallback callback) {
        // The key joins control id and view id, so the same control in two views gets two
        // independent timers.
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        boolean isNew = false;

        if (t == null) {
            t = new TimerInfo();
            t.handler = new TimerHandler(this, key);
            timers.put(key, t);
            isNew = true;
        }
        // Callback, raw key and references are refreshed on every call, even for a running timer;
        // a null view or monitor keeps the earlier reference. The references are weak, so a timer
        // does not keep its view or monitor alive.
        t.callback = callback;
        t.rawKey = controlId;
        View view = findView(eventData);
        if (view != null) t.viewRef = new WeakReference<>(view);
        TimerAction monitor = findMonitor(eventData);
        if (monitor != null) t.monitorRef = new WeakReference<>(monitor);

        // A repeated handle on a running timer changes nothing else: settings are not re-applied
        // and the timer is not restarted.
        if (!isNew && t.started && !t.finished) {
            return true;
        }

        // Settings are applied before restoreRemaining so that a saved loop count overrides the
        // remainingLoops just taken from the action.
        applyConfig(t, action);

        // A restored timer starts straight away and skips the condition check below.
        if (restoreRemaining(key, t)) {
            return true;
        }

        // Condition 1 waits until the view is visible (onVisibilityChanged starts it), condition 2
        // waits for refresh(); any other value starts now.
        if (t.condition == 1) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                t.startPending = true;
                return true;
            }
        } else if (t.condition == 2) {
            t.startPending = true;
            return true;
        }

        start(key, t);
        return true;
    }

    @Override
    public void cancel(String controlId, int viewId) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.remove(key);
        saveRemaining(key, t);
        releaseTimer(t);
    }

    @Override
    public void cancelByPrefix(String prefix) {
        String p = KeyUtil.build(prefix);
        for (Iterator<Map.Entry<String, TimerInfo>> it = timers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, TimerInfo> e = it.next();
            if (e.getKey() != null && e.getKey().startsWith(p)) {
                releaseTimer(e.getValue());
                it.remove();
            }
        }
        for (Iterator<Map.Entry<String, Integer>> it = savedLoops.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> e = it.next();
            if (e.getKey() != null && e.getKey().startsWith(p)) {
                it.remove();
            }
        }
    }

    @Override
    public boolean matches(String event) {
        return "timer".equals(event);
    }

    // Bit 4 marks an explicit pause; it stays set until resume clears it, and the timer keeps
    // waiting while focus or visibility bits remain.
    public void pause(String controlId, int viewId) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        if (t == null || !t.started || t.finished) return;
        t.pauseFlags |= 4;
        if (suspend(t)) {
            if (!t.paused) {
                t.paused = true;
                sendState(t, "pause");
            }
        }
    }

    public void resume(String controlId, int viewId) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        if (t == null || !t.started || t.finished) return;
        t.pauseFlags &= ~4;
        if (t.pauseFlags == 0) {
            if (resumeIfPaused(key, t)) {
                if (t.paused) {
                    t.paused = false;
                    sendState(t, "resume");
                }
            }
        }
    }

    // Ends the timer quietly: unlike finish, there is no onComplete, "complete" state or monitor
    // call. The entry stays, so refresh or a visibility change can restart it unless
    // disableRepeatStart is set.
    public void stop(String controlId, int viewId) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        if (t != null && !t.finished) {
            t.handler.removeMessages(MSG_LOOP_END);
            t.handler.removeMessages(MSG_STEP);
            t.loopDueAt = 0;
            t.stepDueAt = 0;
            t.finished = true;
            t.startPending = false;
            t.suspended = false;
        }
    }

    // Updates bit 1 even on a finished timer, but checkPauseFlags then does nothing. Because
    // checkPauseFlags ORs in the view's live state, a cleared bit is set again if the view still
    // reports no window focus.
    public void onFocusChanged(String controlId, int viewId, boolean hasFocus) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        if (t == null || !t.started) return;
        if ((t.pauseMode & 1) == 0) return;
        int flags = t.pauseFlags;
        if (hasFocus) {
            flags &= ~1;
        } else {
            flags |= 1;
        }
        t.pauseFlags = flags;
        checkPauseFlags(key, t, false);
    }

    public void onVisibilityChanged(String controlId, int viewId, int visibility) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        if (t == null) return;

        // Only condition-1 timers start or restart here. start resets pauseFlags and checks the
        // view again, so the hidden-bit block below then works on fresh flags.
        if (t.condition == 1 && visibility == View.VISIBLE) {
            if (t.startPending) {
                start(key, t);
            } else if (t.finished && !t.disableRepeatStart) {
                restart(key, t);
            }
        }

        if (t.started && (t.pauseMode & 2) != 0) {
            int flags = t.pauseFlags;
            if (visibility == View.VISIBLE) {
                flags = flags & ~2;
            } else {
                flags = flags | 2;
            }
            t.pauseFlags = flags;
            checkPauseFlags(key, t, false);
        }
    }

    // Starts a pending condition-2 timer; for any other finished timer of any condition this
    // restarts it unless disableRepeatStart is set.
    public void refresh(String controlId, int viewId) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        if (t == null) return;

        if (t.condition == 2 && t.startPending) {
            start(key, t);
            return;
        }

        if (t.finished && !t.disableRepeatStart) {
            restart(key, t);
        }
    }

    public String getName(String controlId, int viewId) {
        String key = KeyUtil.build(controlId, viewId);
        TimerInfo t = timers.get(key);
        return t == null ? "" : t.name;
    }

    // Each key falls back to its default when it is missing or NumberParser cannot read it. A null
    // action gives one loop of zero duration, which ends at the first loop message.
    private static void applyConfig(TimerInfo t, Map<String, Object> action) {
        if (action == null) {
            t.name = "";
            t.condition = 0;
            t.pauseMode = 0;
            t.loops = 1;
            t.remainingLoops = t.loops;
            t.duration = 0;
            t.interval = 100;
            t.ranged = false;
            t.from = 0;
            t.to = 0;
            t.sendFrom = false;
            t.disableRepeatStart = false;
            return;
        }

        Object name = action.get("name");
        t.name = name == null ? "" : String.valueOf(name);

        Object condition = action.get("condition");
        t.condition = condition == null ? 0 : NumberParser.parse(String.valueOf(condition), 0);

        Object pauseModeVal = action.get("pauseMode");
        t.pauseMode = pauseModeVal == null ? 0 : NumberParser.parse(String.valueOf(pauseModeVal), 0);

        Object loopVal = action.get("loop");
        int loops = loopVal == null ? 1 : NumberParser.parse(String.valueOf(loopVal), 1);
        t.loops = loops;
        // A loop value of 0 or less means repeat forever, marked by remainingLoops -1: "3" gives
        // 3, "0" gives -1.
        t.remainingLoops = loops <= 0 ? -1 : loops;

        Object durationVal = action.get("duration");
        boolean hasDuration = durationVal != null;
        int duration = hasDuration ? NumberParser.parse(String.valueOf(durationVal), 0) : 0;
        // With duration 0, onLoopEnd never reschedules, so the timer completes after the first
        // loop end whatever loops says.
        t.duration = hasDuration ? duration : 0;

        Object intervalVal = action.get("interval");
        int interval = intervalVal == null ? 100 : NumberParser.parse(String.valueOf(intervalVal), 100);
        // interval is both the step delay in milliseconds and the step size in value units; values
        // of 0 or less become 100.
        t.interval = interval > 0 ? interval : 100;

        Object fromVal = action.get("from");
        Object toVal = action.get("to");
        boolean hasFromTo = fromVal != null || toVal != null;
        // duration wins: a timer is ranged only when duration is absent and from or to is given.
        // from=0, to=500 and interval 100 tick 100, 200, 300, 400, 500, one every 100 ms, then
        // finish.
        t.ranged = !hasDuration && hasFromTo;
        t.from = fromVal == null ? 0 : NumberParser.parse(String.valueOf(fromVal), 0);
        t.to = toVal == null ? 0 : NumberParser.parse(String.valueOf(toVal), 0);

        Object sendFromVal = action.get("sendFrom");
        // Only a parsed value of exactly 1 turns these two options on; any other number leaves
        // them off.
        t.sendFrom = (sendFromVal == null ? 0 : NumberParser.parse(String.valueOf(sendFromVal), 0)) == 1;
        Object disableRepeatVal = action.get("disableRepeatStart");
        t.disableRepeatStart = (disableRepeatVal == null ? 0 : NumberParser.parse(String.valueOf(disableRepeatVal), 0)) == 1;
    }

    // A saved 0 marks the timer started and finished without starting it or sending any event. Any
    // other count starts it, and start keeps the restored remainingLoops.
    private boolean restoreRemaining(String key, TimerInfo t) {
        Integer remaining = savedLoops.remove(key);
        if (remaining == null) return false;
        t.remainingLoops = remaining;
        if (remaining == 0) {
            t.started = true;
            t.finished = true;
            return true;
        }
        start(key, t);
        return true;
    }

    private void saveRemaining(String key, TimerInfo t) {
        // Unstarted timers and ranged timers are not saved, so a ranged timer starts again from
        // `from` after a cancel.
        if (t == null || !t.started || t.ranged) return;
        int remaining = t.finished ? 0 : t.remainingLoops;
        savedLoops.put(key, remaining);
    }

    private void start(String key, TimerInfo t) {
        // Guard makes start idempotent while running; a finished or stopped timer starts again.
        if (t.started && !t.finished) return;
        t.started = true;
        t.startPending = false;
        t.suspended = false;
        t.paused = false;
        t.pausedDelay = 0;
        t.pausedStepDelay = 0;
        t.finished = false;
        t.pauseFlags = 0;
        notifyMonitor(t, true);
        if (t.ranged) {
            t.currentValue = t.from;
            if (t.sendFrom) {
                sendTick(t, t.currentValue);
            }
            if (t.from == t.to) {
                finish(key, t);
            } else {
                scheduleStep(key, t, t.interval);
            }
        } else {
            scheduleLoop(key, t, t.duration);
        }
        // startedLog true makes an immediate suspend send no "pause" event and leaves paused
        // false, so the later resume sends no "resume" event either.
        checkPauseFlags(key, t, true);
    }

    private void restart(String key, TimerInfo t) {
        // Resets the loop count from the settings and clears started so that the guard in start
        // lets it run; start itself puts currentValue back to from.
        t.handler.removeMessages(MSG_LOOP_END);
        t.handler.removeMessages(MSG_STEP);
        t.loopDueAt = 0;
        t.stepDueAt = 0;
        t.remainingLoops = t.loops <= 0 ? -1 : t.loops;
        t.started = false;
        t.finished = false;
        start(key, t);
    }

    // loopDueAt records the absolute due time in uptime milliseconds so that suspend can work out
    // how long was left; negative delays become 0.
    private static void scheduleLoop(final String key, TimerInfo t, int delay) {
        t.handler.removeMessages(MSG_LOOP_END);
        int d = Math.max(0, delay);
        t.loopDueAt = SystemClock.uptimeMillis() + d;
        Message msg = t.handler.obtainMessage(MSG_LOOP_END, key);
        t.handler.sendMessageDelayed(msg, d);
    }

    // Does nothing for a loop timer, which lets resumeIfPaused call it without checking the mode.
    private static void scheduleStep(final String key, TimerInfo t, int delay) {
        if (!t.ranged) return;
        t.handler.removeMessages(MSG_STEP);
        int d = Math.max(0, delay);
        t.stepDueAt = SystemClock.uptimeMillis() + d;
        Message msg = t.handler.obtainMessage(MSG_STEP, key);
        t.handler.sendMessageDelayed(msg, d);
    }

    // onComplete runs once per loop. With loops=3 and duration=1000, remainingLoops goes 3→2→1→0:
    // it reschedules twice and finishes after the third call, about 3000 ms after start. With
    // loops≤0 the count goes -1, -2, … and the timer keeps going.
    private void onLoopEnd(String key) {
        TimerInfo t = timers.get(key);
        if (t == null) return;
        if (t.finished) {
            t.handler.removeMessages(MSG_LOOP_END);
            t.handler.removeMessages(MSG_STEP);
            return;
        }
        if (t.callback != null) t.callback.onComplete();
        t.remainingLoops--;
        if (t.loops <= 0 || t.remainingLoops > 0) {
            if (t.duration != 0) {
                scheduleLoop(key, t, t.duration);
                return;
            }
        }
        // The loop callback has already been notified above, so only the completion is reported here
        t.handler.removeMessages(MSG_LOOP_END);
        t.handler.removeMessages(MSG_STEP);
        t.loopDueAt = 0;
        t.stepDueAt = 0;
        if (!t.finished) {
            t.finished = true;
            notifyMonitor(t, false);
        }
    }

    // Ignores a step message that arrives before start, after finish or while suspended.
    private void stepIfNeeded(String key) {
        TimerInfo t = timers.get(key);
        if (t == null || !t.started || t.suspended || t.finished) return;
        if (t.ranged) stepValue(key, t);
    }

    // The direction comes from from and to, and clamping makes the last tick exactly `to`.
    // from=10, to=0, interval=4 ticks 6, 2, 0, then finishes.
    private void stepValue(String key, TimerInfo t) {
        int step = t.interval;
        if (t.from <= t.to) {
            t.currentValue = Math.min(t.to, t.currentValue + step);
        } else {
            t.currentValue = Math.max(t.to, t.currentValue - step);
        }
        sendTick(t, t.currentValue);
        if (t.currentValue == t.to) finish(key, t);
        else scheduleStep(key, t, t.interval);
    }

    // Ranged timers reach this point, so their callback gets a single onComplete at the end rather
    // than one per loop.
    private void finish(String key, TimerInfo t) {
        t.handler.removeMessages(MSG_LOOP_END);
        t.handler.removeMessages(MSG_STEP);
        t.loopDueAt = 0;
        t.stepDueAt = 0;
        if (!t.finished) {
            if (t.callback != null) t.callback.onComplete();
            t.finished = true;
            notifyMonitor(t, false);
        }
    }

    // Keeps the time left so that resuming continues rather than restarting: loopDueAt = now+700
    // gives pausedDelay 700, and after any length of pause the loop fires 700 ms after resume. A
    // ranged timer's loopDueAt stays 0, so its pausedDelay is 0.
    private static boolean suspend(TimerInfo t) {
        if (t.suspended) return false;
        long now = SystemClock.uptimeMillis();
        t.pausedDelay = (int) Math.max(0, t.loopDueAt - now);
        t.pausedStepDelay = t.stepDueAt == 0 ? 0 : (int) Math.max(0, t.stepDueAt - now);
        t.handler.removeMessages(MSG_LOOP_END);
        t.handler.removeMessages(MSG_STEP);
        t.suspended = true;
        return true;
    }

    // Loop timers get their loop message back; scheduleStep only acts for ranged timers, so each
    // mode gets back only its own message.
    private static boolean resumeIfPaused(String key, TimerInfo t) {
        if (!t.suspended) return false;
        t.suspended = false;
        if (!t.ranged) {
            int d = t.pausedDelay;
            t.pausedDelay = 0;
            scheduleLoop(key, t, d);
        }
        int sd = t.pausedStepDelay;
        t.pausedStepDelay = 0;
        scheduleStep(key, t, sd);
        return true;
    }

    // Adds bits from the view's live visibility and window focus (it never clears a bit), then
    // suspends if any bit is set and resumes otherwise. If the view is gone, only the stored flags
    // count.
    private void checkPauseFlags(String key, TimerInfo t, boolean startedLog) {
        if (!t.started || t.finished) return;
        View v = t.viewRef == null ? null : t.viewRef.get();
        if ((t.pauseMode & 2) != 0 && v != null && v.getVisibility() != View.VISIBLE) {
            t.pauseFlags |= 2;
        }
        if ((t.pauseMode & 1) != 0 && v != null && !v.hasWindowFocus()) {
            t.pauseFlags |= 1;
        }
        if (t.pauseFlags != 0) {
            if (suspend(t)) {
                if (!startedLog) {
                    t.paused = true;
                    sendState(t, "pause");
                }
            }
        } else {
            if (resumeIfPaused(key, t)) {
                if (t.paused) {
                    t.paused = false;
                    sendState(t, "resume");
                }
            }
        }
    }

    // Events go under rawKey (the control id without the view id); a throwing dispatcher is caught
    // so the timer keeps running.
    private void sendTick(TimerInfo t, int value) {
        if (t == null || listener == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("name", t.name);
        data.put("value", value);
        try {
            listener.dispatch(t.rawKey, "tick", data);
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    // The state is one of "start", "complete", "pause" or "resume", sent as a "timerState" event.
    private void sendState(TimerInfo t, String state) {
        if (t == null || listener == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("name", t.name);
        data.put("state", state);
        try {
            listener.dispatch(t.rawKey, "timerState", data);
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    // The state event is sent before the monitor lookup, so it goes out even when there is no
    // monitor.
    private void notifyMonitor(TimerInfo t, boolean start) {
        sendState(t, start ? "start" : "complete");
        if (t == null || t.monitorRef == null) return;
        TimerAction monitor = t.monitorRef.get();
        if (monitor == null) return;
        try {
            String name = t.name;
            if (start) {
                monitor.onStart(name);
            } else {
                monitor.onEnd(name);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    // Values that are not a View, and missing ones, give null, so handle keeps any earlier view
    // reference.
    private static View findView(Map<String, Object> eventData) {
        if (eventData == null) return null;
        Object v = eventData.get("view");
        return v instanceof View ? (View) v : null;
    }

    private static TimerAction findMonitor(Map<String, Object> eventData) {
        if (eventData == null) return null;
        Object m = eventData.get("eventMonitor");
        return m instanceof TimerAction ? (TimerAction) m : null;
    }

    // removeCallbacksAndMessages(null) drops every pending message of this timer's handler; saved
    // loop counts in savedLoops are kept.
    private static void releaseTimer(TimerInfo t) {
        if (t == null) return;
        if (t.handler != null) {
            t.handler.removeCallbacksAndMessages(null);
        }
        t.callback = null;
        t.viewRef = null;
        t.monitorRef = null;
    }

    // Called from TimerHandler.handleMessage for MSG_STEP, and onLoopEndFrom below for
    // MSG_LOOP_END.
    public static void advanceStep(TimerManager mgr, String key) {
        mgr.stepIfNeeded(key);
    }

    public static void onLoopEndFrom(TimerManager mgr, String key) {
        mgr.onLoopEnd(key);
    }

    public static void pauseAllOn(TimerManager mgr, boolean pause) {
        mgr.applyPauseAll(pause);
    }

    @Metadata2(value = {0, 1, 520, 214})
    private static class TimerInfo {
        public ActionCallback callback;
        // One handler per timer, so removeMessages by code affects only this timer's messages.
        public TimerHandler handler;
        public WeakReference<View> viewRef;
        public WeakReference<TimerAction> monitorRef;
        public String rawKey;
        public String name = "";
        public int duration = 0;
        // Absolute uptime in milliseconds; 0 means nothing is scheduled, and suspend then records
        // no step delay.
        public long loopDueAt;
        public long stepDueAt;
        public int loops = 1;
        public int remainingLoops = 0;
        // started and finished track the run; suspended means its messages were removed; paused
        // means a "pause" event went out without a matching "resume".
        public boolean started;
        public boolean suspended;
        public boolean paused;
        public boolean finished;
        public int pausedDelay;
        public int pausedStepDelay;
        // 0 starts at once, 1 starts when the view is visible, 2 starts on refresh().
        public int condition = 0;
        // Bit 1: pause on lost window focus, bit 2: pause while hidden
        public int pauseMode = 0;
        // Active pause reasons: 1 = no window focus, 2 = hidden, 4 = paused explicitly
        public int pauseFlags = 0;
        public int interval = 100;
        public boolean ranged;
        public boolean sendFrom;
        public boolean disableRepeatStart;
        public int from = 0;
        public int to = 0;
        // The last value sent in a tick, moved from `from` towards `to` by stepValue.
        public int currentValue;
        public boolean startPending;
    }

    @Metadata2(value = {0, 1, 520, 737})
    private final static class TimerHandler extends Handler {
        public final WeakReference<TimerManager> ownerRef;
        public final String key;

        public TimerHandler(TimerManager owner, String key) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(owner);
            this.key = key;
        }

        @Override
        public void handleMessage(Message msg) {
            TimerManager owner = ownerRef.get();
            if (owner == null) return;
            // The message's own key is used when present, falling back to the key this handler was
            // built with.
            String k = (msg.obj instanceof String) ? (String) msg.obj : key;
            if (msg.what == MSG_LOOP_END) {
                TimerManager.onLoopEndFrom(owner, k);
            } else if (msg.what == MSG_STEP) {
                TimerManager.advanceStep(owner, k);
            }
        }
    }
}
