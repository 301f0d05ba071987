/*
 * Hands out shared Handlers for work, io and background tasks. Each is fetched lazily from the
 * service registered as "thread_service" and cached in a volatile static field. When that service
 * is absent, each getter falls back to a main-thread Handler without caching it in its own field,
 * so the service is asked again on the next call.
 */
package com.lorradex.util;

import android.os.Handler;
import android.os.Looper;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ExecutorProvider;
import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 316, 90})
public class ThreadHandlers {
    public static volatile Handler ioHandler;
    public static volatile Handler workHandler;
    public static volatile Handler mainHandler;
    public static volatile Handler backgroundHandler;

    // If the service exists but returns no handler, nothing is cached and null is returned;
    // getIoHandler and getBackgroundHandler behave the same way.
    public static Handler getWorkHandler() {
        if (workHandler == null) {
            ExecutorProvider provider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
            if (provider == null) {
                return getMainHandler();
            }
            Handler handler = provider.getHandler("work");
            if (handler != null) {
                workHandler = handler;
            }
        }
        return workHandler;
    }

    public static Handler getIoHandler() {
        if (ioHandler == null) {
            ExecutorProvider provider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
            if (provider == null) {
                return getMainHandler();
            }
            Handler handler = provider.getHandler("io");
            if (handler != null) {
                ioHandler = handler;
            }
        }
        return ioHandler;
    }

    // Shared fallback bound to the main looper, created on first need.
    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            ExecutorProvider provider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
            if (provider == null) {
                return getMainHandler();
            }
            Handler handler = provider.getBackgroundHandler();
            if (handler != null) {
                backgroundHandler = handler;
            }
        }
        return backgroundHandler;
    }
}
