/*
 * Position-indexed store of CloseableReference items, with peeks at both ends, insertion,
 * replacement, presence checks, removal and clearing.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;

public interface ItemDeque {

  CloseableReference peekFirst();

  void addAt(int position, CloseableReference reference);

  void setAt(int position, CloseableReference reference);

  void clear();

  CloseableReference peekLast();

  boolean hasAt(int position);

  CloseableReference removeAt(int position);
}
