/*
 * Supplies one shared set of executors: a general pool, a single-thread scheduler, and an executor
 * that runs tasks inline on the calling thread until nesting gets deep. The constructor picks the
 * pool by runtime name, using a cached pool off Android and a ThreadPoolExecutor sized from
 * ThreadConfig on Android. DepthLimitedExecutor keeps a per-thread count of how deeply its execute
 * calls nest. Past the limit it hands tasks to the shared pool, so recursive submissions do not
 * keep growing the caller's stack.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors {
    /**
     * Single shared instance; DepthLimitedExecutor reads the pool through this field once nesting
     * passes its limit.
     */
    public static final AppExecutors INSTANCE = new AppExecutors();
    public final ExecutorService executor;
    public final DepthLimitedExecutor mainThreadExecutor;
    public final ScheduledExecutorService scheduler;

    public static class DepthLimitedExecutor implements Executor {
        /**
         * Per-thread nesting count; a missing entry means zero, and decrementDepth removes the
         * entry on reaching zero so idle threads keep no value.
         */
        public final ThreadLocal<Integer> depth;

        private DepthLimitedExecutor() {
            this.depth = new ThreadLocal<>();
        }

        /**
         * Lowers the calling thread's count by one. Example: a count of 1 becomes 0 and the entry
         * is removed; a count of 3 becomes 2 and is stored.
         */
        public final void decrementDepth() {
            ThreadLocal<Integer> threadLocal = this.depth;
            Integer num = threadLocal.get();
            if (num == null) {
                num = 0;
            }
            int intValue = num.intValue() - 1;
            if (intValue == 0) {
                threadLocal.remove();
            } else {
                threadLocal.set(Integer.valueOf(intValue));
            }
        }

        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            ThreadLocal<Integer> threadLocal = this.depth;
            Integer num = threadLocal.get();
            if (num == null) {
                num = 0;
            }
            // The count is raised before running, so execute calls made from inside the runnable
            // see the deeper level.
            int intValue = num.intValue() + 1;
            threadLocal.set(Integer.valueOf(intValue));
            try {
                // run inline until the nesting depth passes 15, then hand off to the pool
                if (intValue <= 15) {
                    runnable.run();
                } else {
                    AppExecutors.INSTANCE.executor.execute(runnable);
                }
            } finally {
                // Runs even when the runnable throws, so the count stays balanced; a task handed
                // to the pool also lowers the count here right after submission.
                decrementDepth();
            }
        }

        /**
         * Public route to the private constructor; the marker argument is ignored.
         */
        public /* synthetic */ DepthLimitedExecutor(kotlin.jvm.internal.DefaultConstructorMarker executorDefaults) {
            this();
        }
    }

    private AppExecutors() {
        ExecutorService executorService;
        String property = System.getProperty("java.runtime.name");
        // A missing property counts as non-Android, and lowercasing with Locale.US keeps the check
        // independent of the device locale.
        if (property == null ? true : !property.toLowerCase(Locale.US).contains("android")) {
            executorService = Executors.newCachedThreadPool();
        } else {
            ThreadConfig threadConfig = ThreadConfig.instance;
            int corePoolSize = ThreadConfig.corePoolSize;
            int maxPoolSize = ThreadConfig.maxPoolSize;
            // Threads above the core size end after one second idle; with an unbounded queue,
            // extra tasks wait in the queue instead of being rejected.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Core threads may also end after the keep-alive, so an idle pool can shrink to no
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            executorService = threadPoolExecutor;
        }
        this.executor = executorService;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.mainThreadExecutor = new DepthLimitedExecutor(null);
    }
}
