/*
 * Singleton holding pool sizes scaled to the processor count and an executor that posts work to
 * the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadPools {
    public static final int CORE_POOL_SIZE;
    public static final ThreadPools INSTANCE = new ThreadPools();
    public static final int MAX_POOL_SIZE;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor(null);

    public static class MainThreadExecutor implements Executor {
        public MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable command) {
            // A new Handler on the main Looper is made per call; the command always runs later on
            // the main thread, even when posted from it.
            new Handler(Looper.getMainLooper()).post(command);
        }

        public MainThreadExecutor(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 8 processors, the core size is 9 and the max size is 17.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
    }
}
