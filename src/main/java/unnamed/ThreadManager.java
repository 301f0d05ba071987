/*
 * Runs background work on lazily created executors and one handler thread, and tears them all down
 * after ten minutes without activity. execute sends NamedRunnables whose text is "log" to a
 * one-thread pool with a bounded queue. Everything else goes to a fixed pool of three threads, or
 * to the handler when that pool is missing or shut down. Each execute or postToHandler call
 * reschedules sShutDownRunnable on the handler, so teardown waits for 600000 ms of inactivity.
 */
package unnamed;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    public static Handler handler;
    public static ThreadUtils.ThreadControl sThreadControl;
    public static ExecutorService executor;
    public static ThreadPoolExecutor logExecutor;
    /**
     * When true, resetShutdownTimer only cancels the pending teardown, so the threads stay alive.
     */
    public static boolean sShutDownInHour;
    // Releases all executors and the handler thread once the manager has been idle.
    public static final Runnable sShutDownRunnable = new Runnable() {
        @Override
        public final void run() {
            ExecutorService currentExecutor = ThreadManager.executor;
            if (currentExecutor != null) {
                // shutdownNow interrupts running tasks and returns the queued ones, which are
                // dropped without running.
                List<Runnable> runnables = currentExecutor.shutdownNow();
                if (runnables != null) {
                    runnables.size();
                }
            }
            ThreadManager.executor = null;
            // Clearing the thread control and handler makes the next getHandler call start a fresh
            // thread.
            ThreadUtils.release(ThreadManager.sThreadControl);
            ThreadManager.sThreadControl = null;
            ThreadManager.handler = null;
            ThreadPoolExecutor threadPoolExecutor = ThreadManager.logExecutor;
            if (threadPoolExecutor != null) {
                threadPoolExecutor.shutdownNow();
            }
            ThreadManager.logExecutor = null;
        }
    };

    public static ExecutorService getExecutor() {
        ExecutorService current = executor;
        if (current == null) {
            synchronized (ThreadManager.class) {
                current = executor;
                if (current == null) {
                    // Created once under the class lock on first use; teardown nulls it so a later
                    // call builds a new pool.
                    current = Executors.newFixedThreadPool(3);
                    executor = current;
                }
            }
        }
        return current;
    }

    public static Handler getHandler() {
        Handler current = handler;
        if (current == null) {
            synchronized (ThreadManager.class) {
                current = handler;
                if (current == null) {
                    // The Handler is bound to the looper of the thread made by ThreadUtils.create.
                    sThreadControl = ThreadUtils.create("SingleThreadControl");
                    current = new Handler(sThreadControl.getLooper());
                    handler = current;
                }
            }
        }
        return current;
    }

    public static void execute(Runnable runnable) {
        resetShutdownTimer();
        // Only a NamedRunnable whose text is exactly "log" is routed to the log pool.
        if ((runnable instanceof NamedRunnable) && "log".equals(((NamedRunnable) runnable).text)) {
            ThreadPoolExecutor currentLogExecutor = logExecutor;
            if (currentLogExecutor == null) {
                synchronized (ThreadManager.class) {
                    currentLogExecutor = logExecutor;
                    if (currentLogExecutor == null) {
                        // Core size 0 with a 10 s keep-alive lets the single thread exit when
                        // idle, and at most 30 tasks wait in the queue.
                        currentLogExecutor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue(30), new LowPriorityThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
                        // This replaces the DiscardOldestPolicy passed to the constructor, so
                        // overflow goes to NoOpRejectionHandler instead.
                        currentLogExecutor.setRejectedExecutionHandler(new NoOpRejectionHandler());
                        logExecutor = currentLogExecutor;
                    }
                }
            }
            // A shut-down log pool drops the task rather than rerouting it.
            if (!currentLogExecutor.isShutdown()) {
                currentLogExecutor.execute(runnable);
            }
            return;
        }
        ExecutorService executor = getExecutor();
        // Ordinary tasks fall back to the handler thread when the pool is missing or shut down.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(runnable);
        } else {
            postToHandler(runnable);
        }
    }

    public static void postToHandler(Runnable runnable) {
        resetShutdownTimer();
        getHandler().post(runnable);
    }

    /**
     * Removing before posting keeps at most one pending teardown. Tasks at 0 s and 5 min move the
     * teardown to 15 min. Calling getHandler here also starts the handler thread for executor-only
     * work.
     */
    public static void resetShutdownTimer() {
        Handler handler = getHandler();
        Runnable runnable = sShutDownRunnable;
        handler.removeCallbacks(runnable);
        if (!sShutDownInHour) {
            handler.postDelayed(runnable, 600000);
        }
    }
}
