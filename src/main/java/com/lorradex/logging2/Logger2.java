/*
 * Declares the logging contract that LoggerProxy implements: lifecycle calls (setExecutor, start,
 * stop, flush), a level setter, tagged messages at several severities, some with a Throwable, and
 * event and JSON tracking that take an Android Context; only track returns a result.
 */
package com.lorradex.logging2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public interface Logger2 {
    void setExecutor(ScheduledExecutorService service);

    void start();

    void stop();

    void setLevel(int level);

    void logEvent(Context context, String key, String event);

    void trace(String tag, String msg);

    void debug(String msg);


    void traceDebug(String tag, String msg);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void errorWithMessage(String tag, String msg, Throwable e);

    void error(String tag, Throwable e);

    void warnWithCause(String tag, String msg, Throwable cause);

    void flush();

    boolean track(Context context, JSONObject data);

    void warnError(String tagName, Throwable e);
}
