/*
 * Routes Runnables between the Android main thread, a background Handler and the executor
 * registered as "thread_service". The choice depends on the current thread and on two switches of
 * the shared SDK helper. The service is looked up on every call. When it is absent, methods fall
 * back to the main Handler, to running inline, or to doing nothing.
 */
package com.lorradex.thread;

import android.os.Looper;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ExecutorProvider;
import com.lorradex.task.NamedTask;
import com.lorradex.handler.HandlerHolder;

import java.util.concurrent.ScheduledExecutorService;

@Metadata2(value = {0, 1, 1957, 32})
public class ThreadUtils {


    /**
     * 获取后台线程的Looper，不可用时返回主线程Looper
     */
    public static Looper getLooper2(){
        // The main looper is the default. It is kept when the background looper switch is off or
        // when the service or its Handler is missing.
        Looper backgroundLooper = Looper.getMainLooper();
        if (AdSdkContext.getSharedHelper().isBackgroundLooperEnabled()) {

            ExecutorProvider executorProvider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
            if (executorProvider != null && executorProvider.getBackgroundHandler()!=null) {

                backgroundLooper = executorProvider.getBackgroundHandler().getLooper();
            }
        }
        return backgroundLooper;
    }

    /**
     * 主线程中交给线程池执行，否则直接执行
     */
    public static void runOnExecutor(Runnable runnable, ScheduledExecutorService scheduledExecutorService) {
        // Only calls from the main thread are dispatched. Any other caller runs the task
        // synchronously on its own thread, even when an executor is given.
        if (isMainThread()) {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.execute(runnable);
            } else {
                ExecutorProvider executorProvider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
                if (executorProvider != null) {
                    // With no executor passed and no thread service registered, the task does not
                    // run. The wrapper checks for null only at run time, so a null task is
                    // accepted here.
                    executorProvider.post(new Runnable() {
                        @Override
                        public void run() {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    });
                }
            }
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 提交到后台Handler执行
     */
    public static void runOnHandler(Runnable runnable) {
        // With the switch off, the task runs inline on the calling thread. With it on, the task is
        // always posted, to the background Handler or else the main Handler.
        if (AdSdkContext.getSharedHelper().isBackgroundLooperEnabled()) {
            ExecutorProvider executorProvider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
            if (executorProvider != null && executorProvider.getBackgroundHandler() != null) {
                executorProvider.getBackgroundHandler().post(runnable);
            } else {
                HandlerHolder.getMainHandler().post(runnable);
            }
            return;
        }
        runnable.run();
    }

    /**
     * 运行在UI线程
     *
     * @param runnable runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        // With direct UI calls enabled, the task runs on the current thread even off the main
        // thread. Otherwise, callers off the main thread post to the main Handler and return
        // before the task runs.
        if (AdSdkContext.getSharedHelper().isDirectUiCallEnabled() || Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            HandlerHolder.getMainHandler().post(runnable);
        }
    }

    /**
     * 子线程中执行
     *
     * @param runnable runnable
     */
    public static void runAsync(Runnable runnable) {
        // Passing null sends main-thread calls to the thread service. From a worker thread the
        // task runs inline.
        runOnExecutor(runnable, null);
    }

    /**
     * 在主线程中执行
     *
     * @param runnable 任务
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            HandlerHolder.getMainHandler().post(runnable);
        }
    }
    /**
     * 交给线程服务执行
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        ExecutorProvider executorProvider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
        if (executorProvider != null) {
            // Skipped without error when the thread service is not registered.
            executorProvider.execute(runnable);
        }
    }
    /**
     * 延迟在主线程执行
     *
     * @param runnable 任务
     * @param time 延迟毫秒数
     */
    public static void postDelayed2(Runnable runnable,long time) {


            // Always posts, even from the main thread. time is the delay in milliseconds, e.g. 500
            // runs the task no sooner than half a second later.
            HandlerHolder.getMainHandler().postDelayed(runnable,time);

    }

    /**
     * 提交任务到executor执行
     *
     * @param runnable 任务
     */
    public static void submitTask(NamedTask runnable) {
        ExecutorProvider executorProvider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
        if (executorProvider != null) {
            executorProvider.execute(runnable);
        }
    }

    public static boolean isMainThread() {
        boolean isMain = false;
        // myLooper is null on a thread without a Looper, so such threads count as not main.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            isMain = true;
        }
        return isMain;
    }
}
