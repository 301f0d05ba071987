/*
 * Ad-result listener that hands only failed, non-cancelled results to a TaskResultRunnable, which
 * runs on the supplied executor. Successes and cancellations are dropped without scheduling
 * anything, and nothing runs on the caller's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorCompleteListener implements ResultCallback4 {
    public final ExceptionCallback callback;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorCompleteListener(Executor executor, ExceptionCallback exceptionCallback) {
        this.callback = exceptionCallback;
        this.executor = executor;
    }

    @Override // unnamed.ResultCallback4
    public final void onResult(AdResult adResult) {
        if (!adResult.isSuccessful() && !adResult.canceled) {
            this.executor.execute(new TaskResultRunnable(this, adResult));
        }
    }
}
