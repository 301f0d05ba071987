/*
 * Holds a tag and a label bound from DSL keys, with getters and no parameters.
 */
package com.lorradex.adinfo;

import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;

import java.util.Collections;
import java.util.Map;

@Metadata2(value = {0, 1, 923, 20})
@Bindable
public class TagLabelInfo implements ParamsProvider {

    @FieldBinding(source = "DSL", key = "tag")
    public String tag;

    @FieldBinding(source = "DSL", key = "label")
    public String label;

    public String getLabel() {
        return this.label;
    }

    @Override // com.lorradex.adinfo.ParamsProvider
    public Map<String, String> getParams() {
        // Collections.emptyMap() is immutable, so a caller that adds entries gets an
        // UnsupportedOperationException, unlike the HashMap that AdInfo2 returns.
        return Collections.emptyMap();
    }

    public String getTag() {
        return this.tag;
    }
}
