/*
 * Holds thread-pool sizes derived from the CPU count, plus an Executor that runs tasks on the
 * Android main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadConfig {
    public static final ThreadConfig instance = new ThreadConfig();
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor(null);

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Computed once at class load: 8 processors give a core size of 9 and a maximum of 17.
        corePoolSize = availableProcessors + 1;
        maxPoolSize = (availableProcessors << 1) + 1;
    }

    private ThreadConfig() {
    }

    public static class MainThreadExecutor implements Executor {
        public MainThreadExecutor(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private MainThreadExecutor() {
        }

        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            // Always posts, so a task submitted from the main thread still runs later rather than
            // inline.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
