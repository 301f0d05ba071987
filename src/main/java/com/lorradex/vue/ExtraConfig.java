/*
 * Reads extra settings as typed entries from a PluginValueSet keyed by integers; unlike the other
 * configs here it has no builder, so values come only from the SparseArray given to the
 * constructor. Nested entries are wrapped on each call, into PluginInfo for the style and
 * DetailConfig for the detail, and getToolFunction looks up a function inside the extras map.
 */
package com.lorradex.vue;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.Map;
import java.util.function.Function;

@Metadata2({0, 1, 1024, 17})
public class ExtraConfig {

    public final PluginValueSet valueSet;

    public ExtraConfig(SparseArray<Object> values) {
        this.valueSet = ValueSetBuilder.from(values).build();
    }

    public String getNetworkName() {
        return valueSet.objectValue(261002, String.class);
    }

    public com.lorradex.config4.PluginInfo getStyleConfig() {
        SparseArray<Object> values = valueSet.objectValue(261016, SparseArray.class);
        if (values != null) {
            return new com.lorradex.config4.PluginInfo(values);
        }
        return null;
    }

    public int[] getRanges() {
        return valueSet.objectValue(261009, int[].class);
    }

    public boolean isAllowCache(){
        return valueSet.booleanValue(261017);
    }

    @SuppressWarnings("unchecked")
    public Function<SparseArray<Object>, Object> getToolFunction() {
        // Missing or empty extras return null before any lookup.
        Map<String, Object> extras = getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        // Only a Function stored under the qa_common_tool key is returned; any other type there
        // gives null instead of a ClassCastException, and the cast does not check the Function's
        // type arguments.
        Object obj = extras.get("qa_common_tool");
        if (obj instanceof Function) {
            return (Function) obj;
        }
        return null;
    }

    public String getName() {
        return valueSet.objectValue(261001, String.class);
    }
    
    public boolean isVideoOn() {
        return valueSet.booleanValue(261011);
    }

    public int getLimit(){
        return valueSet.intValue(261013);
    }

    public String getLabel() {
        return valueSet.objectValue(261004, String.class);
    }
    
    public int getLevel(){
        return valueSet.intValue(261015);
    }
    
    public boolean isDebug() {
        return valueSet.booleanValue(261003);
    }

    public String getTag() {
        return valueSet.objectValue(261005, String.class);
    }
    
    public int getCount() {
        return valueSet.intValue(261006);
    }

    public boolean isSilent(){
        return valueSet.booleanValue(261008);
    }

    public boolean isLocal(){
        return valueSet.booleanValue(261007);
    }
    
    public int getWeight() {
        return valueSet.intValue(261014);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getExtras() {
        return valueSet.objectValue(261018, Map.class);
    }

    public DetailConfig getDetail() {
        // A new DetailConfig is built from the nested array on each call, so repeated calls give
        // separate objects.
        SparseArray<Object> values = valueSet.objectValue(261012, SparseArray.class);
        if (values != null) {
            return new DetailConfig(values);
        }
        return null;
    }
}
