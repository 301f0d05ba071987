/*
 * Holds one debug setting's group, name and value, read from a JSON object.
 */
package com.lorradex.debugtool;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 499, 17})
public class DebugSetting {
    public String group;
    public String name;
    public String value;

    public DebugSetting(JSONObject jSONObject) {
        // With a null object all three fields stay null; otherwise optString stores an empty
        // string for any missing key.
        if (jSONObject != null) {
            this.group = jSONObject.optString("group");
            this.name = jSONObject.optString("name");
            this.value = jSONObject.optString("value");
        }
    }

    public String getName() {
        return this.name;
    }

    public String getGroup() {
        return this.group;
    }

    public String getValue() {
        return this.value;
    }
}
