/*
 * Adapts a Map.Entry to AbstractEntry, reading key and value from the wrapped entry on every call.
 */
package unnamed;

import java.util.Map;

public class MapEntryWrapper extends AbstractEntry {

    public final Map.Entry entry;

    public MapEntryWrapper(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        return this.entry.getValue();
    }
}
