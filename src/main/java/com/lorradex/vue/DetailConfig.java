/*
 * Holds display settings for a detail view as typed entries in a PluginValueSet keyed by integers,
 * read through getters and written through DetailBuilder. DetailBuilder.build turns its entries
 * into a SparseArray and passes it to the constructor, which wraps it into a value set again.
 * Nested values are rebuilt on read: getFirst accepts a Dimensions or a raw SparseArray, and
 * getStyle wraps a SparseArray into PluginFlags on each call.
 */
package com.lorradex.vue;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.Map;

@Metadata2({0, 1, 1024, 45})
public class DetailConfig {

    // The reference is fixed after the constructor, and every getter reads from it.
    public final PluginValueSet pluginValueSet;

    public DetailConfig(SparseArray<Object> values) {
        this.pluginValueSet = ValueSetBuilder.from(values).build();
    }

    // DetailBuilder.withDimensions stores a Dimensions object directly, so both a config filled by
    // DetailBuilder and one whose nested entry is a plain SparseArray yield a Dimensions here.
    public Dimensions getFirst() {
        // A Dimensions stored under 262102 is returned as is, and a SparseArray is wrapped. Absence gives null.
        Object raw = pluginValueSet.objectValue(262102, Object.class);
        if (raw instanceof Dimensions) {
            return (Dimensions) raw;
        }
        // The unchecked cast takes the array's values as Objects, and a new Dimensions is created
        // on every call, so each caller gets a separate wrapper.
        if (raw instanceof SparseArray) {
            return new Dimensions((SparseArray<Object>) raw);
        }
        // Any other stored type also yields null rather than throwing.
        return null;
    }
    
    public boolean isEnabled(){
        return pluginValueSet.booleanValue(262121);
    }
    
    public String getHost(){
        return pluginValueSet.objectValue(262109,String.class);
    }
    
    // Each call wraps the stored SparseArray in a new PluginFlags; no DetailBuilder method writes
    // this key, so a style exists only when the constructor's array holds one.
    public com.lorradex.config4.PluginFlags getStyle(){
        SparseArray<Object> values = pluginValueSet.objectValue(262113, SparseArray.class);
        if (values != null) {
            return new com.lorradex.config4.PluginFlags(values);
        }
        return null;
    }
    
    public boolean isReady(){
        return pluginValueSet.booleanValue(262101);
    }
    
    public boolean isShowing(){
        return pluginValueSet.booleanValue(262110);
    }

    // Unchecked cast of the raw Map; like isEnabled and isRequired, this key has no DetailBuilder
    // method and comes only from the array given to the constructor.
    @SuppressWarnings("unchecked")
    public Map<String, Object> getProperties(){
        return pluginValueSet.objectValue(262119,Map.class);
    }

    public boolean isOpaque(){
        return pluginValueSet.booleanValue(262104);
    }
    
    public boolean isFocusable(){
        return pluginValueSet.booleanValue(262111);
    }

    public boolean isAnimated(){
        return pluginValueSet.booleanValue(262103);
    }

    public String getUrl(){
        return pluginValueSet.objectValue(262105,String.class);
    }

    public boolean isDismissible(){
        return pluginValueSet.booleanValue(262106);
    }
    
    public boolean isRound(){
        return pluginValueSet.booleanValue(262108);
    }
    
    public String getSource(){
        return pluginValueSet.objectValue(262107,String.class);
    }
    
    public boolean isRequired() {
        return pluginValueSet.booleanValue(262120);
    }

    public String getCaption() {
        return pluginValueSet.objectValue(262112,String.class);
    }

    @Metadata2({0, 1, 1024, 320})
    public static class DetailBuilder {

        public final ValueSetBuilder valueSetBuilder;

        public DetailBuilder() {
            this.valueSetBuilder = ValueSetBuilder.create();
        }

        public DetailBuilder withAnimated(boolean animated){
            valueSetBuilder.put(262103,animated);
            return this;
        }

        // Converts the builder's entries to a SparseArray and passes it to the DetailConfig
        // constructor, which wraps it into a value set again.
        public DetailConfig build() {
            return new DetailConfig(valueSetBuilder.build().sparseArray());
        }

        public DetailBuilder withDismissible(boolean dismissible){
            valueSetBuilder.put(262106,dismissible);
            return this;
        }

        public DetailBuilder withOpaque(boolean opaque){
            valueSetBuilder.put(262104,opaque);
            return this;
        }

        public DetailBuilder withRound(boolean round){
            valueSetBuilder.put(262108,round);
            return this;
        }

        public DetailBuilder withShowing(boolean showing){
            valueSetBuilder.put(262110,showing);
            return this;
        }

        public DetailBuilder withFocusable(boolean focusable){
            valueSetBuilder.put(262111,focusable);
            return this;
        }

        public DetailBuilder withSource(String source){
            valueSetBuilder.put(262107,source);
            return this;
        }

        public DetailBuilder withCaption(String caption){
            valueSetBuilder.put(262112,caption);
            return this;
        }

        public DetailBuilder withHost(String host){
            valueSetBuilder.put(262109,host);
            return this;
        }

        // Stores the object itself, which getFirst then returns through its instanceof Dimensions
        // branch.
        public DetailBuilder withDimensions(Dimensions dimensions){
            valueSetBuilder.put(262102,dimensions);
            return this;
        }

        public DetailBuilder withUrl(String url) {
            valueSetBuilder.put(262105,url);
            return this;
        }

        public DetailBuilder withReady(boolean ready) {
            valueSetBuilder.put(262101,ready);
            return this;
        }
    }
}
