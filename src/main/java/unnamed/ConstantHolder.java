/*
 * Holds one static int, DEFAULT_VALUE, set to 0 when the class loads.
 */
package unnamed;

public final class ConstantHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ConstantHolder();
    }

    private ConstantHolder() {
    }
}
