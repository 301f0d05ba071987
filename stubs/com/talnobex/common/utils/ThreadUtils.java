// Stand-in for the ad SDK's thread helpers (com/talnobex, not served by any registry): a shared background pool and the main thread.
package com.talnobex.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "wm-thread-utils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Whether the caller runs on the main thread; tag names the caller in the log. */
    public static boolean isUIThread(String tag) {
        boolean ui = Looper.myLooper() == Looper.getMainLooper();
        if (ui) {
            Log.d("WM_ThreadUtils", tag + " on ui thread");
        }
        return ui;
    }

    public static Future<?> runOnThreadPool(Runnable task) {
        return POOL.submit(task);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> task) {
        return POOL.submit(task);
    }

    public static void runOnUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Posts the task to the main thread from the pool, so the caller never waits for it. */
    public static void runOnUIThreadByThreadPool(Runnable task) {
        POOL.execute(() -> MAIN.post(task));
    }
}
