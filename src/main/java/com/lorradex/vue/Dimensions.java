/*
 * Holds a width and height as double entries in a PluginValueSet, built through DimensionsBuilder.
 * The builder collects values in a SparseValueBuilder, whose build result is passed to the
 * constructor and wrapped into a value set.
 */
package com.lorradex.vue;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.su.SparseValueBuilder;
import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

@Metadata2({0, 1, 1024, 21})
public class Dimensions {

    public PluginValueSet valueSet;

    public Dimensions(SparseArray<Object> values) {
        this.valueSet = ValueSetBuilder.from(values).build();
    }

    public double getHeight() {
        return valueSet.doubleValue(262002);
    }



    public double getWidth() {
        return valueSet.doubleValue(262001);
    }

    @Metadata2({0, 1, 1024, 214})
    public static class DimensionsBuilder {

        public final SparseValueBuilder values;

        public DimensionsBuilder() {
            values = SparseValueBuilder.create();
        }

        // Writes the same key that getHeight reads, so the two must change together; withWidth and
        // getWidth share a key in the same way.
        public DimensionsBuilder withHeight(double height) {
            values.put(262002,height);
            return this;
        }

        public DimensionsBuilder withWidth(double width) {
            values.put(262001,width);
            return this;
        }

        public Dimensions build() {
            return new Dimensions(values.build());
        }
    }
}
