/*
 * Holds shared helpers: a lazily built one-thread executor used by both task methods, a poster for
 * the main thread, and a sampled write to shared preferences. Both executor methods lock the
 * class, so the pool is created at most once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AnalyticsLogger {
    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    public static volatile ThreadPoolExecutor sExecutor;
    public static final Random sRandom = new Random();

    public static synchronized Future submitTask(Callable task) {
        if (sExecutor == null) {
            // One core thread, one maximum thread and an unbounded queue mean tasks run one at a
            // time, in the order they were submitted.
            sExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    30,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue()
            );
        }
        return sExecutor.submit(task);
    }

    public static synchronized void executeTask(Runnable task) {
        if (sExecutor == null) {
            sExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    30,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue()
            );
        }
        sExecutor.execute(task);
    }

    public static void saveGdtTestValue(final String gdtAd, final Context context) {
        // gdt只收集5%:
        if (context == null || sRandom.nextInt(100) >= 5) return;
        try {
            context.getSharedPreferences("cb_test", Context.MODE_PRIVATE)
                    .edit()
                    .putString("gdt", gdtAd)
                    .apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void runOnMainThread(Runnable task) {
        // Always posts, even when called from the main thread, so the task runs on a later pass of
        // the loop.
        sMainHandler.post(task);
    }
}
