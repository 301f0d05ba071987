// Stand-in for the lorradex ad SDK's logger interface (not served by any registry), with the members
// logging/ChunkingLogger overrides and forwards; logging/LogFacade.init takes one.
package com.lorradex.logger.api;

public interface Logger {
    void logEvent(String tag, String event);

    void logError(String tag, String message, Throwable error);

    void logException(String tag, Throwable throwable);

    void log(String tag, String message);

    void logPayload(String tag, String payload);

    void debug(String tag, String payload);

    void flush();
}
