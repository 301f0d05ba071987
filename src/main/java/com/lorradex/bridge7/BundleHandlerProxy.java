/*
 * Lets a BundleConverter and a Function over SparseArray messages stand in for each other, with an
 * Integer opcode at key 0 and the Bundle at key 1. fromBundle uses the delegate when one is set
 * and otherwise sends opcode 1 to the handler. apply maps opcode 1 back to fromBundle and also
 * handles -5 (return the target), -6 (store attachment) and -4 (swap in a handler).
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

public class BundleHandlerProxy implements BundleConverter, Function<Object, Object> {
    public Object attachment;

    public volatile Function<Object, Object> handler;
    public volatile BundleConverter delegate;

    public BundleHandlerProxy(Function<Object, Object> handler) {
        this.handler = handler;
        if (handler != null) {
            SparseArray<Object> state = new SparseArray<>();
            state.put(0, -6);
            state.put(1, (this));
            handler.apply(state);
        }
    }

    public BundleHandlerProxy(BundleConverter delegate) {
        this.delegate = delegate;
        // A delegate that is not itself a Function receives no -6 introduction; one that is learns
        // of this proxy through key 1.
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

        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? (this == obj) : obj.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes as the wrapped target, so two proxies over one target hash alike; an empty proxy
        // falls back to the identity hash.
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? super.hashCode() : o.hashCode();
    }

    

    public Object fromBundle(android.os.Bundle entry) {
        android.os.Bundle src = entry;
        // Reads the volatile delegate once so a concurrent -4 switch cannot clear it between the
        // check and the call. With neither target set the result is null.
        BundleConverter delegate = this.delegate;
        if (delegate != null) {
            return delegate.fromBundle(entry);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        state.put(0, 1);
        state.put(1, src);
        if ((handler = this.handler) != null) {
            return handler.apply(state);
        }
        return null;
    }

    public Object apply(Object param) {
        // Only a proxy that still holds a delegate answers messages; all others return null.
        if (delegate == null ){ return null;}

        if (param instanceof SparseArray) {
            SparseArray<Object> input = (SparseArray<Object>) param;
            Object state2 = input.get(0);
            if (state2 instanceof Integer) {
                switch ((Integer)state2) {
                    case -5:
                        return delegate != null ? delegate : handler;
                    case -6:
                        attachment = input.get(1);
                        return null;
                    case -4:
                        Function<Object, Object> handler;
                        if ((handler = (Function<Object, Object>) input.get(1)) != null) {
                            this.handler = handler;
                            delegate = null;
                        }
                        break;
                    case 1:
                        return fromBundle((android.os.Bundle)input.get(1));
                    default:
                        break;
                }
            }
        }
        return null;
    }
}
