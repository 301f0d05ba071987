/*
 * Walks an iterator of map entries but yields each entry's value. Any element that is not an entry
 * throws ClassCastException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class MapValueIterator extends TransformingIterator {

    public MapValueIterator(Iterator it) {
        super(it);
    }

    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
