/*
 * Bridges the BundleDispatcher interface and a generic Function that exchanges SparseArray
 * messages. Each message has an Integer opcode at key 0 and arguments from key 1 on. Each proxy
 * wraps either a handler Function or a BundleDispatcher delegate. Interface calls go straight to
 * the delegate when one is set; otherwise they are packed into a message for the handler. apply
 * turns incoming messages back into calls on the delegate, and opcode -4 swaps the delegate for a
 * new handler.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

public class BundleDispatchProxy implements BundleDispatcher, Function<Object, Object> {
    public Object attachment;

    public volatile Function<Object, Object> handler;
    public volatile BundleDispatcher delegate;

    /**
     * The handler field is assigned before the -6 message carrying this proxy at key 1 is sent, so
     * a handler that calls back already sees it.
     */
    public BundleDispatchProxy(Function<Object, Object> handler) {
        this.handler = handler;
        if (handler != null) {
            SparseArray<Object> state = new SparseArray<>();
            state.put(0, -6);
            state.put(1, (this));
            handler.apply(state);
        }
    }

    public BundleDispatchProxy(BundleDispatcher delegate) {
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

        // Handler takes precedence over delegate. Two proxies around the same delegate D compare
        // as p2.equals(D), which in turn evaluates D.equals(D). With neither field set only
        // identity counts, which matches hashCode.
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? (this == obj) : obj.equals(o);
    }

    @Override
    public int hashCode() {
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? super.hashCode() : o.hashCode();
    }

    

    public Object apply(Object param) {
        // With no delegate, every opcode yields null, including on a proxy built from a handler.
        if (delegate == null ){ return null;}

        if (param instanceof SparseArray) {
            SparseArray<Object> input = (SparseArray<Object>) param;
            Object state2 = input.get(0);
            if (state2 instanceof Integer) {
                switch ((Integer)state2) {
                    case 1:
                        return getDispatchAdSdkInitializer((android.os.Bundle)input.get(1),
                            input.get(2));
                    case -5:
                        return delegate != null ? delegate : handler;
                    case -6:
                        attachment = input.get(1);
                        return null;
                    case -4:
                        Function<Object, Object> handler;
                        // A null at key 1 changes nothing. Otherwise the delegate is dropped, so
                        // later apply calls stop at the top check.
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

    @Override
    public Object getDispatchAdSdkInitializer(android.os.Bundle entry, Object obj) {
        android.os.Bundle config = entry;
        Object admobRequestConfiguration = obj;
        BundleDispatcher delegate = this.delegate;
        if (delegate != null) {
            return delegate.getDispatchAdSdkInitializer(config, admobRequestConfiguration);
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        state.put(0, 1);
        state.put(1, config);
        state.put(2, admobRequestConfiguration);
        if ((handler = this.handler) != null) {
            return handler.apply(state);
        }
        return null;
    }
}
