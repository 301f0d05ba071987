/*
 * Runs a callback on a task's input and settles a completion source with the outcome. Success sets
 * a null result, a CancellationException cancels the task, and any other Exception is set as the
 * task's exception. If a cancel handle is given, it is checked before the callback runs.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TaskCallableRunnable implements Runnable {
    public final CancelHandle cancelSignal;
    public final TaskCompletionSource taskSource;
    public final ValueCallback2 callable;
    public final Task input;

    public TaskCallableRunnable(CancelHandle cancelSignal, TaskCompletionSource taskSource, ValueCallback2 callable, Task input) {
        this.cancelSignal = cancelSignal;
        this.taskSource = taskSource;
        this.callable = callable;
        this.input = input;
    }

    @Override
    public final void run() {
        TaskCompletionSource taskCompletionSource = taskSource;
        CancelHandle cancelHandle = cancelSignal;
        if (cancelHandle != null) {
            // This check is outside the try, so anything it throws leaves run without settling the
            // task.
            cancelHandle.token.throwIfCancelled();
        }
        try {
            callable.apply(input);
            // The callback's return value is thrown away, and the task is completed with null. If
            // the task had already completed, this IllegalStateException is caught below and
            // passed to setException.
            if (!taskCompletionSource.task.trySetResult(null)) {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        } catch (CancellationException e) {
            if (!taskCompletionSource.task.trySetCanceled()) {
                CompatHelper.throwIllegalState("Cannot cancel a completed task.");
                return;
            }
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }
}
