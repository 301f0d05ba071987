/*
 * Wraps a ValueSet and exposes its title and subtitle strings, returning empty strings when no
 * usable set is held.
 */
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.x.qh;

public class ValueSetWrapper {
    public ValueSet valueSet;

    private ValueSetWrapper(ValueSet valueSet) {
        ValueSet vs;
        if (valueSet == null) {
            // A null input leaves valueSet null, so isValid is false and both getters return an
            // empty string.
            return;
        }
        // If key 8424 holds a non-empty SparseArray, it is converted through qh, and a non-null
        // result replaces the given set; otherwise the given set is kept.
        SparseArray templateObj = valueSet.objectValue(8424, SparseArray.class);
        if (templateObj != null && templateObj.size() > 0) {
            vs = qh.hl(templateObj).ao();
        } else {
            vs = null;
        }
        if (vs != null) {
            this.valueSet = vs;
        } else {
            this.valueSet = valueSet;
        }
    }

    public static ValueSetWrapper of(ValueSet valueSet) {
        return new ValueSetWrapper(valueSet);
    }

    public final String getTitle() {
        if (isValid()) {
            return valueSet.stringValue(8003);
        }
        return "";
    }

    public final String getSubtitle() {
        if (isValid()) {
            return valueSet.stringValue(8010);
        }
        return "";
    }

    public final boolean isValid() {
        return this.valueSet != null && !this.valueSet.isEmpty();
    }
}
