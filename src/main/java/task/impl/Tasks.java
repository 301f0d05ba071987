/*
 * Helpers over tasks: a latch listener that opens on success or failure, a result read that does
 * not wait, and callAsync, which runs a Callable on an executor and reports its value or exception
 * through a TaskCompletionSource.
 */
package task.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import task.OnFailureListener;
import task.OnSuccessListener;
import task.Task;
import task.TaskCompletionSource;

public class Tasks {

  public static class LatchListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener {

    public final CountDownLatch latch;

    public LatchListener() {
      this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onSuccess(TResult result) {
      this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception e) {
      this.latch.countDown();
    }
  }

  public final <TResult> TResult awaitResult(Task<TResult> task) throws ExecutionException {
    // No waiting happens here: any task not yet successful, an unfinished one included, throws
    // ExecutionException around getException().
    if (!task.isSuccessful()) {
      throw new ExecutionException(task.getException());
    }
    return task.getResult();
  }

  public <TResult> Task<TResult> callAsync(Executor executor, final Callable<TResult> callable) {
    final TaskCompletionSource source = new TaskCompletionSource();
    try {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            source.setResult(callable.call());
          } catch (Exception e) {
            source.setException(e);
          }
        }
      });
    } catch (Exception e) {
      // Covers execute itself throwing, such as a rejected submission, so the returned task still
      // completes with that exception.
      source.setException(e);
    }
    return source.getTask();
  }
}
