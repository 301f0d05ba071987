/*
 * Exposes a single int constant fixed to 0 in the static initializer; the private constructor
 * blocks creation from outside.
 */
package unnamed;

public final class ZeroConstants {

    public static final int zero;

    static {
        zero = 0;
        new ZeroConstants();
    }

    private ZeroConstants() {}
}
