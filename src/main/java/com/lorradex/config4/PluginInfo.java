package com.lorradex.config4;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.values.ValueSetBuilder;

/** The style config of a plugin's network, read by key from the SDK's value set. */
public class PluginInfo {
    public final PluginValueSet valueSet;

    public PluginInfo(SparseArray<Object> values) {
        this.valueSet = ValueSetBuilder.from(values).build();
    }
}
