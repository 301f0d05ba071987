/*
 * Empty singleton exposed through INSTANCE; the private constructor blocks outside creation.
 */
package unnamed;

public final class SharedInstanceHolder {

    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    private SharedInstanceHolder() {
    }
}
