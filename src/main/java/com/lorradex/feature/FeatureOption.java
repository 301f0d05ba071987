/*
 * Key/value pair used as FeatureAggregate's condition. isComplete needs both key and value
 * non-empty, and isBlank needs both empty.
 */
package com.lorradex.feature;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

/**
 * 标签键值对
 */
@Metadata2(value = {0, 1, 582, 45})
public class FeatureOption {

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

    // A pair with only its key set, such as key "a" and value null, is neither complete nor blank.
    public boolean isComplete() {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value);
    }

    public boolean isBlank() {
        return TextUtils.isEmpty(key) && TextUtils.isEmpty(value);
    }


    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
