/*
 * Holds one constant, NONE, fixed at 0; the private constructor keeps other classes from creating
 * instances.
 */
package unnamed;

public final class Defaults2 {
    public static final int NONE;

    static {
        NONE = 0;
        new Defaults2();
    }

    private Defaults2() {
    }
}
