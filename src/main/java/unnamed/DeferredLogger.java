package unnamed;

import java.util.logging.Logger;

/**
 * A java.util.logging Logger for one class, looked up on first use rather than at class load
 * (ExecutionQueue keeps one in a static field).
 */
public final class DeferredLogger {
    private final String loggerName;
    private volatile Logger logger;

    public DeferredLogger(Class<?> owner) {
        this.loggerName = owner.getName();
    }

    public Logger getLogger() {
        Logger local = logger;
        if (local == null) {
            synchronized (this) {
                local = logger;
                if (local == null) {
                    local = Logger.getLogger(loggerName);
                    logger = local;
                }
            }
        }
        return local;
    }
}
