/*
 * Presents a map entry whose key passes straight through. Its value is computed by strategy from
 * the wrapped key and value on every getValue call, with no caching.
 */
package unnamed;

import java.util.Map;

public class TransformedEntry extends AbstractEntry {
    public final Map.Entry data;
    public final BiFunctionTarget strategy;

    public TransformedEntry(Map.Entry entry, BiFunctionTarget transformer) {
        this.data = entry;
        this.strategy = transformer;
    }

    @Override
    public final Object getKey() {
        return this.data.getKey();
    }

    @Override
    public final Object getValue() {
        return this.strategy.apply(this.data.getKey(), this.data.getValue());
    }
}
