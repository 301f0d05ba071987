/*
 * Eagerly created stateless singleton; the private constructor keeps instance the only object.
 */
package unnamed;

public final class DefaultSingleton2 {
    public static final DefaultSingleton2 instance = new DefaultSingleton2();

    private DefaultSingleton2() {}
}
