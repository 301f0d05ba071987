/*
 * Holds an ext string from DATA_SOURCE and a type string from the DSL, exposed through getters.
 */
package com.lorradex.adinfo;

import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;

import java.util.Collections;
import java.util.Map;

@Metadata2(value = {0, 1, 923, 43})
@Bindable
public class TypedExtInfo implements ParamsProvider {

    @FieldBinding(source = "DATA_SOURCE", key = "ext")
    public String extValue;

    // Here type is a String, whereas LandingPageInfo binds the same DSL key as an int.
    @FieldBinding(source = "DSL", key = "type")
    public String type;

    public String getType() {
        return this.type;
    }

    @Override // com.lorradex.adinfo.ParamsProvider
    public Map<String, String> getParams() {
        // Immutable empty map; adding to it throws UnsupportedOperationException.
        return Collections.emptyMap();
    }

    public String getExtValue() {
        return this.extValue;
    }
}
