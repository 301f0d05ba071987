/*
 * Builds a JSON array of flag codes, adding 5 when initialization has succeeded and then 6 when
 * the feature state is enabled, so it holds neither, one or both.
 */
package com.lorradex.pitaya;

import com.lorradex.featurestate.FeatureState;
import com.lorradex.meta.Metadata2;

import org.json.JSONArray;

@Metadata2(value = {0, 1, 205, 20})
public class PitayaFlags {
    public static JSONArray buildFlags() {
        boolean isInitialized = PitayaUtils.isInitialized();
        JSONArray jSONArray = new JSONArray();
        if (isInitialized) {
            jSONArray.put(5);
        }
        if (FeatureState.enabled.get()) {
            jSONArray.put(6);
        }
        return jSONArray;
    }
}
