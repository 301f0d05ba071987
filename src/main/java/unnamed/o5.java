/*
 * Executor base whose tasks are built as Guava TrustedListenableFutureTask, so every submit form
 * returns the task cast to FutureSource. Subclasses supply execute and the shutdown and
 * termination methods that AbstractExecutorService leaves abstract. close() adds
 * try-with-resources support by shutting down and waiting for termination.
 */
package unnamed;

import com.google.common.util.concurrent.TrustedListenableFutureTask;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public abstract class o5 extends AbstractExecutorService implements ListenableExecutor, AutoCloseable {
    public final FutureSource submitCallable(Callable callable) {
        return (FutureSource) super.submit(callable);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            return;
        }
        boolean isTerminated = isTerminated();
        if (isTerminated) {
            return;
        }
        shutdown();
        boolean z = false;
        // Waits in one-day slices until termination. The first interrupt escalates to shutdownNow,
        // and later ones are swallowed. The interrupt flag is restored after the loop, so the
        // caller still sees it.
        while (!isTerminated) {
            try {
                isTerminated = awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!z) {
                    shutdownNow();
                    z = true;
                }
            }
        }
        if (z) {
            Thread.currentThread().interrupt();
        }
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // Runnables are turned into a Callable first, so both newTaskFor forms build the same task
        // type, which super.submit then hands to the submit overrides.
        return new TrustedListenableFutureTask(Executors.callable(runnable, obj));
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        return (FutureSource) super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object obj) {
        return (FutureSource) super.submit(runnable, obj);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        return (FutureSource) super.submit(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Callable callable) {
        return new TrustedListenableFutureTask(callable);
    }
}
