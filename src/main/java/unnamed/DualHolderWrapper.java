/*
 * Holds one DualHolder reference in a final field and has no behaviour of its own.
 */
package unnamed;

public final class DualHolderWrapper {

    public final DualHolder holder;

    public DualHolderWrapper(DualHolder dualHolder) {
        this.holder = dualHolder;
    }
}
