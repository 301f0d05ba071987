/*
 * Runs a Callable and hands its outcome to a TaskCompletion: a returned value goes to setResult,
 * and any Exception thrown goes to setException instead.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CallableTaskRunnable implements Runnable {
    public final TaskCompletion deferred;
    public final Callable task;

    /**
     * The AsyncResults argument is not stored.
     */
    public CallableTaskRunnable(AsyncResults asyncResults, TaskCompletion deferred,
                                Callable task) {
        this.deferred = deferred;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskCompletion deferred = this.deferred;
        try {
            deferred.setResult(task.call());
        } catch (Exception e) {
            deferred.setException(e);
        }
    }
}
