/*
 * Stateless singleton; the private constructor leaves INSTANCE as the only object.
 */
package unnamed;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
