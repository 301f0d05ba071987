/*
 * JSONObject that silently drops null values passed to put, while putNull stores a key with a null
 * value and switches serialization to write nulls.
 */
package com.velvoto.crucio.network.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

public class JsonRequestParams extends JSONObject {
    private boolean hasNullValue = false;

    public JsonRequestParams() {
    }

    public JsonRequestParams(Map<String, Object> map) {
        super(map);
    }

    public Object putNull(String key) {
        hasNullValue = true;
        // Calls super.put directly, so the null filter in the overridden put below does not apply.
        return super.put(key, null);
    }

    @Override
    public String toJSONString() {
        // The flag never resets: after putNull("a") the output is {"a":null}, while put("a", null)
        // alone gives {}.
        if (hasNullValue) {
            return JSON.toJSONString(this, SerializerFeature.WriteMapNullValue);
        } else {
            return super.toJSONString();
        }
    }

    @Override
    public Object put(String key, Object value) {
        if (value == null) {
            // Returns null without storing anything, so any earlier value for the key stays in
            // place.
            return null;
        }
        return super.put(key, value);
    }
}
