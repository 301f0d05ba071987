package unnamed;

/**
 * Immutable pair that holds both values together.
 */
public final class DualHolder {
    public final ContextProvider primary;
    public final SessionHolder secondary;

    public DualHolder(ContextProvider primary, SessionHolder secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
