/*
 * Hands out one cached thread pool per HttpScene, building each lazily from the scene's own
 * settings and rebuilding it once it has been shut down. getExecutor first maps the scene through
 * executorScene, so in strict mode only the REPORT and AD keys are ever filled. It then looks up
 * or creates the pool while holding the lock on EXECUTORS. createExecutor chooses the pool type by
 * scene.
 */
package com.talnobex.okhttp.dispatch;

import com.talnobex.okhttp.utils.MMThreadFactory;
import com.talnobex.okserver.task.PriorityBlockingQueue;
import com.talnobex.okserver.task.XExecutor;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpExecutorManager {
    /**
     * getExecutor reads and writes this map only while holding its monitor, because EnumMap is not
     * synchronized.
     */
    public static final Map<HttpScene, ThreadPoolExecutor> EXECUTORS = new EnumMap<>(HttpScene.class);

    public static ThreadPoolExecutor getExecutor(HttpScene scene) {
        scene = executorScene(scene);
        synchronized (EXECUTORS) {
            ThreadPoolExecutor executor = EXECUTORS.get(scene);
            // A pool that has been shut down can no longer accept tasks, so a new one is built and
            // replaces it in the map.
            if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                executor = createExecutor(scene);
                EXECUTORS.put(scene, executor);
            }
            return executor;
        }
    }

    public static HttpScene executorScene(HttpScene scene) {
        if (!SdkRuntimeConfig.isStrict()) {
            return scene;
        }
        // In strict mode every scene except REPORT shares the AD executor.
        return scene == HttpScene.REPORT ? HttpScene.REPORT : HttpScene.AD;
    }

    public static ThreadPoolExecutor createExecutor(HttpScene scene) {
        ThreadPoolExecutor executor;
        // DOWNLOAD reaches this branch only when executorScene passes scenes through unchanged,
        // which happens outside strict mode.
        if (scene == HttpScene.DOWNLOAD) {
            executor = new XExecutor(
                    scene.getCorePoolSize(),
                    scene.getMaxPoolSize(),
                    scene.getKeepAliveTime(),
                    TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(scene.getQueueSize()),
                    new MMThreadFactory(scene.getThreadNamePrefix()),
                    scene.getRejectedHandler());
        } else {
            executor = new ThreadPoolExecutor(
                    scene.getCorePoolSize(),
                    scene.getMaxPoolSize(),
                    scene.getKeepAliveTime(),
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(scene.getQueueSize()),
                    new MMThreadFactory(scene.getThreadNamePrefix()),
                    scene.getRejectedHandler());
        }
        // When this is true, idle core threads also exit after the keep-alive time.
        executor.allowCoreThreadTimeOut(scene.isAllowCoreThreadTimeOut());
        return executor;
    }
}
