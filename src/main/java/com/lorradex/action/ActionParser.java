package com.lorradex.action;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;
import com.lorradex.template.TemplateEngine;

@Metadata2(value = {0, 1, 983, 70})
public class ActionParser {

    /**
     * 解析原始的url，返回一个调用方法
     */
    public static ActionBinding.Action parseTemplatedUrl(String action, JSONObject json) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        // The template is compiled once from the raw string. parseUrl then gets its source with a
        // null json, so each param is resolved through the compiled template instead.
        TemplateEngine.Template compiledTemplate = TemplateEngine.compile(action, json);
        String url = compiledTemplate.getSource();
        ActionBinding.Action methodDescriptor = parseUrl(url, null);
        if (methodDescriptor == null) {
            return null;
        }
        // getParams returns the action's own map, so setValue updates params in place; rawParams
        // is then set to a separate copy of those resolved values.
        Map<String, Object> rawParams = methodDescriptor.getParams();
        if (rawParams != null && !rawParams.isEmpty()) {
            // 遍历Map处理模板变量
            for (Map.Entry<String, Object> param : rawParams.entrySet()) {
                Object value = compiledTemplate.resolve(param.getValue());
                param.setValue(value);
            }
            methodDescriptor.setRawParams(new HashMap<>(rawParams));
        }
        // Resets origin to the unrendered action string, replacing the source text parseUrl
        // recorded.
        methodDescriptor.setOrigin(action);

        return methodDescriptor;
    }

    public static ActionBinding.Action parseUrl(String action, JSONObject json) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        ActionBinding.Action methodDescriptor = new ActionBinding.Action();

        // Origin is recorded before rendering, so it keeps the template text.
        methodDescriptor.setOrigin(action);

        // The whole URL is rendered before it is parsed, so template values can change the scheme,
        // the name or the query, not just the parameter values.
        String url = TemplateEngine.render(action, json);

        // For example "emit?color=#fff" becomes "emit?color=%23fff", and getQueryParameter decodes
        // the value back to "#fff".
        if (url.contains("#")) {
            // 转义#，避免被Uri当作片段
            url = url.replace("#", "%23");
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }

        if (!TextUtils.isEmpty(uri.getScheme())) {
            methodDescriptor.setScheme(uri.getScheme());
        }

        String name = uri.getAuthority();

        methodDescriptor.setName(TextUtils.isEmpty(name) ? uri.getPath() : name);
        methodDescriptor.setHost(methodDescriptor.getScheme() + "://" + methodDescriptor.getName());

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> rawParams = new HashMap<>();

        // For a repeated key only its first value is kept, because that is what getQueryParameter
        // returns.
        Set<String> set = uri.getQueryParameterNames();
        if (set != null && set.size() > 0) {
            for (String p : set) {
                String originValue = uri.getQueryParameter(p);
                rawParams.put(p, originValue);
                // Values were already rendered along with the whole URL, so this is a second
                // rendering pass over each one.
                String value = TemplateEngine.render(originValue, json);
                params.put(p, value);
            }
        }
        methodDescriptor.setParams(params);
        methodDescriptor.setRawParams(rawParams);
        return methodDescriptor;
    }

    /**
     * 自动渲染嵌套的
     */
    public static ActionBinding.Action parseTemplatedJson(JSONObject action, JSONObject json) {
        return parseJsonWithMode(action, json, true);
    }

    // Strips the query before parsing so that only the authority or path is compared, and returns
    // false when url or host is empty. Example: "updateState?k=v" parses to the path
    // "updateState", which matches the host "updateState".
    public static boolean matchesHost(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return false;
        } else {
            int index = url.indexOf('?');
            Uri uri = Uri.parse(index >= 0 ? url.substring(0, index) : url);
            String name = uri.getAuthority();
            name = TextUtils.isEmpty(name) ? uri.getPath() : name;
            return host.equals(name);
        }
    }

    /**
     * 解析JSON格式的描述
     */
    public static ActionBinding.Action parseJson(JSONObject action, JSONObject json) {
        return parseJsonWithMode(action, json, false);
    }

    private static ActionBinding.Action parseJsonWithMode(JSONObject action, JSONObject json, boolean expandNested) {
        if (action == null) {
            return null;
        }
        ActionBinding.Action methodDescriptor = new ActionBinding.Action();

        String protocol = TemplateEngine.render(action.optString("protocol"), json);
        methodDescriptor.setName(TemplateEngine.render(action.optString("name"), json));
        // An empty rendered protocol falls back to "global", the same default the URL form uses.
        if (TextUtils.isEmpty(protocol)) {
            methodDescriptor.setScheme("global");
        } else {
            methodDescriptor.setScheme(protocol);
        }
        methodDescriptor.setHost(methodDescriptor.getScheme() + "://" + methodDescriptor.getName());
        // JSON actions have no source text, so origin is the object's hashCode as a string.
        methodDescriptor.setOrigin(String.valueOf(action.hashCode()));
        JSONObject params = action.optJSONObject("args");
        Map<String, Object> queryParams = new HashMap<>();
        Map<String, Object> rawParams = new HashMap<>();

        if (params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object originValue = params.opt(key);
                // rawParams keeps the unrendered value, which can be any JSON type, not only a
                // string.
                rawParams.put(key, originValue);
                // expandNested is true for parseTemplatedJson, which picks renderNested; parseJson
                // passes false and gets renderRaw.
                Object value = expandNested ? TemplateEngine.renderNested(originValue, json) : TemplateEngine.renderRaw(originValue, json);
                queryParams.put(key, value);
            }
        }
        methodDescriptor.setParams(queryParams);
        methodDescriptor.setRawParams(rawParams);
        return methodDescriptor;
    }

}
