/*
 * Receives an AdResult through onResult and, instead of acting on it there, wraps it with this
 * dispatcher in a CompleteNotifier that the stored executor runs.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorCallbackDispatcher implements ResultCallback4 {
    public final CompletionListener callback;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorCallbackDispatcher(Executor executor, CompletionListener callback) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onResult(AdResult input) {
        final CompleteNotifier dispatchedRunnable = new CompleteNotifier(this, input);
        this.executor.execute(dispatchedRunnable);
    }
}
