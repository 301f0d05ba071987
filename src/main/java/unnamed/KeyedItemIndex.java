/*
 * Indexes ClassTokenHolder items by their type field in a HashMap. A null list leaves the map
 * empty, and a later item with an equal type replaces the earlier one.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class KeyedItemIndex {
    public final HashMap map = new HashMap();

    public KeyedItemIndex(List<ClassTokenHolder> items, Context context) {
        if (items != null) {
            Iterator iter = items.iterator();

            for (; iter.hasNext(); ) {
                ClassTokenHolder item = (ClassTokenHolder) iter.next();

                this.map.put(item.type, item);
            }
        }
    }
}
