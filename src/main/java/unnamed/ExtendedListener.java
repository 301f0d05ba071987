/*
 * A marker subinterface of IndexedItemSource that declares no members of its own.
 */
package unnamed;

public interface ExtendedListener extends IndexedItemSource {
}
