/*
 * Delivers the task's result to the holder's success listener, if one is set. The listener is read
 * and invoked while holding the holder's lock.
 */
package unnamed;

public class TaskSuccessRunnable implements Runnable {
    public final SuccessListenerHolder target;
    public final ResultTask task;

    public TaskSuccessRunnable(SuccessListenerHolder target, ResultTask task) {
        this.target = target;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.target.lock) {
            SuccessCallback onSuccessListener = this.target.listener;
            if (onSuccessListener != null) {
                onSuccessListener.onSuccess(this.task.getResult());
            }
        }
    }
}
