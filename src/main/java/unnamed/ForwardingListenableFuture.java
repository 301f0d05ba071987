/*
 * Adapts a FutureSource to the com.google.common.util.concurrent.j base type by forwarding every
 * future method, listener registration and toString straight to the wrapped source, with no state
 * of its own.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingListenableFuture extends com.google.common.util.concurrent.j {
    public final FutureSource delegate;

    public ForwardingListenableFuture(FutureSource futureSource) {
        // getClass rejects a null source with NullPointerException at construction rather than at
        // first use.
        futureSource.getClass();
        this.delegate = futureSource;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    /**
     * Timeouts, cancellation and interruption all follow the delegate's rules, so TimeoutException
     * comes only from the delegate.
     */
    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
