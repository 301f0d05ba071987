/*
 * A single-method interface for a source that yields an Object on each get call.
 */
package unnamed;

public interface Supplier2 {
    Object get();
}
