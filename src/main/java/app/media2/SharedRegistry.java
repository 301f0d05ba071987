/*
 * Holds one lazily created process-wide instance with a Vector-backed list of objects.
 */
package app.media2;

import java.util.List;
import java.util.Vector;

public class SharedRegistry {
    public static volatile SharedRegistry instance;
    public List<Object> items = new Vector<>();

    public static SharedRegistry getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance.
        if (instance == null) {
            synchronized (SharedRegistry.class) {
                if (instance == null) {
                    instance = new SharedRegistry();
                }
            }
        }
        return instance;
    }
}
