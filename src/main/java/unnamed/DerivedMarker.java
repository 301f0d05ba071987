/*
 * Declares nothing of its own; it only extends BaseMarker.
 */
package unnamed;

public interface DerivedMarker extends BaseMarker {}
