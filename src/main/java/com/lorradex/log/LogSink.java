package com.lorradex.log;

/**
 * Receives every AppLog message, whatever AppLog's own enabled flag and level say.
 */
public interface LogSink {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable e);
}
