/*
 * Data holder for a named feature set: a list of key strings, a description, FeatureBinding rules,
 * FeatureTag key/value tags and a version that starts at 1. It has only getters and setters, and
 * the lists are stored and returned by reference.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

import java.util.List;

/**
 * 特征集
 */
@Metadata2(value = {0, 1, 582, 63})
public class FeatureSet {

    public String name;
    public List<String> keys;
    /**
     * 描述信息
     */
    public String description;
    // Each rule binds a key and a type string to a FeatureVector.
    public List<FeatureBinding> rules;
    /**
     * 标签键值对数组
     **/
    public List<FeatureTag> tags;
    /**
     * 版本号
     */
    public int version = 1;

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public List<FeatureBinding> getRules() {
        return rules;
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<FeatureTag> getTags() {
        return tags;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<FeatureTag> tags) {
        this.tags = tags;
    }

    public void setRules(List<FeatureBinding> rules) {
        this.rules = rules;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
