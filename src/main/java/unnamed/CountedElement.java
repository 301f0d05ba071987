/*
 * Exposes an element together with an int count, and redeclares toString.
 */
package unnamed;

public interface CountedElement {
    int getCount();

    Object getElement();

    String toString();
}
