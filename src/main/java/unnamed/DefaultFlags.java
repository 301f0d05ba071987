/*
 * Holds a single public constant flag, fixed at 0 in the static initializer.
 */
package unnamed;

public final
class DefaultFlags {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        new DefaultFlags();
    }

    private DefaultFlags() {
    }

}
