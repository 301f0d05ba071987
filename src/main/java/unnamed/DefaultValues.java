/*
 * Holds one int constant, ZERO, set to 0 in the static initializer.
 */
package unnamed;

public final class DefaultValues {
    private DefaultValues() {
    }
    public static final int ZERO;

    static {
        ZERO = 0;
        new DefaultValues();
    }
}
