/*
 * Task completion listener: when a Task completes, it calls Task.runContinuation with that task
 * and the stored completion source, callback, executor and cancel handle.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ScheduledCallback implements ValueCallback2 {

    public final TaskCompletionSource next;

    public final Executor executor;

    public final CancelHandle listener;

    public final ValueCallback2 target;

    /**
     * Parameter names do not match the fields: executor fills target, listener fills executor, and
     * cancellationSignal fills listener.
     */
    public ScheduledCallback(Task target, TaskCompletionSource next, ValueCallback2 executor, Executor listener, CancelHandle cancellationSignal) {
        this.next = next;
        this.target = executor;
        this.executor = listener;
        this.listener = cancellationSignal;
    }

    @Override
    public final void onCompleted(Task p1) {
        Executor executor2 = this.executor;
        CancelHandle cancelHandle = this.listener;
        Task.runContinuation(p1, this.next, this.target, executor2, cancelHandle);
    }
}
