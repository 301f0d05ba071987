/*
 * Request-body JSON object: put skips null values, while putNull stores an explicit null and sets
 * the flag that makes toJSONString write null entries.
 */
package com.velvoto.crucio.base.network.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

public class JsonRequestParams extends JSONObject {
    private boolean hasNullValue = false;

    public JsonRequestParams() {
        super();
    }

    @Override
    public Object put(String key, Object value) {
        // Skipping leaves any earlier value for the key in place, and the caller gets null, not
        // the old value.
        if (value == null) {
            return null;
        }
        return super.put(key, value);
    }

    public Object putNull(String key) {
        hasNullValue = true;
        return super.put(key, null);
    }

    @Override
    public String toJSONString() {
        if (hasNullValue) {
            return JSON.toJSONString(this, SerializerFeature.WriteMapNullValue);
        } else {
            return super.toJSONString();
        }
    }

    public JsonRequestParams(Map<String, Object> map) {
        super(map);
    }
}
