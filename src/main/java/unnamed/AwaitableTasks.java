/*
 * Connects Callable work to the AdResult task type. submit hands the callable to the shared
 * background pool and returns the task of a fresh TaskCompletion. await blocks a worker thread
 * until such a task finishes, and must not run on the main looper thread. Failures surface as an
 * ExecutionException wrapping the task's exception, thrown without being declared.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public class AwaitableTasks {
    public static final AsyncResults guard = new AsyncResults();

    public static Object await(Task task) {
        try {
            Object result;
            guard.getClass();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Assertions.fail("await must not be called on the UI thread");
                return null;
            }
            // A task that has already finished returns or throws at once, with no listeners
            // registered.
            if (task.isComplete()) {
                if (task.isSuccessful()) {
                    return task.getResult();
                }
                throw new ExecutionException(task.getException());
            }
            AsyncResults.BlockingCallback callback = new AsyncResults.BlockingCallback();
            // The cast assumes any unfinished task is an AdResult. Listeners go onto it first,
            // then the thread blocks on the callback's latch.
            AdResult adResult = (AdResult) task;
            ExecutorPool.CallbackExecutor callbackExecutor = TaskExecutors.shared.callbackExecutor;
            adResult.addCompletionListener(new ExecutorCallback(callbackExecutor, callback));
            adResult.addCallback(callback);
            callback.latch.await();
            if (task.isSuccessful()) {
                result = task.getResult();
            } else {
                throw new ExecutionException(task.getException());
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static AdResult submit(Callable callable) {
        ThreadPoolExecutor executor = TaskExecutors.shared.backgroundExecutor;
        AsyncResults results = guard;
        results.getClass();
        TaskCompletion taskCompletion = new TaskCompletion();
        try {
            // If the pool rejects the runnable, the exception completes the task, so callers still
            // get a task back instead of a throw.
            executor.execute(new CallableRunner(results, taskCompletion, callable));
        } catch (Exception e) {
            taskCompletion.setException(e);
        }
        return taskCompletion.task;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
