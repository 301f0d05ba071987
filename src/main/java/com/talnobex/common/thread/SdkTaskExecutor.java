/*
 * Central static scheduler made of a lazily built main-thread Handler, one ThreadPoolExecutor per
 * SdkTaskScene created on first use, and a registry of live SdkScheduledTask objects. Work enters
 * through the runOn, submitOn, execute and schedule methods, most of which wrap the task with safe
 * first. executor maps the requested scene through executorScene, so in strict runtime mode
 * several scenes share one pool. release cancels every registered scheduled task and force-stops
 * every pool, after which later calls build fresh pools on demand.
 */
package com.talnobex.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnobex.okhttp.dispatch.SdkRuntimeConfig;
import com.talnobex.okhttp.utils.MMThreadFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ShowAdRunnable;
import unnamed.StringDecryptor;

/**
 * SDK 线程调度器：统一管理主线程回调、定时任务和各业务后台线程池。
 */
public final class SdkTaskExecutor {
    public static final String TAG = StringDecryptor.decryptString("XN`TelUbtlFyfdvups");
    /**
     * Keyed by the scene after executorScene mapping, so in strict mode AD_WORKER and CPU_WORKER
     * share one entry.
     */
    public static final Map<SdkTaskScene, ThreadPoolExecutor> EXECUTORS = new ConcurrentHashMap<>();
    /**
     * A concurrent set, so tasks can register from the main thread and unregister from pool
     * threads while release iterates over it.
     */
    public static final Set<SdkScheduledTask> SCHEDULED_TASKS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * volatile so the double-checked creation in mainHandler publishes a fully built Handler to
     * other threads.
     */
    public static volatile Handler mainHandler;

    public static void dexa(Runnable task) {
        // Runs the task on the calling thread, inside runSafely's catch.
        runSafely(task);
    }

    /**
     * 在指定场景对应的线程池执行任务。
     */
    public static void execute(SdkTaskScene scene, Runnable task) {
        // The pool receives the wrapper from safe, not the caller's Runnable.
        executor(scene).execute(safe(task));
    }

    /**
     * 获取指定场景的线程池，线程池按场景懒加载。
     */
    public static ThreadPoolExecutor executor(SdkTaskScene scene) {
        SdkTaskScene executorScene = executorScene(scene);
        ThreadPoolExecutor executor = EXECUTORS.get(executorScene);
        // Fast path without the lock; a pool that was shut down or has terminated counts as
        // missing and is rebuilt.
        if (isAvailable(executor)) {
            return executor;
        }
        synchronized (SdkTaskExecutor.class) {
            // Checked again under the class lock so two threads racing here don't both build a
            // pool for the same scene.
            executor = EXECUTORS.get(executorScene);
            if (isAvailable(executor)) {
                return executor;
            }
            executor = new ThreadPoolExecutor(
                    executorScene.corePoolSize(),
                    executorScene.maximumPoolSize(),
                    executorScene.keepAliveSeconds(),
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(executorScene.queueCapacity()),
                    new MMThreadFactory(executorScene.threadName()),
                    executorScene.rejectedExecutionHandler()
            );
            // Core threads also time out after keepAliveSeconds, so an idle scene holds no
            // threads.
            executor.allowCoreThreadTimeOut(true);
            // put replaces any dead pool left under this key.
            EXECUTORS.put(executorScene, executor);
            return executor;
        }
    }

    public static SdkTaskScene executorScene(SdkTaskScene scene) {
        // Outside strict mode each scene keeps its own pool; in strict mode AD and CPU fold into
        // STRICT_CORE_WORKER and IO and SCHEDULE into STRICT_TASK_WORKER, while any other scene is
        // returned unchanged.
        if (!SdkRuntimeConfig.isStrict()) {
            return scene;
        }
        if (scene == SdkTaskScene.AD_WORKER || scene == SdkTaskScene.CPU_WORKER) {
            return SdkTaskScene.STRICT_CORE_WORKER;
        }
        if (scene == SdkTaskScene.IO_WORKER || scene == SdkTaskScene.SCHEDULE_WORKER) {
            return SdkTaskScene.STRICT_TASK_WORKER;
        }
        return scene;
    }

