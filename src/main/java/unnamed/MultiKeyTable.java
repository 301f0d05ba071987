/*
 * Narrows Guava's Table so rowKeySet and rowMap return sorted collection types.
 */
package unnamed;

import java.util.SortedMap;
import java.util.SortedSet;

public interface MultiKeyTable extends com.google.common.collect.Table {
    SortedSet rowKeySet();

    SortedMap rowMap();
}
