/*
 * Creates the java.util.logging Logger for a class name on first use and caches it, using
 * double-checked locking so concurrent callers share one instance and later calls skip the lock.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public final Object lock = new Object();
    /**
     * volatile makes a logger written under the lock visible to the unlocked first read in
     * getLogger.
     */
    public volatile Logger logger;
    public final String name;

    public LazyLogger(Class<?> clazz) {
        this.name = clazz.getName();
    }

    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        synchronized (this.lock) {
            Logger cached = this.logger;
            if (cached != null) {
                return cached;
            }
            Logger created = Logger.getLogger(this.name);
            this.logger = created;
            return created;
        }
    }
}
