/*
 * Future that times a task on the main-thread Handler and then hands each run to the SDK schedule
 * pool. start registers the task with SdkTaskExecutor and posts it with the remaining delay; run
 * submits the work and, for periodic tasks, sets the next time and calls start again. finish takes
 * effect once, through a compare-and-set, unregistering the task and releasing get() waiters;
 * one-shot tasks reach it after their body, periodic ones only through cancel or a failed submit.
 */
package com.talnobex.common.thread;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 定时任务
 */
@Deprecated
public class SdkScheduledTask implements ScheduledFuture<Object>, Runnable {

    public final Runnable task;
    public final boolean periodic;
    public final long periodMillis;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean done = new AtomicBoolean(false);
    public final CountDownLatch finishLatch = new CountDownLatch(1);
    public volatile long nextRunAtMillis;
    public volatile Future<?> runningFuture;

    public SdkScheduledTask(Runnable task, long initialDelay, long period, TimeUnit unit, boolean periodic) {
        this.task = task;
        // Negative delays and periods clamp to 0 ms.
        this.periodMillis = Math.max(0, unit.toMillis(period));
        this.periodic = periodic;
        this.nextRunAtMillis = System.currentTimeMillis() + Math.max(0, unit.toMillis(initialDelay));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A finished task can't be cancelled; otherwise the flag is set first, so a run already
        // posted to the Handler exits at its own check.
        if (done.get()) {
            return false;
        }
        cancelled.set(true);
        SdkTaskExecutor.mainHandler().removeCallbacks(this);
        Future<?> future = runningFuture;
        if (future != null) {
            // Only the most recently submitted run is reachable here, and it is interrupted only
            // when mayInterruptIfRunning is true.
            future.cancel(mayInterruptIfRunning);
        }
        finish();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    public boolean isDone() {
        return done.get();
    }

    @Override
    public long getDelay(TimeUnit unit) {
        long remainingMillis = nextRunAtMillis - System.currentTimeMillis();
        return unit.convert(remainingMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        // Orders by remaining delay, mapping the long difference to -1, 0 or 1 so it is never
        // truncated to int.
        long diff = getDelay(TimeUnit.MILLISECONDS) - other.getDelay(TimeUnit.MILLISECONDS);
        if (diff == 0) {
            return 0;
        }
        return diff < 0 ? -1 : 1;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        // Blocks until finish counts the latch down; for a periodic task that happens only on
        // cancel or a failed submit, and the result is always null.
        finishLatch.await();
        if (cancelled.get()) {
            throw new CancellationException();
        }
        return null;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!finishLatch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (cancelled.get()) {
            throw new CancellationException();
        }
        return null;
    }

    public void start() {
        // The delay is recomputed from nextRunAtMillis at every post, and a time already past
        // posts with 0.
        long delayMillis = Math.max(0, nextRunAtMillis - System.currentTimeMillis());
        SdkTaskExecutor.registerScheduledTask(this);
        SdkTaskExecutor.mainHandler().postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            finish();
            return;
        }
        try {
            runningFuture = SdkTaskExecutor.scheduleExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // Periodic tasks stay open after each run, so get keeps waiting.
                        if (!periodic) {
                            finish();
                        }
                    }
                }
            });
        } catch (Throwable t) {
            // If submission throws, the task is finished anyway so get() waiters don't hang.
            finish();
            return;
        }
        if (!periodic || cancelled.get()) {
            return;
        }
        // The next time counts from this dispatch, not from when the run ends: with a period of
        // 1000 ms and a dispatch at t=5000, the next post is for t=6000 even if the first run is
        // still going, so runs can overlap.
        nextRunAtMillis = System.currentTimeMillis() + periodMillis;
        start();
    }

    private void finish() {
        if (done.compareAndSet(false, true)) {
            SdkTaskExecutor.unregisterScheduledTask(this);
            finishLatch.countDown();
        }
    }
}
