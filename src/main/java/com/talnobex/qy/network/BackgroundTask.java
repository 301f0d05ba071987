/*
 * Runs a subclass's doInBackground on a worker thread and delivers progress and the final result
 * on the main looper. executeOnExecutor stores the params in a WorkerCallable, wraps it in a
 * FutureTask and hands that to an executor. The callable posts its result through the shared
 * InternalHandler, which calls finishTask or onProgressUpdate on the main thread. A task moves
 * from PENDING to RUNNING to FINISHED and can be executed only once. By default, tasks go through
 * a SerialExecutor that feeds one task at a time to a shared thread pool.
 */
package com.talnobex.qy.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CompatHelper;
import unnamed.MiscUtils;

@SuppressWarnings("unchecked")
public abstract class BackgroundTask<Params, Progress, Result> {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the CPU count minus one into 2..4: 8 cores give min(7, 4) = 4, and 2 cores give
     * max(2, 1) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Twice the core size plus one, so 4 core threads give 9.
     */
    public static final int MAXIMUM_POOL_SIZE = (CORE_POOL_SIZE << 1) + 1;
    /**
     * The static block uses this only as an upper bound on both thread counts: 16 from API level Q
     * on, 8 before.
     */
    public static final int DEFAULT_QUEUE_SIZE = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? 8 : 16;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            StringBuilder builder = new StringBuilder();
            builder.append("QYAsyncTask #");
            String str = MiscUtils.appendNextId(threadNumber, builder);
            return new Thread(r, str);
        }
    };
    /**
     * Capacity 128. ThreadPoolExecutor adds threads beyond the core count only once this queue is
     * full.
     */
    public static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<>(128);
    public static final Executor threadPoolExecutor;
    public static final Executor serialExecutor;
    public static final InternalHandler internalHandler;
    public static volatile Executor defaultExecutor;
    /**
     * Read by isCancelled, which decides between onCancelled and onPostExecute and whether
     * progress is published.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set once call() starts. From then on, call() itself posts the result, so done() must not
     * post it again.
     */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public final FutureTask<Result> future;
    public final WorkerCallable<Params, Result> worker;
    /**
     * Written on the calling thread by executeOnExecutor and on the main thread by finishTask,
     * hence volatile.
     */
    public volatile Status status = Status.PENDING;
    public BackgroundTask() {
        this.worker = new WorkerCallable<Params, Result>() {
            public Result call() {
                // Set before any work, so done() sees it even when doInBackground throws.
                BackgroundTask.this.taskInvoked.set(true);
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // postResult returns its argument, so the same value becomes the future's result.
                return (Result) BackgroundTask.this.postResult(BackgroundTask.this.doInBackground(this.params));
            }
        };
        this.future = new FutureTask<Result>(worker) {
            // Posts only when call() never ran. If doInBackground threw, the ExecutionException is
            // printed and a null result is posted.
            public void done() {
                try {
                    // On normal completion, get() returns what call() already posted and
                    // taskInvoked is true, so nothing is posted twice.
                    BackgroundTask.this.postResultIfNotCancelled(this.get());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    // Called directly because taskInvoked is already true here, and
                    // postResultIfNotCancelled would drop the result.
                    BackgroundTask.this.postResult(null);
                    e.printStackTrace();
                } catch (CancellationException e) {
                    BackgroundTask.this.postResultIfNotCancelled(null);
                    e.printStackTrace();
                }

            }
        };
    }

    static {
        // Passed as the core pool size: 4 cores capped by 16 stays 4.
        int queueSize = Math.min(CORE_POOL_SIZE, DEFAULT_QUEUE_SIZE);
        int maximumPoolSize = Math.min(MAXIMUM_POOL_SIZE, DEFAULT_QUEUE_SIZE);
        // Idle threads above the core count end after one second. When all threads are busy and
        // the queue holds 128 runnables, the oldest queued one is discarded; that task never runs,
        // so neither onPostExecute nor onCancelled fires for it.
        threadPoolExecutor = new ThreadPoolExecutor(queueSize, maximumPoolSize, 1L, TimeUnit.SECONDS, poolQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        // NetworkUtils.isAsyncEnabled returns true, so the SerialExecutor branch is taken.
        serialExecutor = NetworkUtils.isAsyncEnabled() ? new BackgroundTask.SerialExecutor() : Executors.newSingleThreadExecutor(threadFactory);
        Executors.newFixedThreadPool(NetworkUtils.isHighConcurrency() ? 6 : 3, threadFactory);
        Looper looper = Looper.getMainLooper();
        // Bound to the main looper, so every callback it dispatches runs on the main thread.
        internalHandler = new InternalHandler(looper);
        defaultExecutor = (Executor) serialExecutor;
    }

    /**
     * Runs on the main thread from InternalHandler. status becomes FINISHED only after the
     * callback returns, so any later execute call is rejected.
     */
    private void finishTask(Result result) {
        if (this.isCancelled()) {
            this.onCancelled(result);
        } else {
            this.onPostExecute(result);
        }

        this.status = Status.FINISHED;
    }

    public void onPreExecute() {
    }

    /**
     * Runs on a pool thread at background priority; its return value reaches onPostExecute or
     * onCancelled.
     */
    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onCancelled(Result result) {
        this.onCancelled();
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    /**
     * When taskInvoked is true, call() has already posted through postResult, so this guard keeps
     * the result from being delivered twice.
     */
    private void postResultIfNotCancelled(Result result) {
        if (!this.taskInvoked.get()) {
            this.postResult(result);
        }

    }

    /**
     * A task that is already running or finished is rejected through CompatHelper.throwIllegalState,
     * and null is returned. onPreExecute runs on the calling thread. params are stored before the
     * future is submitted, so the worker sees them.
     */
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        switch (status) {
            case RUNNING:
                CompatHelper.throwIllegalState("Cannot execute task: the task is already running.");
                return null;
            case FINISHED:
                CompatHelper.throwIllegalState("Cannot execute task: the task has already been executed (a task can be executed only once)");
                return null;
            case PENDING:
        }

        // Set before onPreExecute, so an execute call made from inside onPreExecute is rejected as
        // already running.
        this.status = Status.RUNNING;
        this.onPreExecute();
        this.worker.params = params;
        // The future, not the worker, is submitted so that done() runs after call() finishes or
        // the future is cancelled.
        exec.execute(future);
        return this;
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute3(Params... params) {
        // With the default executor, tasks started this way run one at a time in submission order.
        return executeOnExecutor(defaultExecutor, params);
    }

    /**
     * Values are dropped while the cancelled flag is set; otherwise they reach the main thread as
     * message 2.
     */
    public final void publishProgress(Progress... values) {
        if (!this.isCancelled()) {
            // 调用publishProgress()之后，将会调用onProgressUpdate()方法：
            internalHandler.obtainMessage(2, new BackgroundTask.AsyncTaskResult<>(this, values)).sendToTarget();
        }

    }

    /**
     * Sent as message 1 carrying a one-element array; InternalHandler reads data[0].
     */
    private Result postResult(Result result) {
        // 处理加载结果
        Message message = internalHandler.obtainMessage(1, new BackgroundTask.AsyncTaskResult<>(this, result));
        message.sendToTarget();
        return result;
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED;

        Status() {
        }
    }

    /**
     * Pairs the data with its task, so the single static handler can route it to the right
     * instance.
     */
    public static class AsyncTaskResult<Data> {
        public final BackgroundTask task;
        public final Data[] data;

        public AsyncTaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Keeps a FIFO of wrapped runnables and hands at most one at a time to threadPoolExecutor. If
     * B is submitted while A runs, B only waits in tasks; A's finally then calls scheduleNext,
     * which starts B. Both methods lock the executor, guarding tasks and active.
     */
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks;
        public Runnable active;

        public SerialExecutor() {
            this.tasks = new ArrayDeque<>();
        }

        public synchronized void scheduleNext() {
            // active becomes null when the deque is empty, which lets the next execute start its
            // runnable at once.
            if ((this.active = this.tasks.poll()) != null) {
                BackgroundTask.threadPoolExecutor.execute(this.active);
            }

        }

        @Override
        public synchronized void execute(final Runnable runnable) {
            this.tasks.offer(new Runnable() {
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        // Placed in finally so the chain keeps moving even if the runnable throws.
                        BackgroundTask.SerialExecutor.this.scheduleNext();
                    }

                }
            });
            if (this.active == null) {
                this.scheduleNext();
            }

        }
    }

    /**
     * Carries the params, set by executeOnExecutor before submission, into the worker's call().
     */
    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;

        public WorkerCallable() {
        }
    }

    /**
     * Message codes other than 1 and 2 are ignored.
     */
    public static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            BackgroundTask.AsyncTaskResult<?> result = (BackgroundTask.AsyncTaskResult<?>) msg.obj;
            switch (msg.what) {
                // 1: task result
                case 1:
                    ((BackgroundTask) result.task).finishTask(result.data[0]);
                    break;
                // 2: progress update
                case 2:
                    ((BackgroundTask<?, Object, ?>) result.task).onProgressUpdate(result.data);
            }

        }
    }
}
