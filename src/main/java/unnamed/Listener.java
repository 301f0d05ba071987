package unnamed;

/**
 * The listener type EmptyListener implements. Its one implementer adds no members, so it declares
 * nothing.
 */
public interface Listener {
}
