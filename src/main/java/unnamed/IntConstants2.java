/*
 * Holds one integer constant, zero, assigned in the static initializer.
 */
package unnamed;

public final class IntConstants2 {
    private IntConstants2() {}

    public static final int ZERO;

    static {
        ZERO = 0;
        new IntConstants2();
    }
}
