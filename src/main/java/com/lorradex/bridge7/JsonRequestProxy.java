/*
 * Joins the JsonHandler interface to a Function fed SparseArray messages with an Integer opcode at
 * key 0: 1 for getCount, 2 for getJson and 3 for mergeJson. apply reads the string argument from
 * key 1 and the JSONObject arguments from keys 2 and 3. With a delegate set, each interface call
 * goes directly to it; otherwise the message is handed to the handler and its result cast back.
 * apply reverses this, dispatching incoming messages onto the delegate's methods.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

public class JsonRequestProxy implements JsonHandler, Function<Object, Object> {
    public Object attachment;
    public volatile Function<Object, Object> handler;
    public volatile JsonHandler delegate;

    /**
     * The -6 introduction runs inside the constructor, so the handler receives this proxy before
     * construction finishes. The handler field is already set by then.
     */
    public JsonRequestProxy(Function<Object, Object> handler) {
        this.handler = handler;
        if (handler != null) {
            SparseArray<Object> state = new SparseArray<>();
            state.put(0, -6);
            state.put(1, (this));
            handler.apply(state);
        }
    }

    public JsonRequestProxy(JsonHandler delegate) {
        this.delegate = delegate;
        if (delegate != null) {
            if (delegate instanceof Function) {
                SparseArray<Object> state = new SparseArray<>();
                state.put(0, -6);
                state.put(1, (this));
                ((Function<Object, Object>) delegate).apply(state);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        // Equality is delegated to the target, handler first. A proxy compared with its own target
        // D evaluates D.equals(D), so it equals D. Without either field only the same instance
        // matches.
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? (this == obj) : obj.equals(o);
    }

    @Override
    public int hashCode() {
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? super.hashCode() : o.hashCode();
    }

    

    @Override
    public int getCount(String entry) {
        String src = entry;
        JsonHandler delegate = this.delegate;
        if (delegate != null) {
            return delegate.getCount(entry);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        Object value;
        com.badlogic.gdx.math.d.l(1, state, 0, 1, src);
        // Both a missing handler and a null result give 0. A non-null result must be an Integer,
        // or the cast throws ClassCastException.
        if ((handler = this.handler) != null && ((value = handler.apply(state)) != null)) {
            return ((Integer)value).intValue();
        }
        return 0;
    }

    @Override
    public org.json.JSONObject getJson(String entry, org.json.JSONObject obj) {
        String jsonString = entry;
        org.json.JSONObject obj2 = obj;
        JsonHandler delegate = this.delegate;
        if (delegate != null) {
            return delegate.getJson(entry, obj);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        com.badlogic.gdx.math.d.l(2, state, 0, 1, jsonString);
        // The JSONObject goes at key 2, where apply case 2 reads it back.
        state.put(2, obj2);
        if ((handler = this.handler) != null) {
            return (org.json.JSONObject) handler.apply(state);
        }
        return null;
    }

    @Override
    public org.json.JSONObject mergeJson(String entry, org.json.JSONObject a, org.json.JSONObject b) {
        String jsonString = entry;
        org.json.JSONObject target = a;
        org.json.JSONObject src = b;
        JsonHandler delegate = this.delegate;
        if (delegate != null) {
            return delegate.mergeJson(entry, a, b);
        }
        SparseArray<Object> state = new SparseArray<>();
        com.badlogic.gdx.math.d.l(3, state, 0, 1, jsonString);
        state.put(2, target);
        state.put(3, src);
        Function<Object, Object> handler = this.handler;
        // The result must be a JSONObject or null; no handler yields null.
        return (handler != null) ? ((org.json.JSONObject) handler.apply(state)) : null;
    }

    public Object apply(Object param) {
        // No delegate, no dispatch: every message, including -5, returns null.
        if (delegate == null ){ return null;}

        if (param instanceof SparseArray) {
            SparseArray<Object> input = (SparseArray<Object>) param;
            Object state2 = input.get(0);
            if (state2 instanceof Integer) {
                switch ((java.lang.Integer)state2) {
                    case -5:
                        return delegate != null ? delegate : handler;
                    case -6:
                        attachment = input.get(1);
                        return null;
                    case -4:
                        Function<Object, Object> handler;
                        // A non-null Function at key 1 becomes the handler and clears the
                        // delegate. After that, apply answers every message with null.
                        if ((handler = (Function<Object, Object>) input.get(1)) != null) {
                            this.handler = handler;
                            delegate = null;
                        }
                        return null;
                    case 1:
                        // The int result is boxed to an Integer, the type getCount expects back
                        // from a handler on the other side.
                        return getCount((String) input.get(1));
                    case 2:
                        return getJson((java.lang.String)input.get(1), (org.json.JSONObject)input.get(2));
                    case 3:
                        return mergeJson((java.lang.String)input.get(1), (org.json.JSONObject)input.get(2), (org.json.JSONObject)input.get(3));
                    default:
                        break;
                }
            }
        }
        return null;
    }
}
