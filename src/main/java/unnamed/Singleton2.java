/*
 * Holds one shared, stateless instance; the private constructor prevents any other.
 */
package unnamed;

public final class Singleton2 {
    public static final Singleton2 INSTANCE = new Singleton2();

    private Singleton2() {
    }
}
