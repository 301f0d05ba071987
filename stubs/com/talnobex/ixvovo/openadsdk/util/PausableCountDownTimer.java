// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): a countdown on the
// main thread that ticks every interval and can be paused and resumed with the time left kept.
package com.talnobex.ixvovo.openadsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class PausableCountDownTimer {
    private final long totalMs;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMs;
    private long endAt;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remainingMs = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(intervalMs, left));
        }
    };

    public PausableCountDownTimer(long totalMs, long intervalMs) {
        this.totalMs = totalMs;
        this.intervalMs = Math.max(1, intervalMs);
        this.remainingMs = totalMs;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Starts over from the full duration. */
    public synchronized void start() {
        remainingMs = totalMs;
        paused = false;
        run();
    }

    public synchronized void pause() {
        if (!running) {
            return;
        }
        remainingMs = Math.max(0, endAt - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
        handler.removeCallbacks(tick);
    }

    public synchronized void resume() {
        if (paused) {
            paused = false;
            run();
        }
    }

    public synchronized void cancel() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    private void run() {
        running = true;
        endAt = SystemClock.elapsedRealtime() + remainingMs;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }
}
