/*
 * Resource holding one non-null value whose size is always 1 and whose recycle does nothing.
 */
package app.media2;

public class DataResource<T> implements Resource2<T> {
  public final T data;

  public DataResource(T data) {
    // Rejecting null here keeps get non-null.
    if (data == null) {
      throw new NullPointerException("Data must not be null");
    }
    this.data = data;
  }

  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public final void recycle() {
    // Do nothing.
  }
}
