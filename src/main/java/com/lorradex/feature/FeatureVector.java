/*
 * Holds a list of numeric values, a list of keys and a threshold, and serves as the values of a
 * FeatureBinding. Nothing here ties the two lists together or checks their sizes, and the
 * threshold defaults to 0.0.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

import java.util.List;

@Metadata2(value = {0, 1, 582, 60})
public class FeatureVector {

    public List<Double> values;
    public List<String> keys;
    public double threshold;

    public List<Double> getValues() {
        return values;
    }

    public List<String> getKeys() {
        return keys;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setValues(List<Double> values) {
        this.values = values;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }
}
