/*
 * Holds one immutable flag, which is true unless the constructor receives false.
 */
package unnamed;

public class BooleanOption {
    public final boolean on;

    public BooleanOption() {
        this(true);
    }

    public BooleanOption(boolean on) {
        this.on = on;
    }
}
