package unnamed;

/**
 * Hands a failed result's exception to the owner's callback, under the owner's lock. If no
 * callback is set, the failure is dropped.
 */
public class TaskResultRunnable implements Runnable {
    public final ExecutorCompleteListener owner;
    public final AdResult result;

    public TaskResultRunnable(ExecutorCompleteListener executorCompleteListener, AdResult adResult) {
        this.owner = executorCompleteListener;
        this.result = adResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.owner.lock) {
            ExceptionCallback exceptionCallback = this.owner.callback;
            if (exceptionCallback != null) {
                exceptionCallback.onError(this.result.exception);
            }
        }
    }
}
