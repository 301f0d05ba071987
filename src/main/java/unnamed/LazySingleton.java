/*
 * Lazily creates one shared LazySingleton on the first getInstance call. The method is
 * synchronized on the class, so concurrent first calls still receive the same instance.
 */
package unnamed;

public class LazySingleton implements PoolTrimStrategy {
    public static LazySingleton sInstance;

    private LazySingleton() {
    }

    public static synchronized LazySingleton getInstance() {
        LazySingleton lazySingleton;
        synchronized (LazySingleton.class) {
            if (sInstance == null) {
                lazySingleton = new LazySingleton();
                sInstance = lazySingleton;
            } else {
                lazySingleton = sInstance;
            }
        }
        return lazySingleton;
    }
}
