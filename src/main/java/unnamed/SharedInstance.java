/*
 * Single lazily created TrackerEventCache subclass instance, built on the first getInstance call
 * with double-checked locking on the class.
 */
package unnamed;

public final class SharedInstance extends TrackerEventCache {
    public static volatile SharedInstance instance;

    public static SharedInstance getInstance() {
        // The volatile field lets this unlocked first check see only a fully constructed instance.
        if (instance == null) {
            synchronized (SharedInstance.class) {
                if (instance == null) {
                    instance = new SharedInstance();
                }
            }
        }
        return instance;
    }
}
