package app.log;

/** Where Logger sends its messages; LogcatLogger is the default. */
public interface LogSink {
    boolean isLoggable(int level);

    void logVerbose(String tag, String message);

    void logDebug(String tag, String message);

    void logDebugThrowable(String tag, String message, Throwable throwable);

    void logWarn(String tag, String message);

    void logWarnThrowable(String tag, String message, Throwable throwable);

    void logError(String tag, String message);

    void logErrorMessage(String tag, String message);

    void logErrorWithThrowable(String tag, String message, Throwable throwable);

    void logErrorThrowable(String tag, String message, Throwable throwable);
}
