/*
 * A Map.Entry that forwards each operation to the entry returned by the abstract entry(). That
 * same entry also serves as the Guava ForwardingObject delegate, so subclasses only need to supply
 * entry().
 */
package unnamed;

import java.util.Map;

public abstract class DelegatingMapEntry extends com.google.common.collect.ForwardingObject implements Map.Entry {
    public abstract Map.Entry entry();

    @Override
    public Object delegate() {
        return entry();
    }

    /**
     * Equality is decided entirely by the wrapped entry's equals against obj.
     */
    @Override
    public boolean equals(Object obj) {
        return entry().equals(obj);
    }

    @Override
    public final Object getKey() {
        return entry().getKey();
    }

    @Override
    public Object getValue() {
        return entry().getValue();
    }

    @Override
    public final int hashCode() {
        return entry().hashCode();
    }

    @Override
    public Object setValue(Object value) {
        return entry().setValue(value);
    }
}
