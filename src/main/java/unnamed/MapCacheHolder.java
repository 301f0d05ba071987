/*
 * Holds four maps, each a synchronized HashMap with initial capacity 40, so single operations are
 * thread-safe but iteration needs the map's lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class MapCacheHolder {
    public final Map stringCache = Collections.synchronizedMap(new HashMap<>(40));
    public final Map bitmapCache = Collections.synchronizedMap(new HashMap<>(40));
    public final Map objectCache = Collections.synchronizedMap(new HashMap<>(40));
    public final Map listCache = Collections.synchronizedMap(new HashMap<>(40));
}
