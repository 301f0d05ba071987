/*
 * Adapts an OnCompleteListener to TaskCallback: every completion, whether success, failure or
 * cancel, is handed to the executor, and the listener then runs under this dispatcher's own lock,
 * or is skipped if the listener field is null at that moment.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnCompleteListener;
import task.Task;
import task.TaskCallback;

public class CompleteDispatcher<TResult> implements TaskCallback<TResult> {
  public Executor executor;
  public final Object lock = new Object();
  public OnCompleteListener<TResult> listener;

  public CompleteDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void onComplete(final Task<TResult> task) {
    this.executor.execute(new Runnable() {
      @Override
      public void run() {
        // The lock keeps calls to one listener from overlapping when the executor runs work on
        // several threads.
        synchronized (CompleteDispatcher.this.lock) {
          if (CompleteDispatcher.this.listener != null) {
            CompleteDispatcher.this.listener.onComplete(task);
          }
        }
      }
    });
  }
}
