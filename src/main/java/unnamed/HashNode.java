/*
 * Read-only view of a hash entry, giving its key, its value, its stored hash and a link to a next
 * node.
 */
package unnamed;

public interface HashNode {
   Object getKey();

   Object getValue();

   HashNode getNext();

   int getHash();
}
