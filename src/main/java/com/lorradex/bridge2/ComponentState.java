/*
 * Keeps a view's runtime data: a plain values map plus a constant store and a state store, both
 * JSON objects. Once setStoreJson has supplied the store JSON, initialize fills the two stores
 * from its "ugen_const_store" and "ugen_state_store" arrays. It resolves every entry through
 * TemplateEngine against the root JSON with both stores attached. Later updates go through
 * mergeState, which writes into stateStore and returns the keys whose values actually changed.
 * Passing those keys to notifyStateChanged reports one "stateChange" event per key to the event
 * dispatcher under the view id.
 */
package com.lorradex.bridge2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@com.lorradex.meta.Metadata2(data = {0, 1, 976, 64})
public class ComponentState {
    public String viewId;
    // attachStores puts these same two objects into template variables, so entries added later are
    // visible through any variables object that already holds them.
    public final JSONObject constStore = new JSONObject();
    public final JSONObject stateStore = new JSONObject();
    public JSONObject storeJson;
    public Map<String, Object> values;
    public Context context;
    public JSONObject rootJson;
    public JSONObject extraConfig;
    public boolean initialized;
    public Set<String> changedKeys;
    public com.lorradex.action.EventReporter eventDispatcher;

    private void restoreState(JSONArray stateArr, JSONObject variables) {
        if (stateArr == null) {
            return;
        }
        for (int i = 0; i < stateArr.length(); i++) {
            JSONObject item = stateArr.optJSONObject(i);
            // Each entry is a single-key object: { key: value }
            if (item != null && item.length() == 1) {
                String key = item.keys().next();
                if (!TextUtils.isEmpty(key)) {
                    Object raw = item.opt(key);
                    putValue(this.stateStore, key, raw, variables);
                }
            }
        }
    }

    public Context getContext() {
        return this.context;
    }

    // Writes each non-empty key into stateStore and returns, in input order, the keys whose stored
    // value differs from before. Example: with store {a:1} and input {a:1, b:null, c:2}, it
    // returns [c] because a is equal, b is null and absent, and c is new.
    public Set<String> mergeState(Map<String, Object> values) {
        if (values == null || values.isEmpty()) {
            return Collections.EMPTY_SET;
        }
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            if (!TextUtils.isEmpty(key)) {
                // A null value is applied only to a key that already exists; JSONObject.put with
                // null removes that key, so the removal is reported as a change.
                if (obj != null || this.stateStore.has(key)) {
                    if (!this.stateStore.has(key) || !Objects.equals(this.stateStore.opt(key), obj)) {
                        try {
                            this.stateStore.put(key, obj);
                            keys.add(key);
                        } catch (JSONException ignore) {
                        }
                    }
                }
            }
        }
        return keys;
    }

    // Succeeds at most once: the root is stored, but if setStoreJson has not yet supplied a store
    // JSON it returns without marking itself initialized, so a later call can still finish the
    // restore.
    public void initialize(JSONObject root) {
        if (this.initialized || root == null) {
            return;
        }
        this.rootJson = root;
        JSONObject jSONObject = this.storeJson;
        if (jSONObject == null) {
            return;
        }
        // Constants are restored before state so that state templates can read the constant store,
        // which attachStores exposes during resolution.
        restoreConstants(jSONObject.optJSONArray("ugen_const_store"), root);
        restoreState(this.storeJson.optJSONArray("ugen_state_store"), root);
        this.initialized = true;
    }

    public void setStoreJson(JSONObject storeJson) {
        if (this.initialized) {
            return;
        }
        this.storeJson = storeJson;
    }

    // Adds both stores to the given object itself rather than to a copy, so the root passed to
    // initialize carries them afterwards; a null argument gets a fresh object.
    public JSONObject attachStores(JSONObject variables) {
        if (variables == null) {
            variables = new JSONObject();
        }
        try {
            variables.put("ugen_const_store", this.constStore);
            variables.put("ugen_state_store", this.stateStore);
        } catch (JSONException ignore) {
        }
        return variables;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public com.lorradex.action.EventReporter getEventDispatcher() {
        return this.eventDispatcher;
    }

    public Set<String> getChangedKeys() {
        return this.changedKeys;
    }

    public String getViewId() {
        return this.viewId;
    }

    public void setRootJson(JSONObject rootJson) {
        this.rootJson = rootJson;
    }

    public Map<String, Object> getValues() {
        return this.values;
    }

    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String name) {
        // Only String values are returned; other types, missing keys and empty names give null.
        if (this.values == null || TextUtils.isEmpty(name)) return null;
        Object v = this.values.get(name);
        if (v instanceof String) return (String) v;
        return null;
    }

    public void setChangedKeys(Set<String> changedKeys) {
        this.changedKeys = changedKeys;
    }

    public void setExtraConfig(JSONObject extraConfig) {
        this.extraConfig = extraConfig;
    }

    public JSONObject getRootJson() {
        return this.rootJson;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void notifyStateChanged(Set<String> changedKeys) {
        // Nothing is reported without a dispatcher; each key becomes its own "stateChange" event,
        // in the set's iteration order.
        if (changedKeys == null || changedKeys.isEmpty() || this.eventDispatcher == null) {
            return;
        }
        for (String key : changedKeys) {
            HashMap params = com.badlogic.gdx.math.d.i("key", key);
            this.eventDispatcher.reportMapEvent(this.viewId, "stateChange", params);
        }
    }

    private void restoreConstants(JSONArray constArr, JSONObject variables) {
        if (constArr == null) {
            return;
        }
        for (int i = 0; i < constArr.length(); i++) {
            JSONObject item = constArr.optJSONObject(i);
            // Each entry is a single-key object: { key: value }
            if (item != null && item.length() == 1) {
                String key = item.keys().next();
                if (!TextUtils.isEmpty(key)) {
                    Object raw = item.opt(key);
                    putValue(this.constStore, key, raw, variables);
                }
            }
        }
    }

    // Resolves raw through TemplateEngine with this object's stores added to the variables, then
    // stores the result under key. Null and JSON null are skipped and return false, as does a
    // failed put.
    private boolean putValue(JSONObject target, String key, Object raw, JSONObject variables) {
        if (raw == null || raw == JSONObject.NULL) {
            return false;
        }
        Object resolved = com.lorradex.template.TemplateEngine.resolve(raw, attachStores(variables));
        try {
            target.put(key, resolved);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public Object getValue(String key) {
        Map<String, Object> map = this.values;
        if (map == null || map.size() <= 0 || !this.values.containsKey(key)) {
            return null;
        }
        return this.values.get(key);
    }

    public void setValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (this.values == null) {
            this.values = new HashMap();
        }
        // An empty or null value deletes the key instead of storing it, so setValue(k, "")
        // followed by getString(k) gives null.
        if (TextUtils.isEmpty(value)) {
            this.values.remove(key);
        } else {
            this.values.put(key, value);
        }
    }

    public void setEventDispatcher(com.lorradex.action.EventReporter dispatcher) {
        this.eventDispatcher = dispatcher;
    }
}
