/*
 * Holds one shared instance; the private constructor blocks creating others.
 */
package unnamed;

public final class Singleton {
    public static final Singleton instance = new Singleton();
    private Singleton() {}
}
