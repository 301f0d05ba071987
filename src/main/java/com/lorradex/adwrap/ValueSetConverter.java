/*
 * Converts value containers by host version: inside the range checked below it unwraps or wraps
 * ValueSet objects, otherwise it passes raw SparseArray data through, reading the version from
 * VersionHolder on every call.
 */
package com.lorradex.adwrap;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.meta.ClassMarker;
import com.lorradex.values.Defaults;
import com.lorradex.values.ValueSetBuilder;
import com.lorradex.version.VersionHolder;

@ClassMarker(ids = {0, 1, 1420, 21})
public class ValueSetConverter {
    public static PluginValueSet convertValueSet(int index, PluginValueSet secondaryLabel) {
        // With version 6900 the value at index is read as a ValueSet and its sparse array
        // extracted; with 6802 or 7000 it is read directly as a SparseArray.
        int version = VersionHolder.getInstance().getVersion();
        if (isTargetVersion(version)) {
            return ValueSetBuilder.from(secondaryLabel.objectValue(index, ValueSet.class).sparseArray()).build();
        }
        return ValueSetBuilder.from(secondaryLabel.objectValue(index, SparseArray.class)).build();
    }

    public static Object convertSparseArray(SparseArray<Object> last) {
        int version = VersionHolder.getInstance().getVersion();
        if (isTargetVersion(version)) {
            return Defaults.from(last).build();
        }
        return last;
    }

    // Versions in [6803, 7000) exchange values wrapped as ValueSet instead of a raw SparseArray.
    public static boolean isTargetVersion(int version) {
        return version >= 6803 && version < 7000;
    }
}
