/*
 * Holds ad settings as typed entries in a PluginValueSet keyed by integers, plus a slot code kept
 * in a plain field outside that set. Each getter reads one key with a fixed type, and
 * ConfigBuilder writes the same keys, so a setter and its getter must keep using the same number
 * for a value to round-trip. ConfigBuilder.build turns its value set into a SparseArray and passes
 * it to the constructor, which wraps it into a value set again. A builder can also start from an
 * existing AdConfig to make a changed copy, and isDsp derives a flag by parsing the subtitle entry
 * as JSON.
 */
package com.lorradex.vue;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata2({0, 1, 1024, 32})
public class AdConfig {

    // The reference is set once in the constructor and all getters read from it, while slotCode
    // sits beside it and can be changed through setSlotCode or the public field.
    public final PluginValueSet valueSet;
    public String slotCode;

    // The array is turned into a value set through ValueSetBuilder, and slotCode is stored as
    // given, with no check for null or empty.
    public AdConfig(SparseArray<Object> values, String slotCode) {
        this.valueSet = ValueSetBuilder.from(values).build();
        this.slotCode = slotCode;
    }

    public String getAppId() {
        return valueSet.objectValue(260002, String.class);
    }

    public String getSubtitle() {
        return valueSet.objectValue(260022, String.class);
    }

    // No ConfigBuilder method writes this key, so a renderer is present only when the array given
    // to the constructor already holds one; the stored object is cast to Function without checking
    // its type arguments.
    public Function<SparseArray<Object>, Object> getRenderer() {
        return valueSet.objectValue(8260028, Function.class);
    }

    public int getBannerStyle() {
        return valueSet.intValue(260015);
    }

    public float getDensity() {
        return valueSet.floatValue(260009);
    }

    public int getOrientation(){
        return valueSet.intValue(260016);
    }

    public int getSplashMode(){
        return valueSet.intValue(260025);
    }
    public int getRetryCount(){
        return valueSet.intValue(260018);
    }

    public String getTitle() {
        return valueSet.objectValue(260001, String.class);
    }

    public boolean isMuted(){
        return valueSet.booleanValue(260010);
    }

