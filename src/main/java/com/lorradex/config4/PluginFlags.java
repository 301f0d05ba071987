package com.lorradex.config4;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.values.ValueSetBuilder;

/** The style flags of a plugin's ad slot, read by key from the SDK's value set. */
public class PluginFlags {
    public final PluginValueSet valueSet;

    public PluginFlags(SparseArray<Object> values) {
        this.valueSet = ValueSetBuilder.from(values).build();
    }
}
