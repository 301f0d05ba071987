/*
 * Logging contract: tagged debug, warn and error messages, untagged info, events with a map
 * payload, and per-tag enable switches.
 */
package unnamed;

import java.util.Map;

public interface AppLogger {
    void debug(String tag, String message);

    void warn(String tag, String message);

    void info(String message);

    void error(String tag, String message, Throwable t, Map extra);

    void event(String event1, String event2, Map event3);

    boolean isEnabled(String tag);

    void setEnabled(String tag, String message, boolean t);
}