    /**
     * Reads the "is_dsp" entry from the JSON array of name/value pairs stored under 260022.
     */
    public boolean isDsp() {
        String subtitle = getSubtitle();
        // A null or empty subtitle skips JSON parsing entirely and yields false.
        if (TextUtils.isEmpty(subtitle)) {
            return false;
        }
        try {
            // Parsing throws on text that is not a JSON array, and the catch below turns that into
            // false. Entries are scanned in order and the first object whose name is is_dsp
            // decides the result; for example,
            // [{"name":"a","value":true},{"name":"is_dsp","value":true}] returns true at index 1,
            // and any later is_dsp entries are never read.
            JSONArray arr = new JSONArray(subtitle);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                // optJSONObject gives null for entries that are not objects, such as a bare
                // string, so those are skipped rather than ending the scan.
                if (o != null && "is_dsp".equals(o.optString("name"))) {
                    // A matching entry with no usable boolean value gives false, the default
                    // passed here.
                    return o.optBoolean("value", false);
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public int getPriority() {
        return valueSet.intValue(2600012);
    }

    public String getDescription() {
        return valueSet.objectValue(260004, String.class);
    }

    public String getAuthor() {
        return valueSet.objectValue(260021, String.class);
    }

    public boolean isLoopEnabled() {
        return valueSet.booleanValue(260026);
    }

    public String getButtonText() {
        return valueSet.objectValue(260014, String.class);
    }

    @Metadata2({0, 1, 1024, 220})
    public static class ConfigBuilder {
        public final ValueSetBuilder valueSetBuilder;
        public String slotCode;

        // Starts from the given config's value set and slot code, so a builder can produce a
        // modified copy; later with calls write their keys on top of those values.
        public ConfigBuilder(AdConfig config) {
            this.valueSetBuilder = ValueSetBuilder.from(config.valueSet);
            this.slotCode = slotCodeOf(config);
        }

        // Starts with no entries, so only keys written through with calls reach the built config.
        public ConfigBuilder(String slotCode) {
            this.valueSetBuilder = ValueSetBuilder.create();
            this.slotCode = slotCode;
        }

        public ConfigBuilder withAppId(String appId) {
            valueSetBuilder.put(260002, appId);
            return this;
        }

        public ConfigBuilder withSubtitle(String subtitle) {
            valueSetBuilder.put(260022, subtitle);
            return this;
        }

        // Converts the builder's entries to a SparseArray and passes it, with the current
        // slotCode, to the AdConfig constructor, which wraps the array into a value set again.
        public AdConfig build() {
            return new AdConfig(valueSetBuilder.build().sparseArray(), slotCode);
        }

        public ConfigBuilder withDeepLink(String deepLink) {
            valueSetBuilder.put(260024, deepLink);
            return this;
        }

        public ConfigBuilder withDescription(String description) {
            valueSetBuilder.put(260004, description);
            return this;
        }

        public ConfigBuilder withImageUrl(String url) {
            valueSetBuilder.put(260003, url);
            return this;
        }

        public ConfigBuilder withLandingUrl(String url) {
            valueSetBuilder.put(260013, url);
            return this;
        }

        public ConfigBuilder withButtonText(String text) {
            valueSetBuilder.put(260014, text);
            return this;
        }

        public ConfigBuilder withAuthor(String author) {
            valueSetBuilder.put(260021, author);
            return this;
        }

        public ConfigBuilder withIconUrl(String url) {
            valueSetBuilder.put(260019, url);
            return this;
        }

        public ConfigBuilder withDuration(int duration) {
            valueSetBuilder.put(260007, duration);
            return this;
        }

        public ConfigBuilder withBannerStyle(int style) {
            valueSetBuilder.put(260015, style);
            return this;
        }

        public ConfigBuilder withClickable(boolean clickable) {
            valueSetBuilder.put(260011, clickable);
            return this;
        }

        public ConfigBuilder withOrientation(int orientation) {
            valueSetBuilder.put(260016, orientation);
            return this;
        }

        public ConfigBuilder withRetryCount(int count) {
            valueSetBuilder.put(260018, count);
            return this;
        }

        public ConfigBuilder withSplashMode(int splashMode){
            valueSetBuilder.put(260025,splashMode);
            return this;
        }

        public ConfigBuilder withHeight(int height) {
            valueSetBuilder.put(260020, height);
            return this;
        }

        public ConfigBuilder withDensity(float density) {
            valueSetBuilder.put(260009, density);
            return this;
        }

        public ConfigBuilder withLoopEnabled(boolean enable) {
            valueSetBuilder.put(260026, enable);
            return this;
        }

        public ConfigBuilder withPriority(int priority) {
            valueSetBuilder.put(2600012, priority);
            return this;
        }

        public ConfigBuilder withMuted(boolean muted) {
            valueSetBuilder.put(260010, muted);
            return this;
        }

        public ConfigBuilder withAutoPlay(boolean autoPlay) {
            valueSetBuilder.put(260005, autoPlay);
            return this;
        }

        public ConfigBuilder withWidth(int width) {
            valueSetBuilder.put(260006, width);
            return this;
        }

        public ConfigBuilder withScale(float scale) {
            valueSetBuilder.put(260008, scale);
            return this;
        }

        // The map is stored as given under this key and read back by getExtras with the raw Map
        // type.
        public ConfigBuilder withExtras(Map<String, Object> extras) {
            valueSetBuilder.put(8260032, extras);
            return this;
        }

        public ConfigBuilder withSizes(int[] sizes) {
            valueSetBuilder.put(260017, sizes);
            return this;
        }

        public ConfigBuilder withPayload(Object payload) {
            valueSetBuilder.put(260023, payload);
            return this;
        }

        public ConfigBuilder withTitle(String title) {
            valueSetBuilder.put(260001, title);
            return this;
        }


    }

    // Used by the copying ConfigBuilder constructor; it dereferences config, so a null argument
    // throws NullPointerException.
    public static String slotCodeOf(AdConfig config) {
        return config.slotCode;
    }

    // Changes the slot code in place; values in the value set have no setters here, so changing
    // them means building a new config, for example through new ConfigBuilder(config).
    public void setSlotCode(String slotCode) {
        this.slotCode = slotCode;
    }

    public String getSlotCode() {
        return slotCode;
    }

    public String getImageUrl() {
        return valueSet.objectValue(260003, String.class);
    }

    public boolean isAutoPlay() {
        return valueSet.booleanValue(260005);
    }

    public Map getExtras() {
        return valueSet.objectValue(8260032, Map.class);
    }
    
    public int getWidth() {
        return valueSet.intValue(260006);
    }
    
    public int getHeight() {
        return valueSet.intValue(260020);
    }
    
    public float getScale() {
        return valueSet.floatValue(260008);
    }
    
    public int getDuration() {
        return valueSet.intValue(260007);
    }
    
    public Object getPayload() {
        return valueSet.objectValue(260023, Object.class);
    }

    public String getLandingUrl() {
        return valueSet.objectValue(260013, String.class);
    }
    
    public int[] getSizes() {
        return valueSet.objectValue(260017, int[].class);
    }
    
    public boolean isClickable() {
        return valueSet.booleanValue(260011);
    }

    public String getIconUrl() {
        return valueSet.objectValue(260019, String.class);
    }

    public String getDeepLink() {
        return valueSet.objectValue(260024, String.class);
    }
}
