/*
 * Runs a Callable and records its outcome in a task completion source. A returned value becomes
 * the task's result, a CancellationException cancels the task, and any other exception is stored
 * with setException. When a cancel handle is present, its token is checked before the callable
 * runs.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class TaskRunnable2 implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource source;
    public final CancelHandle token;

    public TaskRunnable2(CancelHandle cancellationTokenSource, TaskCompletionSource taskCompletionSource, Callable callable) {
        this.token = cancellationTokenSource;
        this.source = taskCompletionSource;
        this.callable = callable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskCompletionSource taskCompletionSource = this.source;
        CancelHandle cancellationTokenSource = this.token;
        // The handle is optional, and null skips the cancellation check.
        if (cancellationTokenSource != null) {
            // This check runs outside the try, so anything it throws leaves run rather than
            // reaching the handlers below.
            cancellationTokenSource.token.checkCancelled();
        }
        try {
            // trySetResult returns false when the task has already completed. The
            // IllegalStateException thrown then is not a CancellationException, so the generic
            // catch below passes it to setException.
            if (!taskCompletionSource.task.trySetResult(this.callable.call())) {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        } catch (CancellationException unused) {
            if (!taskCompletionSource.task.trySetCanceled()) {
                CompatHelper.throwIllegalState("Cannot cancel a completed task.");
            }
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }
}
