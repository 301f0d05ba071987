/*
 * Plain key/value tag listed in FeatureSet's tags. It has the same two fields as FeatureOption but
 * no completeness checks.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

/**
 * 特征标签
 */
@Metadata2(value = {0, 1, 582, 21})
public class FeatureTag {

    /**
     * 标签值
     */
    public String value;
    /**
     * 标签键
     */
    public String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
