/*
 * Connects the KeyValueStore interface with a Function taking SparseArray messages whose key 0
 * holds an Integer opcode: 1 getStringValue, 2 indexOfKey, 3 getLongValue, 4 containsKey and 5
 * putString. apply reads the key string from key 1 and the put value from key 2. Calls reach the
 * delegate directly when one is set. Otherwise they become messages for the handler, whose results
 * are unboxed, with fixed defaults when no answer comes back. apply maps incoming messages onto
 * the delegate's methods.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

public class KeyValueProxy implements KeyValueStore, Function<Object, Object> {
    public Object attachment;

    public volatile Function<Object, Object> handler;
    public volatile KeyValueStore delegate;

    /**
     * Announces this proxy to the handler with opcode -6 before the constructor returns; the
     * handler field is assigned first.
     */
    public KeyValueProxy(Function<Object, Object> handler) {
        this.handler = handler;
        if (handler != null) {
            SparseArray<Object> state = new SparseArray<>();
            state.put(0, -6);
            state.put(1, (this));
            handler.apply(state);
        }
    }

    public KeyValueProxy(KeyValueStore delegate) {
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

        // A proxy is checked as obj.equals(target), with handler preferred. hashCode uses the same
        // target, so two proxies over one target hash alike. An empty proxy keeps identity
        // semantics.
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? (this == obj) : obj.equals(o);
    }

    @Override
    public int hashCode() {
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? super.hashCode() : o.hashCode();
    }

    

    @Override
    public long getLongValue(String key) {
        String entry = key;
        KeyValueStore delegate = this.delegate;
        if (delegate != null) {
            return delegate.getLongValue(entry);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        Object value;
        com.badlogic.gdx.math.d.l(3, state, 0, 1, entry);
        // The handler must answer opcode 3 with a Long; an Integer 5 would fail the cast with
        // ClassCastException. A missing handler or a null result gives 0L.
        if ((handler = this.handler) != null && ((value = handler.apply(state)) != null)) {
            return ((Long)value).longValue();
        }
        return 0L;
    }

    @Override
    public String getStringValue(String key) {
        String entry = key;
        KeyValueStore delegate = this.delegate;
        if (delegate != null) {
            String s;
            // Never returns null: a null from the delegate becomes an empty string, as does a
            // missing handler or a null handler result below.
            return (s = delegate.getStringValue(entry)) == null ? "" : s;
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        Object value;
        com.badlogic.gdx.math.d.l(1, state, 0, 1, entry);
        return (handler = this.handler) != null ? ((value = handler.apply(state)) == null ? "" : ((String)value)) : "";
    }

    @Override
    public boolean containsKey(String key) {
        String entry = key;
        KeyValueStore delegate = this.delegate;
        if (delegate != null) {
            return delegate.containsKey(entry);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        Object value;
        com.badlogic.gdx.math.d.l(4, state, 0, 1, entry);
        // A missing handler or a null result reads as false; otherwise the result must be a
        // Boolean.
        if ((handler = this.handler) != null && ((value = handler.apply(state)) != null)) {
            return ((Boolean)value).booleanValue();
        }
        return false;
    }

    @Override
    public int indexOfKey(String key) {
        String entry = key;
        KeyValueStore delegate = this.delegate;
        if (delegate != null) {
            return delegate.indexOfKey(entry);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        Object value;
        com.badlogic.gdx.math.d.l(2, state, 0, 1, entry);
        // Defaults to 0 without a handler or a result; a non-null result must be an Integer.
        if ((handler = this.handler) != null && ((value = handler.apply(state)) != null)) {
            return ((Integer)value).intValue();
        }
        return 0;
    }

    @Override
    public void putString(String a, String b) {
        String key = a;
        String value = b;
        KeyValueStore delegate = this.delegate;
        if (delegate != null) {
            delegate.putString(a, b);
            return;
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        com.badlogic.gdx.math.d.l(5, state, 0, 1, key);
        // The value is placed at key 2, where apply case 5 reads it; any handler result is
        // ignored.
        state.put(2, value);
        if ((handler = this.handler) != null) {
            handler.apply(state);
        }
    }

    public Object apply(Object param) {
        // Without a delegate every message returns null, so a handler-built proxy never serves
        // requests itself.
        if (delegate == null ){ return null;}

        if (param instanceof SparseArray) {
            SparseArray<Object> input = (SparseArray<Object>) param;
            Object state2 = input.get(0);
            if (state2 instanceof Integer) {
                switch ((Integer)state2) {
                    case 1:
                        // Results of cases 1 to 4 are boxed as String, Integer, Long and Boolean,
                        // the types the unboxing casts above expect from a handler.
                        return getStringValue((String)input.get(1));
                    case 2:
                        return indexOfKey((String) input.get(1));
                    case 3:
                        return getLongValue((String) input.get(1));
                    case 4:
                        return containsKey((String) input.get(1));
                    case 5:
                        putString((String)input.get(1), (String)input.get(2));
                        return null;
                    case -5:
                        return delegate != null ? delegate : handler;
                    case -6:
                        attachment = input.get(1);
                        return null;
                    // A non-null Function at key 1 replaces the delegate. From then on interface
                    // calls reach that handler and apply returns null at its first check.
                    case -4:
                        Function<Object, Object> handler;
                        if ((handler = (Function<Object, Object>) input.get(1)) != null) {
                            this.handler = handler;
                            delegate = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return null;
    }
}
