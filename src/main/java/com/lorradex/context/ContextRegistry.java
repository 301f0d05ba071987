/*
 * Keeps holders keyed by string id, plus a string-to-string alias map, for one kind of request
 * context. Callers register a holder under an id, then read its context directly, through a
 * callback, or attach listeners to it. A null or unknown id yields null or does nothing.
 * Registration posts a notification task to the IO handler when registry listeners exist.
 */
package com.lorradex.context;

import android.text.TextUtils;

import com.lorradex.request.Request2;
import com.lorradex.util.ThreadHandlers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ContextRegistry<T, F extends Request2> {
    public final Map<String, ContextHolder<T, F>> contexts = new ConcurrentHashMap<String, ContextHolder<T, F>>();
    public final List<Object> listeners = new CopyOnWriteArrayList<Object>();
    public Map<String, String> aliases = new ConcurrentHashMap<String, String>();

    /**
     * Runs on the IO handler thread, and is skipped for a null holder or when no listeners are
     * registered.
     */
    private void notifyListeners(ContextHolder<?,?> holder) {
        if (holder == null || listeners.isEmpty()) return;
        ThreadHandlers.getIoHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Object l : listeners){}
            }
        });
    }

    /**
     * Scans keys in the map's iteration order and takes the first non-empty key contained in s;
     * that key is removed and its stored value returned. With aliases {"abc":"42"} and s "xabcx",
     * the result is "42". No match gives null.
     */
    public String removeAlias(String s){
        if (TextUtils.isEmpty(s)) return null;
        String alias = null;
        String id = null;
        for (String key : aliases.keySet()) {
            if (!TextUtils.isEmpty(key) && s.contains(key)) {
                id = key;
                alias = aliases.get(key);
                break;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            aliases.remove(id);
        }
        return alias;
    }

    public Request2 getContext(String id){
        if (id == null) return null;
        ContextHolder<T, F> h = contexts.get(id);
        return (h != null) ? h.getContext() : null;
    }

    public void withContext(String id, ContextCallback callback){
        if (callback == null || id == null) return;
        ContextHolder<T, F> h = contexts.get(id);
        if (h != null) callback.onContext(h.getContext());
    }

    public final void addListener(String id, ContextListener<? extends Request2> listener){
        if (id == null) return;
        ContextHolder<T, F> h = contexts.get(id);
        if (h != null) {
            h.addListener(listener);
        }
    }

    public interface ContextCallback {
        void onContext(Request2 context);
    }

    /**
     * A null id or holder stores nothing, but a non-null holder still triggers notification.
     */
    public void registerContext(String id, ContextHolder<T, F> holder){
        if (id!=null && holder!=null) contexts.put(id, holder);
        notifyListeners(holder);
    }

    public ContextHolder<T, F> getHolder(String id){
        return id!=null ? contexts.get(id) : null;
    }

    public void addAlias(String alias,String id){
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(id)) return;
        aliases.put(alias,id);
    }
}
