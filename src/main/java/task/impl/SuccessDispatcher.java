/*
 * Adapts an OnSuccessListener to TaskCallback: only successful, uncancelled tasks reach the
 * executor, which then passes getResult() to the listener under this dispatcher's lock, skipping a
 * null listener.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnSuccessListener;
import task.Task;
import task.TaskCallback;

public class SuccessDispatcher<TResult> implements TaskCallback<TResult> {
  public Executor executor;
  public final Object lock = new Object();
  public OnSuccessListener<TResult> listener;

  public SuccessDispatcher(Executor executor, OnSuccessListener<TResult> listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void onComplete(final Task<TResult> task) {
    // A failed task returns before the cast; for a successful one the cast runs, so it must be a
    // TaskImpl.
    if (!task.isSuccessful() || ((TaskImpl) task).cancelled) {
      return;
    }
    this.executor.execute(new Runnable() {
      @Override
      public void run() {
        synchronized (SuccessDispatcher.this.lock) {
          if (SuccessDispatcher.this.listener != null) {
            SuccessDispatcher.this.listener.onSuccess(task.getResult());
          }
        }
      }
    });
  }
}
