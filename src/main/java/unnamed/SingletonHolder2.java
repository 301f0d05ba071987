package unnamed;

/**
 * Stateless marker with one eagerly created instance.
 */
public final class SingletonHolder2 {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();

    private SingletonHolder2() {
    }
}
