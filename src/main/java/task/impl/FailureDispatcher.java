/*
 * Adapts an OnFailureListener to TaskCallback: only tasks that finished unsuccessfully and were
 * not cancelled reach the executor, which then passes getException() to the listener under this
 * dispatcher's lock.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnFailureListener;
import task.Task;
import task.TaskCallback;

public class FailureDispatcher<TResult> implements TaskCallback<TResult> {
  public Executor executor;
  public final Object lock = new Object();
  public OnFailureListener listener;

  public FailureDispatcher(Executor executor, OnFailureListener listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void onComplete(final Task<TResult> task) {
    // For a task that is not successful the cast runs, so it must be a TaskImpl; any other Task
    // type throws ClassCastException here.
    if (task.isSuccessful() || ((TaskImpl) task).cancelled) {
      return;
    }
    this.executor.execute(new Runnable() {
      @Override
      public void run() {
        synchronized (FailureDispatcher.this.lock) {
          if (FailureDispatcher.this.listener != null) {
            FailureDispatcher.this.listener.onFailure(task.getException());
          }
        }
      }
    });
  }
}
