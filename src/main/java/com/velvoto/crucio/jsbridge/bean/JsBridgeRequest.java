/*
 * Fastjson bean for a bridge call with path, method, params and an optional raw json string.
 */
package com.velvoto.crucio.jsbridge.bean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.Map;

public class JsBridgeRequest {

    @JSONField(name = "path")
    public String path;
    @JSONField(name = "method")
    public String method;
    /**
     * Defaults to an immutable empty map, so it is non-null when the JSON omits params.
     */
    @JSONField(name = "params")
    public Map<String, String> params = Collections.emptyMap();
    @Nullable
    @JSONField(name = "json")
    public String json;
}
