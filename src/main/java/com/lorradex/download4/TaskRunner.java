/*
 * Starts AsyncTasks on AsyncTask.THREAD_POOL_EXECUTOR through a single static executor object. Any
 * Throwable from executeOnExecutor is caught and dropped, including the IllegalStateException
 * thrown when a task is started twice.
 */
package com.lorradex.download4;

import android.os.AsyncTask;

import com.lorradex.meta.Metadata2;

@Metadata2(values = {0, 1, 224, 32})
public class TaskRunner {
    // The field is declared as BaseExecutor but holds a PoolExecutor, so the overriding execute
    // runs; both versions make the same call.
    public static final BaseExecutor baseExecutor = new PoolExecutor();
    public static <T> void execute(AsyncTask<T,?,?> asyncTask, T... tArr) {
        baseExecutor.execute(asyncTask, tArr);
    }
    @Metadata2(values = {0, 1, 224, 220})
    private static class BaseExecutor {
        public <T> void execute(AsyncTask<T,?,?> asyncTask, T... tArr) {
            try {
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tArr);
            } catch (Throwable unused) {
            }
        }
    }
    @Metadata2(values = {0, 1, 224, 175})
    private static class PoolExecutor extends BaseExecutor {
        private PoolExecutor() {
            super();
        }
        @Override
        public <T> void execute(AsyncTask<T,?,?> asyncTask, T... tArr) {
            try {
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tArr);
            } catch (Throwable unused) {
            }
        }
    }
}
