// Stand-in for the lorradex ad SDK's log-sink interface (not served by any registry), with the members
// logging/LogFacade overrides.
package com.lorradex.sink;

public interface LogSink {
    void logEvent(String tag, String event);

    void logError(String tag, String event, Throwable error);

    void logException(String tag, Throwable error);

    void logPayload(String tag, String payload);
}
