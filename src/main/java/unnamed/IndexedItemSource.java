/*
 * ListLike extended with a get that returns an Object for an int index.
 */
package unnamed;

public interface IndexedItemSource extends ListLike {
    Object get(int i);
}