    public static boolean isAvailable(ThreadPoolExecutor executor) {
        // A pool that is shutting down is already unusable before it terminates, so both states
        // are checked.
        return executor != null && !executor.isShutdown() && !executor.isTerminated();
    }

    /**
     * 判断当前线程是否为主线程。
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 取消主线程回调。
     */
    public static void removeCallbacks(Runnable task) {
        mainHandler().removeCallbacks(task);
    }

    /**
     * 在广告工作线程池执行任务。
     */
    public static void runOnAdWorker(Runnable task) {
        execute(SdkTaskScene.AD_WORKER, task);
    }

    /**
     * 在广告工作线程池执行任务。非主线程直接执行。
     */
    public static void runOnAdWorkerIfMain(Runnable task) {
        // Only main-thread callers are moved to a pool; a background caller runs the task inline
        // under runSafely, without the safe wrapper.
        if (isMainThread()) {
            runOnAdWorker(task);
        } else {
            runSafely(task);
        }
    }

    /**
     * 在 CPU 工作线程池执行任务。
     */
    public static void runOnCpuWorker(Runnable task) {
        execute(SdkTaskScene.CPU_WORKER, task);
    }

    /**
     * 在 CPU 工作线程池执行任务。非主线程直接执行。
     */
    public static void runOnCpuWorkerIfMain(Runnable task) {
        if (isMainThread()) {
            runOnCpuWorker(task);
        } else {
            runSafely(task);
        }
    }

    /**
     * 在 IO 工作线程池执行任务。
     */
    public static void runOnIoWorker(Runnable task) {
        execute(SdkTaskScene.IO_WORKER, task);
    }

    /**
     * 在 IO 工作线程池执行任务。非主线程直接执行。
     */
    public static void runOnIoWorkerIfMain(Runnable task) {
        if (isMainThread()) {
            runOnIoWorker(task);
        } else {
            runSafely(task);
        }
    }

    /**
     * 在预初始化线程池执行任务。
     */
    public static void runOnPreInit(Runnable task) {
        execute(SdkTaskScene.PRE_INIT, task);
    }

    /**
     * 在主线程执行任务。已经在主线程时直接执行。
     */
    public static void runOnUiThread(Runnable task) {
        // Running inline when already on main means the task can run before messages posted to the
        // Handler earlier.
        if (isMainThread()) {
            runSafely(task);
        } else {
            mainHandler().post(safe(task));
        }
    }

