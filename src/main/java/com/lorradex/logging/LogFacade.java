/*
 * Keeps one static LogFacade whose delegate, chosen by init, receives the LogSink calls; with
 * chunking enabled the given Logger is wrapped in a ChunkingLogger.
 */
package com.lorradex.logging;

import com.lorradex.logger.api.Logger;
import com.lorradex.sink.LogSink;

public class LogFacade implements LogSink {
    public static LogFacade instance;
    public Logger delegate;

    private LogFacade() {
    }

    /**
     * Each call replaces instance with a new object, so code holding an earlier instance keeps
     * that instance's delegate.
     */
    public static void init(Logger logger, boolean enableChunking) {
        instance = new LogFacade();
        if (enableChunking) {
            instance.delegate = new ChunkingLogger(logger);
        } else {
            instance.delegate = logger;
        }
    }

    public Logger getDelegate() {
        return delegate;
    }

    @Override
    public void logEvent(String tag, String event) {
        // Calls are dropped silently while delegate is null.
        if (delegate != null) delegate.logEvent(tag, event);
    }

    @Override
    public void logError(String tag, String event, Throwable error) {
        if (delegate != null) delegate.logError(tag, event, error);
    }

    @Override
    public void logException(String tag, Throwable error) {
        if (delegate != null) delegate.logException(tag, error);
    }

    @Override
    public void logPayload(String tag, String payload) {
        if (delegate != null) delegate.logPayload(tag, payload);
    }

    public void debug(String tag, String s) {
        if (delegate != null) delegate.debug(tag, s);
    }
}
