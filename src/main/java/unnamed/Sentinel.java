/*
 * Holds the only instance; the private constructor prevents any other from being created.
 */
package unnamed;

public final class Sentinel {
    public static final Sentinel instance = new Sentinel();

    private Sentinel() {
    }
}