    /**
     * 延迟到主线程执行任务。delayMillis 小于等于 0 时按 runOnUiThread 处理。
     */
    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        // A non-positive delay falls back to runOnUiThread, which may run the task inline.
        if (delayMillis <= 0) {
            runOnUiThread(task);
            return;
        }
        mainHandler().postDelayed(safe(task), delayMillis);
    }

    /**
     * 延迟到主线程执行任务，并返回可取消的 Runnable。
     */
    public static Runnable runOnUiThreadDelayedCancelable(Runnable task, long delayMillis) {
        if (delayMillis <= 0) {
            runOnUiThread(task);
            // Nothing was posted for a non-positive delay, so there is nothing to cancel; callers
            // must null-check before removeCallbacks.
            return null;
        }
        Runnable safeTask = safe(task);
        mainHandler().postDelayed(safeTask, delayMillis);
        // The wrapped instance is returned because Handler.removeCallbacks matches by identity,
        // and the caller's original Runnable would not remove this post.
        return safeTask;
    }

    /**
     * 懒加载主线程 Handler。
     */
    public static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (SdkTaskExecutor.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * 取消全部定时任务并关闭全部线程池。
     */
    public static void release() {
        for (SdkScheduledTask scheduledTask : SCHEDULED_TASKS) {
            // Cancelling a task removes it from SCHEDULED_TASKS through finish during the loop,
            // which the concurrent set allows; clear then empties whatever is left.
            scheduledTask.cancel(true);
        }
        SCHEDULED_TASKS.clear();
        for (ThreadPoolExecutor executor : EXECUTORS.values()) {
            // shutdownNow interrupts running workers and discards queued tasks.
            executor.shutdownNow();
        }
        // Emptying the map lets executor build new pools on next use.
        EXECUTORS.clear();
    }

    /**
     * 在当前线程安全执行任务，异常被捕获。
     */
    public static void runSafely(Runnable task) {
        if (task == null) {
            return;
        }
        // Any Throwable, Errors included, is caught, so the caller never sees the task's failure.
        try {
            task.run();
        } catch (Throwable t) {
            StringDecryptor.decryptString("ubtl!fydfqujpo!");
            Log.getStackTraceString(t);
        }
    }

    /**
     * 包装成运行期 try/catch 保护后的 Runnable，由调用方决定提交到哪个执行器。
     */
    public static Runnable safe(Runnable task) {
        return new ShowAdRunnable(task, (byte) 1);
    }

    /**
     * 经主线程延时后在 SDK 调度线程池执行一次性任务。
     */
    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        // A period of 0 with periodic false makes this one-shot: the main Handler waits out the
        // delay, then the schedule pool runs the task once.
        SdkScheduledTask scheduledTask = new SdkScheduledTask(safe(task), delay, 0, unit, false);
        scheduledTask.start();
        return scheduledTask;
    }

    /**
     * 经主线程延时后在 SDK 调度线程池周期执行任务。
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        // Each later run is timed from the previous dispatch plus the period, not from the first
        // start time.
        SdkScheduledTask scheduledTask = new SdkScheduledTask(safe(task), initialDelay, period, unit, true);
        scheduledTask.start();
        return scheduledTask;
    }

    /**
     * 返回 SDK 延迟调度线程池。
     */
    public static ThreadPoolExecutor scheduleExecutor() {
        // In strict mode this resolves to STRICT_TASK_WORKER, the pool IO work also uses.
        return executor(SdkTaskScene.SCHEDULE_WORKER);
    }

    /**
     * 按场景关闭线程池。
     */
    public static void shutdown(SdkTaskScene scene) {
        ThreadPoolExecutor executor;
        synchronized (SdkTaskExecutor.class) {
            // The key is the scene as given, with no executorScene mapping, so only a pool stored
            // under that exact scene is removed.
            executor = EXECUTORS.remove(scene);
        }
        if (executor != null && !executor.isShutdown()) {
            // A graceful shutdown: queued and running tasks still finish, unlike in release.
            executor.shutdown();
        }
    }

    /**
     * 关闭 PRE_INIT 线程池。
     */
    public static void shutdownPreInit() {
        shutdown(SdkTaskScene.PRE_INIT);
    }

    /**
     * 在广告工作线程池提交任务并返回 Future。
     */
    public static Future<?> submitOnAdWorker(Runnable task) {
        return executor(SdkTaskScene.AD_WORKER).submit(safe(task));
    }

    /**
     * 在 CPU 工作线程池提交任务并返回 Future。
     */
    public static Future<?> submitOnCpuWorker(Runnable task) {
        return executor(SdkTaskScene.CPU_WORKER).submit(safe(task));
    }

    /**
     * 在 IO 工作线程池提交任务并返回 Integer 结果。
     */
    public static Future<Integer> submitOnIoWorker(Callable<Integer> task) {
        // Unlike the other submit methods, the Callable is not wrapped by safe, so its exception
        // surfaces from Future.get as an ExecutionException.
        return executor(SdkTaskScene.IO_WORKER).submit(task);
    }

    public static void registerScheduledTask(SdkScheduledTask scheduledTask) {
        // Called by SdkScheduledTask.start on every post, including each periodic repost; the set
        // ignores duplicates.
        SCHEDULED_TASKS.add(scheduledTask);
    }

    public static void unregisterScheduledTask(SdkScheduledTask scheduledTask) {
        // Called once per task, from SdkScheduledTask.finish.
        SCHEDULED_TASKS.remove(scheduledTask);
    }
}
