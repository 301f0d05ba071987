/*
 * Reads a value from nested JSON objects by a dot-separated path, falling back to a default.
 */
package com.lorradex.util2;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

/**
 * 职责: 按点分隔的多级路径读取 JSON 值，例如 "data.metadata.ecpm"。
 */
@Metadata2(version = {0, 1, 931, 32})
public class JsonPath {

    public static Object getPath(JSONObject root, String path) {
        return getPath(root, path, null);
    }

    // With {"data":{"ecpm":12}} and "data.ecpm" the result is 12. A missing key, a non-object on
    // the way such as an array, a null root or an empty path gives defaultValue. A key that is
    // present with JSON null returns JSONObject.NULL, not the default.
    public static Object getPath(JSONObject root, String path, Object defaultValue) {
        if (root == null || path == null || path.isEmpty()) return defaultValue;
        String[] keys = path.split("\\.");
        Object current = root;
        try {
            for (String key : keys) {
                if (current instanceof JSONObject) {
                    JSONObject obj = (JSONObject) current;
                    if (!obj.has(key)) return defaultValue;
                    current = obj.get(key);
                } else {
                    return defaultValue;
                }
            }
            return current;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
