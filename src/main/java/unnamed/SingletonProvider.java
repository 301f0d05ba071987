package unnamed;

/**
 * Creates a single shared SingletonProvider on the first getInstance call and returns that same
 * object afterwards. The method is synchronized and also locks the class object, so concurrent
 * first calls create only one instance.
 */
public class SingletonProvider implements InstanceProvider {
    public static SingletonProvider instance;

    private SingletonProvider() {
    }

    public static synchronized SingletonProvider getInstance() {
        SingletonProvider singletonProvider;
        synchronized (SingletonProvider.class) {
            if (instance == null) {
                instance = new SingletonProvider();
            }
            singletonProvider = instance;
        }
        return singletonProvider;
    }
}
