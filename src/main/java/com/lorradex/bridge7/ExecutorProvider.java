/*
 * Declares the threading services the bridge code relies on: executor pools for general, I/O, work
 * and cached tasks, a scheduler, main and background Handlers, Handlers looked up or created by a
 * type string, and a pool factory bounded by minimum and maximum sizes. The interface fixes only
 * signatures; threads and queues are left to implementations.
 */
package com.lorradex.bridge7;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public interface ExecutorProvider {
    ExecutorService getExecutor();

    ExecutorService getIoExecutor();

    void runIo(Runnable runnable);

    ExecutorService getWorkExecutor();

    ExecutorService getCachedExecutor();

    ScheduledExecutorService getScheduler();

    void execute(Runnable runnable);

    void postDelayed(Runnable runnable, int delayMs);

    Handler getMainHandler();

    void post(Runnable runnable);

    Handler getUiHandler();

    Handler getHandler(String type);

    Handler getBackgroundHandler();

    Handler createHandler(MessageCallback callback, String type);

    void releaseHandler(Handler provider);

    ExecutorService newPool(int minSize, int maxSize);

    void postJson(JSONObject tile);

    /**
     * Callback handed to createHandler together with a type string; it takes one Message per call.
     */
    interface MessageCallback {
        void onMessage(Message msg);
    }
}
