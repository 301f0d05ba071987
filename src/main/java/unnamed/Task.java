/*
 * A completable task holding a result, an error or a cancelled state under its own lock.
 * trySetResult and trySetCancelled complete it at most once, wake any waiters on the lock, and run
 * the queued callbacks before dropping the list. continueWith queues a callback while the task is
 * incomplete; otherwise it hands the callback to runContinuation with the immediate executor.
 * callAsync runs a Callable on an executor and returns the task of a fresh TaskCompletionSource.
 * TRUE_TASK and FALSE_TASK are created already completed with those Booleans.
 */
package unnamed;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task {
    public static final ExecutorService BACKGROUND_EXECUTOR;
    public static final TaskExecutors.ImmediateExecutor IMMEDIATE_EXECUTOR;
    public static final Task TRUE_TASK;
    public static final Task FALSE_TASK;
    public boolean cancelled;
    /**
     * Goes from false to true at most once, always inside synchronized(lock), and is never reset.
     */
    public boolean completed;
    /**
     * Set to null once runContinuations has run. After that, callbacks are only added while
     * completed is false.
     */
    public ArrayList continuations;
    public Exception error;
    public final Object lock;
    public Object result;

    static {
        TaskExecutors taskExecutors = TaskExecutors.INSTANCE;
        BACKGROUND_EXECUTOR = taskExecutors.background;
        IMMEDIATE_EXECUTOR = taskExecutors.immediate;
        ThreadConfig.MainExecutor mainExecutor = ThreadConfig.current.mainExecutor;
        new Task(null);
        TRUE_TASK = new Task(Boolean.TRUE);
        FALSE_TASK = new Task(Boolean.FALSE);
        new Task(true);
    }

    public Task() {
        this.lock = new Object();
        this.continuations = new ArrayList();
    }

    /**
     * If the executor throws when given the runnable, the returned task fails with an
     * ExecutorException wrapping that exception, and callAsync does not throw.
     */
    public static Task callAsync(Callable callable, Executor executor) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        try {
            executor.execute(new TaskRunnable2(null, taskCompletionSource, callable));
        } catch (Exception e) {
            taskCompletionSource.setError(new ExecutorException(e));
        }
        return taskCompletionSource.task;
    }

    public static void runContinuation(Task task, TaskCompletionSource taskCompletionSource, ValueCallback2 continuation, Executor executor, CancelHandle cancelHandle) {
        try {
            executor.execute(new ContinuationRunnable(cancelHandle, taskCompletionSource, continuation, task));
        } catch (Exception e) {
            taskCompletionSource.setError(new ExecutorException(e));
        }
    }

    public final void continueWith(ValueCallback2 continuation) {
        TaskExecutors.ImmediateExecutor executor = IMMEDIATE_EXECUTOR;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        boolean isCompleted;
        // Reading completed and adding to the list under one lock means a completing thread either
        // finds the callback already queued, or this call sees completed as true and runs the
        // callback itself.
        synchronized (this.lock) {
            synchronized (this.lock) {
                isCompleted = this.completed;
            }
            // Not finished yet: queue the continuation to run on completion.
            if (!isCompleted) {
                this.continuations.add(new ScheduledCallback(this, taskCompletionSource, continuation, executor, null));
            }
        }
        // This runs outside the lock, so starting the callback does not happen while the task's
        // lock is held.
        if (isCompleted) {
            runContinuation(this, taskCompletionSource, continuation, executor, null);
        }
    }

    public final Exception getError() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.error;
        }
        return exc;
    }

    public final boolean isFaulted() {
        boolean faulted;
        synchronized (this.lock) {
            faulted = getError() != null;
        }
        return faulted;
    }

    /**
     * Called with the lock held, right after completed is set. A checked exception from a callback
     * is wrapped in RuntimeException, and any exception propagates out of the loop.
     */
    public final void runContinuations() {
        synchronized (this.lock) {
            ArrayList arrayList = this.continuations;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                ValueCallback2 callback = (ValueCallback2) item;
                try {
                    callback.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.continuations = null;
        }
    }

    /**
     * Returns false and changes nothing if the task is already completed. Otherwise it marks the
     * task completed and cancelled, notifies waiters, runs the continuations and returns true.
     */
    public final boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public final boolean trySetResult(Object value) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = value;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Creates a task that is already completed with value.
     */
    private Task(Object value) {
        this.lock = new Object();
        this.continuations = new ArrayList();
        trySetResult(value);
    }

    private Task(boolean cancelled) {
        this.lock = new Object();
        this.continuations = new ArrayList();
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }
}
