/*
 * Runs tasks on the main thread. post() creates one shared Handler bound to the main Looper on
 * first use, then wraps each task in a SoftRunnable so the queued message holds the task only
 * softly.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;

public final class MainThreadPoster {
    public volatile static MainHandler mainHandler = null;

    public static void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new MainHandler();
        }
        // Each call posts a new wrapper, so a caller that needs the task to run must keep its own
        // strong reference to it until then.
        mainHandler.post(new SoftRunnable(runnable));
    }

    public static final class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }

    // 只以软引用持有任务，执行前可能已被回收
    public static final class SoftRunnable implements Runnable {
        public final SoftReference<Runnable> ref;

        public SoftRunnable(Runnable runnable) {
            this.ref = new SoftReference<>(runnable);
        }

        @Override
        public final void run() {
            final Runnable runnable = ref.get();
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
