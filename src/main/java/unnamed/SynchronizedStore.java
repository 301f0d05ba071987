/*
 * Holds an insertion-ordered map with initial capacity 40 and an ArrayList, each wrapped by
 * Collections so that single calls lock on the wrapper; iterating either one must happen while
 * holding that wrapper's lock, as the Collections wrappers require.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SynchronizedStore {
    public final Map map;
    public final List list;

    public SynchronizedStore() {
        final Map synchronizedMap = Collections.synchronizedMap(new LinkedHashMap(40));
        synchronizedMap.getClass();
        this.map = synchronizedMap;
        final List synchronizedList = Collections.synchronizedList(new ArrayList());
        synchronizedList.getClass();
        this.list = synchronizedList;
    }
}
