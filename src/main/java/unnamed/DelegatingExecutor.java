package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class DelegatingExecutor implements Executor {
    public final Executor delegate;
    public final AbstractFuture pendingFuture;

    public DelegatingExecutor(Executor executor, AbstractFuture future) {
        this.delegate = executor;
        this.pendingFuture = future;
    }

    @Override
    public final void execute(Runnable command) {
        try {
            this.delegate.execute(command);
        } catch (RejectedExecutionException e) {
            // AbstractFuture.setException, which R8 named m and which is protected: bound by its name in the served jar.
            LibraryLambdasKt.callLibraryLambda("com.google.common.util.concurrent.AbstractFuture", "setException", this.pendingFuture, e);
        }
    }
}
