/*
 * Evaluates a dotted path against the JSONObject stored under "default_key" in the data map.
 * resolve splits the path on dots, and resolveSegments reads one key or key[index] per recursive
 * step. The walk descends into nested objects or into strings that parse as JSON objects. A
 * missing step yields null, and JSON null is returned as Java null.
 */
package com.lorradex.expression;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorradex.types.BasicNodeType;
import com.lorradex.types.NodeType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 607})
public class VariableNode implements Node2 {

    public final String path;

    public VariableNode(String path) {
        this.path = path;
    }

    // Returns null for a null or empty segment array, an index past the end, or a null current
    // object. The last segment's value is returned as is, whatever its type.
    private Object resolveSegments(String[] pathSegments, int index, JSONObject currentData) {
        if (pathSegments == null || pathSegments.length <= 0 || index >= pathSegments.length || null == currentData) {
            return null;
        }
        String segment = pathSegments[index];
        // 判断是否为数组访问方式.
        int startIndex = segment.indexOf("[");
        int endIndex = segment.indexOf("]");
        Object result = null;
        // 数组
        if (startIndex >=0 && endIndex >= 0 && startIndex <= endIndex) {
            String key = segment.substring(0, startIndex);
            String index_str = segment.substring(startIndex + 1, endIndex);
            int index_int = -1;
            try {
                index_int = Integer.parseInt(index_str);
            } catch (NumberFormatException e) {
                return result;
            }

            Object array = currentData.opt(key);
            if (array instanceof JSONArray) {
                result = ((JSONArray) array).opt(index_int);
            }
        } else {
            result = currentData.opt(segment);
        }

        if (index == pathSegments.length - 1) {
            return result;
        }

        // An intermediate String is parsed as JSON text and traversed. If it fails to parse, that
        // string is returned and the remaining segments are ignored.
        if (result instanceof String) {
            try {
                return resolveSegments(pathSegments, index + 1, new JSONObject((String) result));
            } catch (JSONException e) {
                return result;
            }
        } else if (result instanceof JSONObject) {
            return resolveSegments(pathSegments, index + 1, (JSONObject) result);
        }
        // Any other intermediate value, such as a number or an unindexed JSONArray, ends the walk
        // with null.
        return null;
    }

    @Override
    public String toExpression() {
        return this.path;
    }

    @Override
    public String toString() {
        return "VariableNode [literals=" + this.path + "]";
    }

    @Override
    public NodeType getType() {
        return BasicNodeType.VARIABLE;
    }

    /**
     * 解析JSON中的数据
     *
     * @param notation e.g. foo.0.bar ,foo.0[1].bar
     * @param data     数据
     * @return 结果
     */
    public Object resolve(String notation, JSONObject data) {
        if (TextUtils.isEmpty(notation)) {
            return null;
        }
        String[] paths = notation.split("\\.");
        return resolveSegments(paths, 0, data);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        if (null == data || data.size() <= 0) {
            return null;
        }
        Object res = resolve(this.path, data.get("default_key"));
        return res != JSONObject.NULL ? res : null;
    }
}
