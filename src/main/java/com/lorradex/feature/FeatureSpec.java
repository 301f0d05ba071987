/*
 * Data holder that describes one feature: its name and type, lists of values to include and
 * exclude, a delimiter and an enabled flag. Only getters and setters are shown, and nothing here
 * applies the lists or splits by the delimiter.
 */
package com.lorradex.feature;

import com.lorradex.meta.Metadata2;

import java.util.List;

/**
 * 特征规格
 */
@Metadata2(value = {0, 1, 582, 32})
public class FeatureSpec {
    /**
     * 特征名称
     */
    public String featureName;
    /**
     * 特征类型
     */
    public String featureType;
    /**
     * 包含值
     */
    public List<String> includeValues;
    /**
     * 排除值
     */
    public List<String> excludeValues;
    // Defaults to a comma. The setter can replace it with any string, including null.
    public String delimiter = ",";
    /**
     * 是否启用
     */
    public boolean enabled = false;


    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureType() {
        return featureType;
    }

    public List<String> getIncludeValues() {
        return includeValues;
    }

    public List<String> getExcludeValues() {
        return excludeValues;
    }

    public String getDelimiter() {
        return delimiter;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setIncludeValues(List<String> includeValues) {
        this.includeValues = includeValues;
    }

    public void setExcludeValues(List<String> excludeValues) {
        this.excludeValues = excludeValues;
    }

    // Specs start disabled, unlike FeatureAggregate, which starts enabled. A spec stays off until
    // this is called with true.
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
