/*
 * Reports the result of a future to a callback as either onSuccess with its value or onFailure
 * with a throwable. run first asks a FailureAccessFuture for a stored failure, then passes the
 * future's done state to the precondition check and reads the value without interruption. It is
 * meant to run once the future is complete.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCallbackRunnable implements Runnable {
    public final FutureResultCallback callback;
    public final Future future;

    public FutureCallbackRunnable(Future<Object> future, FutureResultCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Future future = this.future;
        boolean isFailureAccess = future instanceof FailureAccessFuture;
        FutureResultCallback callback = this.callback;
        // This is a shortcut: a non-null stored failure is reported directly, and a null one falls
        // through to the normal read.
        if (isFailureAccess) {
            Throwable failure = ((FailureAccessFuture) future).getFailure();
            if (failure != null) {
                callback.onFailure(failure);
                return;
            }
        }
        Object value;
        try {
            Preconditions2.checkState(future, "Future was expected to be done: %s", future.isDone());
            value = FutureUtils.getUninterruptibly(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (Throwable t) {
            callback.onFailure(t);
            return;
        }
        // onSuccess sits outside the try block. An exception thrown by the callback itself
        // therefore reaches the caller instead of being turned into onFailure.
        callback.onSuccess(value);
    }

    @Override
    public final String toString() {
        com.google.common.base.b.a_2 helper = com.google.common.base.b.b(this);
        com.google.common.base.b.a_2.b_2 holder = new com.google.common.base.b.a_2.b_2();
        helper.c.c = holder;
        helper.c = holder;
        holder.b = this.callback;
        return helper.toString();
    }
}
