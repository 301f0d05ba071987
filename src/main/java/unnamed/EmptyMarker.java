/*
 * Declares no members of its own and only inherits SlotClickCallback's contract.
 */
package unnamed;

public interface EmptyMarker extends SlotClickCallback {
}
