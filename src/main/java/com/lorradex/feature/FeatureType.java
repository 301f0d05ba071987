/*
 * Plain holder of a name and a type string, used as FeatureAggregate's source. It has only getters
 * and setters, and neither field has a default.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

/**
 * 特征类型
 */
@Metadata2(value = {0, 1, 582, 43})
public class FeatureType {

    /**
     * 名称
     */
    public String name;
    /**
     * 类型
     */
    public String type;

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
