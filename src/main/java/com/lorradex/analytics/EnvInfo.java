/*
 * Lazily creates one shared JSON object and, on every call, refreshes its use_mediation flag from
 * the ad manager before returning that same object.
 */
package com.lorradex.analytics;

import com.badlogic.gdx.math.d;
import com.lorradex.core.AdManager;
import com.lorradex.meta.Metadata2;

import org.json.JSONObject;

@Metadata2(values = {0, 1, 1016, 17})
public class EnvInfo {
    public static JSONObject envJson;

    public static JSONObject getEnvJson() {
        if (envJson == null) {
            envJson = new JSONObject();
        }
        // If the lookup throws, the object is still returned and keeps whatever use_mediation
        // value it already held.
        try {
            envJson.put("use_mediation", AdManager.getInstance().isMediationEnabled());
        } catch (Throwable e) {
            d.q("Tmee_TTEnvUtils", new StringBuilder("getEvnJson error:"), e);
        }
        return envJson;
    }
}
