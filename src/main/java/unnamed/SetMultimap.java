/*
 * Narrows a Guava Multimap so that entries, get, removeAll and replaceValues return Set instead of
 * Collection.
 */
package unnamed;

import java.util.Set;

public interface SetMultimap extends com.google.common.collect.Multimap {
    Set entries();

    Set get(Object obj);

    Set removeAll(Object obj);

    Set replaceValues(Object obj, Iterable iterable);
}
