/*
 * A fastjson object for request parameters that silently skips any put whose value is null.
 */
package com.velvoto.crucio.network;

import com.alibaba.fastjson.JSONObject;

public class JsonRequestParams extends JSONObject {
    @Override
    public Object put(String key, Object value) {
        if (null == value) {
            return null;
        }
        return super.put(key, value);
    }
}
