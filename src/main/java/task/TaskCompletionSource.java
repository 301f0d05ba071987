package task;

import task.impl.TaskImpl;

/**
 * The producer side of a task: completes its task with a result or an exception.
 */
public class TaskCompletionSource<TResult> {
  private final TaskImpl<TResult> task = new TaskImpl<TResult>();

  public Task<TResult> getTask() {
    return task;
  }

  public void setResult(TResult result) {
    task.setResult(result);
  }

  public void setException(Exception exception) {
    task.setException(exception);
  }
}
