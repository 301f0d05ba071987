package unnamed;

import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Row keys and rows are returned as sorted collections.
 */
public interface MultiKeyTable extends TableBase {
    SortedSet rowKeySet();

    SortedMap rowMap();
}
