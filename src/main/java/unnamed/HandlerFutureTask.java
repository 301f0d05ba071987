/*
 * Adapts a FutureTask to both the RunnableFuture and ScheduledFuture interfaces. Running,
 * cancelling, waiting and the status queries all forward to the one wrapped task. So a single run
 * computes the value that every get returns, and a cancel before run keeps the work from starting.
 * The Delayed half is not supported: getDelay and compareTo throw UnsupportedOperationException.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HandlerFutureTask implements RunnableFuture, ScheduledFuture {
    public final FutureTask task;

    public HandlerFutureTask(Handler handler, Callable<Object> callable) {
        // Later, get returns the callable's result, or throws ExecutionException wrapping whatever
        // the callable threw.
        this.task = new FutureTask<>(callable);
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object o) {
        // The cast comes first, so a non-Delayed argument throws ClassCastException rather than
        // UnsupportedOperationException.
        Delayed delayed = (Delayed) o;
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.RunnableFuture, java.lang.Runnable
    public final void run() {
        // FutureTask.run does nothing once the task has completed or been cancelled, so a second
        // run neither recomputes nor changes the result.
        this.task.run();
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.task.cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.task.isDone();
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.task.get();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.task.get(timeout, timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }

    public HandlerFutureTask(Handler handler, Runnable runnable, Object result) {
        // Here get returns the given result once the runnable finishes; for example, it returns
        // null if null was passed.
        this.task = new FutureTask<>(runnable, result);
    }
}
