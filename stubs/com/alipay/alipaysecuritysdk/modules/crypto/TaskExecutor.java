// Stand-in for the Alipay security SDK's task executor (not served by any registry): one background thread that runs
// the SDK's reporting and engine tasks in order.
package com.alipay.alipaysecuritysdk.modules.crypto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sec-sdk-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }
}
