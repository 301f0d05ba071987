package unnamed;

/**
 * Indexed access to closeable references with ends that can be peeked.
 */
public interface ItemDeque {

  BaseCloseableReference peekFirst();

  void addAt(int position, BaseCloseableReference reference);

  void setAt(int position, BaseCloseableReference reference);

  void clear();

  BaseCloseableReference peekLast();

  boolean hasAt(int position);

  BaseCloseableReference removeAt(int position);
}
