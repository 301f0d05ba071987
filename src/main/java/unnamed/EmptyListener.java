/*
 * Listener that adds nothing, so it behaves exactly as the Listener interface's defaults.
 */
package unnamed;

public final class EmptyListener implements Listener {
}
