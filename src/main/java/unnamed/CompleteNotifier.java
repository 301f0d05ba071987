package unnamed;

/**
 * Runnable that hands its stored AdResult to the owner's current completion listener, if one is
 * set at the moment it runs.
 */
public class CompleteNotifier implements Runnable {
    public final AdResult result;
    public final ExecutorCallbackDispatcher owner;

    public CompleteNotifier(ExecutorCallbackDispatcher executorCallbackDispatcher, AdResult completeResult) {
        this.owner = executorCallbackDispatcher;
        this.result = completeResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Holding the owner's lock keeps the listener read and the onComplete call together, so
        // code using the same lock cannot clear the callback in between.
        synchronized (this.owner.lock) {
            CompletionListener completionListener = this.owner.callback;
            if (completionListener != null) {
                completionListener.onComplete(this.result);
            }
        }
    }
}
