/*
 * Declares a counting collection: elements carry occurrence counts, which add, remove and setCount
 * change and which count, elementSet and entrySet read. equals and hashCode are redeclared from
 * Collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface Multiset extends Collection {
    @Override // java.util.Collection
    boolean equals(Object obj);

    int add(Object element, int occurrences);

    int count(Object element);

    Set elementSet();

    Set entrySet();

    @Override // java.util.Collection
    int hashCode();

    int remove(Object element, int occurrences);

    int setCount(Object element, int count);

    boolean setCount(Object element, int oldCount, int newCount);
}
