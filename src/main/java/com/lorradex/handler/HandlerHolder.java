package com.lorradex.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler on the main Looper, made on first use.
 */
public final class HandlerHolder {
    private static volatile Handler mainHandler;

    private HandlerHolder() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerHolder.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }
}
