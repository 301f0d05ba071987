package task;

/**
 * Called by a task once it completes, whatever the outcome.
 */
public interface TaskCallback<TResult> {
  void onComplete(Task<TResult> task);
}
