/*
 * Maps an object to an int index supplied by the implementation.
 */
package unnamed;

public interface ItemIndexer {
    int indexOf(Object obj);
}
