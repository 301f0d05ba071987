package com.talnobex.ixvovo.openadsdk.json;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object body key by key (a later put overwrites the same key) and gives its text.
 */
public class JsonBuilder2 {
    private final JSONObject json = new JSONObject();

    public JsonBuilder2 put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JsonBuilder2", "put " + key, e);
        }
        return this;
    }

    public String toJsonString() {
        return json.toString();
    }
}
