/*
 * A task that completes once, by setResult, setException or cancel; the first of these wins and
 * later calls are ignored. All state is guarded by lock, and completing wakes threads waiting on
 * lock and passes the task to each queued TaskCallback, after which the queue is dropped. A
 * callback added after completion is called at once. The listener methods wrap listeners in
 * dispatchers that post to an executor, the main thread unless one is given.
 */
package task.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import task.OnCompleteListener;
import task.OnFailureListener;
import task.OnSuccessListener;
import task.Task;
import task.TaskCallback;

public class TaskImpl<TResult> extends Task<TResult> {
  public TResult result;
  public Exception exception;
  public boolean completed;
  public volatile boolean cancelled;
  public final Object lock = new Object();
  /**
   * Set to null by notifyListeners; addListener only adds while the task is incomplete, so the
   * null list is not touched after completion.
   */
  public List<TaskCallback<TResult>> listeners = new ArrayList();

  public TaskImpl() {
  }

  @Override
  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    return addOnCompleteListener(TaskExecutors.getMainExecutor(), listener);
  }

  @Override
  public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
    return addOnSuccessListener(TaskExecutors.getMainExecutor(), listener);
  }

  @Override
  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    return addListener(new FailureDispatcher(TaskExecutors.getMainExecutor(), listener));
  }

  @Override
  public Exception getException() {
    Exception exc;
    synchronized (this.lock) {
      exc = this.exception;
    }
    return exc;
  }

  @Override
  public TResult getResult() {
    TResult tresult;
    synchronized (this.lock) {
      // A failed task rethrows its exception wrapped in RuntimeException; a cancelled or
      // unfinished task returns result, which is still null then.
      if (this.exception != null) {
        throw new RuntimeException(this.exception);
      }
      tresult = this.result;
    }
    return tresult;
  }

  @Override
  public boolean isComplete() {
    boolean z;
    synchronized (this.lock) {
      z = this.completed;
    }
    return z;
  }

  @Override
  public boolean isSuccessful() {
    boolean z;
    synchronized (this.lock) {
      // A cancelled task counts as complete but never as successful.
      z = this.completed && !this.cancelled && this.exception == null;
    }
    return z;
  }

  public Task<TResult> addListener(TaskCallback<TResult> listener) {
    boolean completed;
    synchronized (this.lock) {
      completed = isComplete();
      if (!completed) {
        this.listeners.add(listener);
      }
    }
    // Called outside lock, so an executor that runs work inline does not call listener code while
    // holding the task lock.
    if (completed) {
      listener.onComplete(this);
    }
    return this;
  }

  public final void setException(Exception exception) {
    synchronized (this.lock) {
      if (this.completed) {
        return;
      }
      this.completed = true;
      this.exception = exception;
      // notifyAll wakes any thread waiting on lock for completion; the listeners are then notified
      // while the lock is still held.
      this.lock.notifyAll();
      notifyListeners();
    }
  }

  public final void setResult(TResult result) {
    synchronized (this.lock) {
      if (this.completed) {
        return;
      }
      this.completed = true;
      this.result = result;
      this.lock.notifyAll();
      notifyListeners();
    }
  }

  public final boolean cancel() {
    synchronized (this.lock) {
      if (this.completed) {
        return false;
      }
      // Cancel sets neither result nor exception, so getException returns null for a cancelled
      // task.
      this.completed = true;
      this.cancelled = true;
      this.lock.notifyAll();
      notifyListeners();
      return true;
    }
  }

  public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
    return addListener(new CompleteDispatcher(executor, listener));
  }

  public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
    return addListener(new SuccessDispatcher(executor, listener));
  }

  public final void notifyListeners() {
    synchronized (this.lock) {
      for (TaskCallback<TResult> listener : this.listeners) {
        try {
          // A listener that throws ends the loop: later listeners are skipped and the list is not
          // cleared; checked exceptions come back wrapped in RuntimeException.
          listener.onComplete(this);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception e2) {
          throw new RuntimeException(e2);
        }
      }
      this.listeners = null;
    }
  }
}
