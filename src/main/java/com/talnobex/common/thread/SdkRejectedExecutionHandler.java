/*
 * Rejection policy for the SDK thread pools. A task the pool refuses is dropped unless the handler
 * was built with runInCallerWhenBackground and the rejecting call came from a non-main thread; in
 * that case the submitting thread runs the task itself.
 */
package com.talnobex.common.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.StringDecryptor;

/**
 * SDK 线程拒绝策略
 */
public class SdkRejectedExecutionHandler implements RejectedExecutionHandler {
    public static final String TAG = StringDecryptor.decryptString("XN`TelSfkfdufe");
    public final String message;
    public final boolean runInCallerWhenBackground;

    public SdkRejectedExecutionHandler(String message, boolean runInCallerWhenBackground) {
        this.message = message;
        this.runInCallerWhenBackground = runInCallerWhenBackground;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // A shut-down pool also rejects, so those tasks are dropped rather than run after
        // shutdown.
        if (r == null || executor == null || executor.isShutdown()) {
            return;
        }
        // Running a rejected task inline on the main thread would block the UI, so rejections
        // raised there are discarded.
        if (!runInCallerWhenBackground || SdkTaskExecutor.isMainThread()) {
            return;
        }
        r.run();
    }
}
