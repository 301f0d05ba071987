/*
 * Immutable pair of a ShareManager and a SessionHolder, both set once in the constructor.
 */
package unnamed;

public final class DualHolder {
    public final ShareManager primary;
    public final SessionHolder secondary;

    public DualHolder(ShareManager primary, SessionHolder secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
