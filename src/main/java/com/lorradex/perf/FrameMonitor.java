/*
 * Measures the gap between successive display frames and reports each gap to a listener as a
 * FrameSample. start() and stop() post to the main looper, so the running flag, the last frame
 * time and the Choreographer registration are only changed on the main thread. While running,
 * doFrame registers itself again after every frame. The first frame after start only records its
 * time, and gaps outside (0, 500 ms] are dropped.
 */
package com.lorradex.perf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

import unnamed.AppUtils2;

/**
 * FrameMonitor uses Choreographer to emit frame intervals for jank detection.
 * 使用Choreographer上报帧间隔，用于Jank检测。
 */
@Metadata2(value = {0, 1, 329, 32})
public final class FrameMonitor implements Choreographer.FrameCallback {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FrameListener listener;
    public boolean running;
    // Zero means there is no previous frame yet, so the next doFrame only stores a baseline time.
    public long lastFrameNanos;
    // Expected frame length in milliseconds. It is recomputed from the refresh rate on each start
    // and is 16 until then.
    public int frameIntervalMs = 16;

    public interface FrameListener {
        void onFrame(FrameSample sample);
    }

    public FrameMonitor(FrameListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This check runs on the main thread, so two start calls in a row register the
                // callback only once.
                if (running) {
                    return;
                }
                running = true;
                lastFrameNanos = 0;
                frameIntervalMs = getFrameInterval();
                Choreographer.getInstance().postFrameCallback(FrameMonitor.this);
            }
        });
    }

    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                running = false;
                lastFrameNanos = 0;
                Choreographer.getInstance().removeFrameCallback(FrameMonitor.this);
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        try {
            if (lastFrameNanos > 0) {
                long deltaNanos = frameTimeNanos - lastFrameNanos;
                // Gaps longer than 500 ms are dropped instead of being reported.
                if (deltaNanos > 0 && deltaNanos <= 500_000_000L) {
                    int elapsedMs = toMillis(deltaNanos);
                    // Counts how many extra frame intervals a gap spans. At a 16 ms interval a 50
                    // ms gap gives 50/16 = 3, minus 1 = 2 jank frames, and a 16 ms gap gives 0.
                    int jankFrames = Math.max(0, (elapsedMs / frameIntervalMs) - 1);
                    FrameListener current = listener;
                    if (current != null) {
                        current.onFrame(new FrameSample(elapsedMs, jankFrames, System.currentTimeMillis()));
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("PerfMonitor", "jank frame listener err: " + e.getMessage());
        } finally {
            // This step runs even when the listener throws, so the next gap is still measured from
            // this frame. Posting the callback again is required because a Choreographer frame
            // callback fires only once per post.
            lastFrameNanos = frameTimeNanos;
            if (running) {
                try {
                    Choreographer.getInstance().postFrameCallback(this);
                } catch (Exception e) {
                    // If posting again fails, the monitor stops; a later start() can resume it.
                    running = false;
                    AppLog.error("PerfMonitor", "jank frame callback err: " + e.getMessage());
                }
            }
        }
    }

    private static int getFrameInterval() {
        try {
            Context context = AdSdkContext.getContext();
            if (context == null) {
                return 16;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 16;
            }
            Display display = windowManager.getDefaultDisplay();
            if (display == null) {
                return 16;
            }
            float refresHz = display.getRefreshRate();
            if (refresHz <= 0) {
                return 16;
            }
            // The result is truncated to whole milliseconds: 60 Hz gives 16 ms and 120 Hz gives 8
            // ms. Every failure or non-positive result above falls back to 16.
            int interval = (int) (1000f / refresHz);
            return interval > 0 ? interval : 16;
        } catch (Throwable err) {
            AppUtils2.logErrorWithMessage("PerfMonitor", new StringBuilder("read frame interval err: "), err);
            return 16;
        }
    }

    private static int toMillis(long nanos) {
        if (nanos <= 0) {
            return 0;
        }
        long millis = nanos / 1_000_000L;
        // Clamping keeps a very large gap from wrapping to a negative int. The 500 ms limit in
        // doFrame keeps real values far below this.
        if (millis > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) millis;
    }
}
