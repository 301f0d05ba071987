/*
 * Data holder that pairs a key and a type string with a FeatureVector of values. FeatureSet keeps
 * a list of these as its rules.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

/**
 * 特征绑定
 */
@Metadata2(value = {0, 1, 582, 90})
public class FeatureBinding {

    /**
     * 值
     */
    public FeatureVector values;
    /**
     * 类型
     */
    public String type;
    /**
     * 主键
     */
    public String key;

    public FeatureVector getValues() {
        return values;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValues(FeatureVector values) {
        this.values = values;
    }
}
