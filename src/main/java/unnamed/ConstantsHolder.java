/*
 * Holds a zero int constant in a class that cannot be built from outside.
 */
package unnamed;

public final class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ConstantsHolder();
    }

    private ConstantsHolder() {
    }
}
