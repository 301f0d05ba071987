/*
 * Stateless class whose only instance is INSTANCE; the private constructor blocks others.
 */
package unnamed;

public final class SingletonHolder3 {
    public static final SingletonHolder3 INSTANCE = new SingletonHolder3();

    private SingletonHolder3() {
    }
}
