/*
 * Builds an event binding from a view's JSON config. The "on" entry becomes the primary action and
 * each "handlers" entry becomes a callback action, all parsed by ActionParser against the data
 * object json. parse then reads the optional condition, delay and disable keys, rendering delay
 * and disable through TemplateEngine before converting them. The nested Action holds one parsed
 * call: its scheme, its name, a host joined from the two, the text it came from, and its
 * parameters before and after template rendering. A binding is produced only when there is a
 * primary action or a non-empty handlers array.
 */
package com.lorradex.action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorradex.meta.Metadata2;
import com.lorradex.template.TemplateEngine;
import com.lorradex.util.NumberParser;

@Metadata2(value = {0, 1, 983, 3})
public class ActionBinding {

    // Set from the rendered "disable" key and stays false when the key is absent.
    public boolean disabled = false;
    public Action action;
    // Holds the rendered "delay" value as an int; it stays 0 when the key is absent, and parse
    // passes 0 as the NumberParser fallback.
    public int delay = 0;
    // Kept as the raw, unrendered string from the "condition" key, and null when that key is
    // absent.
    public String condition;
    // parse always assigns a list here, possibly empty, holding only the handler actions that
    // parsed.
    public List<Action> handlers;

    public ActionBinding() {
    }

    @Metadata2(value = {0, 1, 983, 315})
    public static class Action {
        public String name;
        // Defaults to "global"; parseUrl overwrites it only when the URL carries a non-empty
        // scheme.
        public String scheme = "global";
        public String host;
        // For URL actions this is the unrendered source string; for JSON actions it is the
        // object's hashCode as text.
        public String origin;
        public Map<String, Object> rawParams; // 带模板变量的的参数
        public Map<String, Object> params; // 自动渲染模板后的执行参数
        public Map<String, Object> extra;

        @Override
        public String toString() {
            return "Action{" +
                    "scheme='" + scheme + '\'' +
                    ", name='" + name + '\'' +
                    ", params=" + params +
                    ", host='" + host + '\'' +
                    ", origin='" + origin + '\'' +
                    ", extra=" + extra +
                    '}';
        }

        public String getName() {
            return this.name;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * 获取原始的参数
         */
        public Map<String, Object> getRawParams() {
            return rawParams;
        }

        /**
         * 参数已经完成模板变量渲染
         */
        public Map<String, Object> getParams() {
            return params;
        }

        public String getOrigin() {
            return this.origin;
        }

        public String getHost() {
            return host;
        }

        public Map<String, Object> getExtra() {
            return extra;
        }

        public void setExtra(Map<String, Object> extra) {
            this.extra = extra;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setRawParams(Map<String, Object> rawParams) {
            this.rawParams = rawParams;
        }

        public void setParams(Map<String, Object> params) {
            this.params = params;
        }
    }

    // Returns null when view is null, or when there is neither an "on" action nor a non-empty
    // handlers array. json supplies the template values to every parser call.
    public static ActionBinding parse(JSONObject view, JSONObject json) {
        if (view == null) {
            return null;
        } else {
            ArrayList<Action> callbacks = new ArrayList<>();
            ActionBinding bind = new ActionBinding();
            Action action = null;
            // "on" may be a URL string or a JSON object; any other type leaves action null.
            Object onConfig = view.opt("on");
            JSONArray handlers = view.optJSONArray("handlers");

            if (onConfig instanceof String) {
                action = ActionParser.parseUrl((String) onConfig, json);
            } else if (onConfig instanceof JSONObject) {
                action = ActionParser.parseJson((JSONObject) onConfig, json);
            }

            if (action != null) {
                bind.action = action;
            }

            // An empty array is treated like a missing one, so it cannot make a binding on its
            // own.
            if (handlers != null && handlers.length() <= 0) {
                handlers = null;
            }
            if (action == null && handlers == null) {
                return null;
            }

            if (handlers != null) {
                for (int i = 0; i < handlers.length(); i++) {
                    Object handler = handlers.opt(i);
                    if (handler instanceof String) {
                        String url = (String)handler;
                        Action parsedAction;

                        // updateState URLs go through parseTemplatedUrl, which sets each param
                        // from the compiled template's resolve instead of keeping a rendered
                        // string.
                        if (ActionParser.matchesHost(url, "updateState")) {
                            parsedAction = ActionParser.parseTemplatedUrl(url, json);
                        } else {
                            parsedAction = ActionParser.parseUrl(url, json);
                        }
                        if (parsedAction != null) {
                            callbacks.add(parsedAction);
                        }
                    } else if (handler instanceof JSONObject) {
                        JSONObject jsonHandler = (JSONObject)handler;
                        Action parsedAction;
                        // The name is rendered first, so a templated name that renders to
                        // "updateState" also takes the nested-rendering path.
                        String name = TemplateEngine.render(jsonHandler.optString("name"), json);
                        if ("updateState".equals(name)) {
                            parsedAction = ActionParser.parseTemplatedJson(jsonHandler, json);
                        } else {
                            parsedAction = ActionParser.parseJson(jsonHandler, json);
                        }
                        // Handlers that fail to parse are dropped, so handlers can end up shorter
                        // than the JSON array.
                        if (parsedAction != null) {
                            callbacks.add(parsedAction);
                        }
                    }
                }
            }

            // Assigned even when empty, so a binding returned by parse never has null handlers.
            bind.handlers = callbacks;
            if (view.has("condition")) {
                String cdt = view.optString("condition", null);
                bind.condition = cdt;
            }
            if (view.has("delay")) {
                // The delay is rendered with json before parsing; 0 is the fallback passed to
                // NumberParser.
                String cdt = TemplateEngine.render(view.optString("delay"), json);
                bind.delay = NumberParser.parseInt(cdt, 0);
            }
            if (view.has("disable")) {
                // The disable value is rendered the same way, with false as the fallback.
                String cdt = TemplateEngine.render(view.optString("disable"), json);
                bind.disabled = NumberParser.parseBoolean(cdt, false);
            }
            return bind;
        }
    }

    public List<Action> getHandlers() {
        return handlers;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getCondition() {
        return condition;
    }

    public Action getAction() {
        return action;
    }
}
