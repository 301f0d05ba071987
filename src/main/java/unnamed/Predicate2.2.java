/*
 * Declares a single-method test that answers true or false for one value of type T.
 */
package unnamed;

public interface Predicate2<T> {
    boolean apply(T t);
}
