/*
 * Narrows Multimap so that get, removeAll and replaceValues return List.
 */
package unnamed;

import java.util.List;

public interface ListMultimap extends com.google.common.collect.Multimap {
    List get(Object key);

    List removeAll(Object key);

    List replaceValues(Object key, Iterable values);
}
