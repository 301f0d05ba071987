/*
 * Mutable holder of a key, a label and a value, each exposed through a getter and a setter that do
 * no checks.
 */
package com.lorradex.model2;

@com.lorradex.meta.Metadata2({0, 1, 95, 856})
public class ConfigItem {
    public String key;
    public String label;
    public String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
