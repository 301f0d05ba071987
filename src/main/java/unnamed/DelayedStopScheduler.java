/*
 * Wraps a frame backend and, after every draw, makes sure a delayed check is queued on the
 * executor. Each check compares the clock with the time of the last draw. While frames keep
 * coming, the check requeues itself. Once the gap exceeds idleDelay, it tells the listener to stop
 * or clear. The scheduled flag, guarded by the object's monitor, keeps at most one check pending
 * at a time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DelayedStopScheduler extends DelegatingFrameDrawable {

    public final StopCheckTask stopTask;
    public final ScheduledExecutorService executor;
    /**
     * True while a StopCheckTask is queued and not yet run. It is read and written only under this
     * object's lock.
     */
    public boolean scheduled;
    /**
     * Clock reading taken at the start of the most recent draw. Each check measures idleness
     * against it.
     */
    public long lastDrawTime;
    public final short idleDelay;
    public final short checkInterval;
    /**
     * The same object as the backend when built through create. The stop task relies on this by
     * casting it to TimedBackend.
     */
    public final IdleListener callback;
    public final TimeSource clock;

    private DelayedStopScheduler(FrameBackend backend, IdleListener listener, TimeSource clock, ScheduledExecutorService executor) {
        super(backend);
        this.scheduled = false;
        this.idleDelay = 2000;
        this.checkInterval = 1000;
        this.stopTask = new StopCheckTask();
        this.callback = listener;
        this.clock = clock;
        this.executor = executor;
    }

    /**
     * Passes the backend twice, as the delegate that draws and as the idle listener.
     */
    public static DelayedStopScheduler create(TimedBackend backend, TimeSource clock, ScheduledExecutorService executor) {
        return new DelayedStopScheduler(backend, backend, clock, executor);
    }

    @Override
    public final boolean draw(Drawable context, Canvas canvas, int startTimeMs) {
        // Recorded before drawing, so a check that runs during a long draw measures from when that
        // draw began.
        lastDrawTime = clock.now();
        boolean drawn = super.draw(context, canvas, startTimeMs);
        // Runs after every draw, but only queues a task when none is already pending.
        scheduleStopCheck();
        return drawn;
    }

    // Stops the backend once no frame has been drawn for longer than idleDelay, otherwise checks again later.
    private final class StopCheckTask implements Runnable {
        StopCheckTask() {
        }

        @Override
        public final void run() {
            synchronized (DelayedStopScheduler.this) {

                // Cleared first so that the scheduleStopCheck call below can queue a new task.
                DelayedStopScheduler.this.scheduled = false;

                // Uses strictly greater. With idleDelay 2000 and a gap of exactly 2000 clock
                // units, the task requeues, and it stops on a later check.
                boolean idleTimeExceeded = DelayedStopScheduler.this.clock.now() - DelayedStopScheduler.this.lastDrawTime > DelayedStopScheduler.this.idleDelay;

                if (!idleTimeExceeded) {
                    DelayedStopScheduler.this.scheduleStopCheck();
                } else {

                    IdleListener cb = DelayedStopScheduler.this.callback;

                    if (cb != null) {
                        TimedBackend backend = (TimedBackend) cb;
                        // With stopOnIdle set, the stop listener is told to stop, if one is set.
                        // Otherwise the backend is cleared instead.
                        if (backend.stopOnIdle) {
                            StopListener stopListener = backend.stopListener;
                            if (stopListener != null) {
                                stopListener.onStop();
                            }
                        } else {
                            backend.clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that a draw and a running check cannot both see scheduled as false and queue
     * two tasks. checkInterval is in milliseconds here.
     */
    public final synchronized void scheduleStopCheck() {
        if (!scheduled) {
            scheduled = true;
            executor.schedule(stopTask, checkInterval, TimeUnit.MILLISECONDS);
        }
    }
}
