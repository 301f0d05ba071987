// Stand-in for the ad SDK's thread pool scenes (com/talnobex, not served by any registry): the pool each kind of SDK work runs on,
// with its sizes and thread name. A task the full pool rejects is dropped, or run by the caller when that is a background thread.
package com.talnobex.common.thread;

import android.os.Looper;
import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;

public enum SdkTaskScene {
    AD_WORKER("wm-ad", 2, 4, 64, true),
    CPU_WORKER("wm-cpu", 1, 2, 64, true),
    IO_WORKER("wm-io", 2, 4, 128, true),
    SCHEDULE_WORKER("wm-schedule", 1, 1, 64, false),
    PRE_INIT("wm-pre-init", 1, 1, 16, false),
    STRICT_CORE_WORKER("wm-core", 2, 4, 128, true),
    STRICT_TASK_WORKER("wm-task", 2, 4, 192, true);

    private final String threadName;
    private final int corePoolSize;
    private final int maximumPoolSize;
    private final int queueCapacity;
    private final boolean runInCallerWhenBackground;

    SdkTaskScene(String threadName, int corePoolSize, int maximumPoolSize, int queueCapacity, boolean runInCallerWhenBackground) {
        this.threadName = threadName;
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.queueCapacity = queueCapacity;
        this.runInCallerWhenBackground = runInCallerWhenBackground;
    }

    public String threadName() {
        return threadName;
    }

    public int corePoolSize() {
        return corePoolSize;
    }

    public int maximumPoolSize() {
        return maximumPoolSize;
    }

    public long keepAliveSeconds() {
        return 30L;
    }

    public int queueCapacity() {
        return queueCapacity;
    }

    public RejectedExecutionHandler rejectedExecutionHandler() {
        return (task, executor) -> {
            if (task == null || executor == null || executor.isShutdown()) {
                return;
            }
            if (runInCallerWhenBackground && Looper.myLooper() != Looper.getMainLooper()) {
                task.run();
            } else {
                Log.w("WM_SdkTaskScene", threadName + " full, task dropped");
            }
        };
    }
}
