/*
 * Converts between the StateController interface and a Function that receives SparseArray messages
 * with an Integer opcode at key 0: 1 for getState, 2 for setListener and 3 for setEnabled. Object
 * arguments and results cross the boundary wrapped in proxies. An outgoing listener becomes an
 * InterceptorProxy, and a Function returned for getState becomes an HttpRequestProxy. When a
 * delegate is set every call goes straight to it, and apply turns incoming messages into calls on
 * that delegate.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

public class ChannelProxy implements StateController, Function<Object, Object> {
    public Object attachment;
    public volatile Function<Object, Object> handler;
    public volatile StateController delegate;

    /**
     * Sends opcode -6 with this proxy at key 1. A ChannelProxy that receives that message while
     * holding a delegate stores it in attachment.
     */
    public ChannelProxy(Function<Object, Object> handler) {
        this.handler = handler;
        if (handler != null) {
            SparseArray<Object> state = new SparseArray<>();
            state.put(0, -6);
            state.put(1, (this));
            handler.apply(state);
        }
    }

    public ChannelProxy(StateController delegate) {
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

        // Prefers handler over delegate; with neither set, equality and hashCode fall back to
        // identity.
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? (this == obj) : obj.equals(o);
    }

    @Override
    public int hashCode() {
        Object o = handler != null ? handler : (delegate != null ? delegate : null);
        return o == null ? super.hashCode() : o.hashCode();
    }

    

    @Override
    public com.lorradex.net.HttpRequest getState() {
        StateController delegate = this.delegate;
        if (delegate != null){
            return delegate.getState();
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        Object value;
        state.put(0, 1);
        if ((handler = this.handler) != null) {
            value = handler.apply(state);
            // A null handler result stays null. Any other result must be a Function, which is
            // wrapped so the caller gets an HttpRequest.
            return value == null ? null : (com.lorradex.net.HttpRequest) new com.lorradex.net.HttpRequestProxy((Function<Object, Object>) value);
        }
        return null;
    }

    @Override
    public void setListener(com.lorradex.net.RequestInterceptor entry) {
        com.lorradex.net.RequestInterceptor listener = entry;
        StateController delegate = this.delegate;
        if (delegate != null){
            delegate.setListener(entry);
            return;
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        state.put(0, 2);
        // A non-null listener is wrapped in an InterceptorProxy before it reaches the handler;
        // null is passed as null.
        state.put(1, (entry != null ? new com.lorradex.net.InterceptorProxy(entry) : listener));
        if ((handler = this.handler) != null) {
            handler.apply(state);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        boolean value = enable;
        StateController delegate = this.delegate;
        if (delegate != null){
            delegate.setEnabled(enable);
            return;
        }
        SparseArray<Object> state = new SparseArray<>();
        Function<Object, Object> handler;
        com.badlogic.gdx.math.d.m(3, state, 0, value, 1);
        if ((handler = this.handler) != null) {
            handler.apply(state);
        }
    }

    public Object apply(Object param) {
        // Messages are served only while a delegate is present; a proxy built from a handler
        // answers every opcode with null.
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
                        // Swapping drops the delegate. From then on the interface methods reach
                        // the new handler and apply returns null at the top.
                        if ((handler = (Function<Object, Object>) input.get(1)) != null) {
                            this.handler = handler;
                            delegate = null;
                        }
                        return null;
                    case 1:
                        return getState();
                    case 2:
                        Object value;
                        // The incoming Function is wrapped in an InterceptorProxy, the reverse of
                        // setListener's outbound wrapping, so the delegate receives a
                        // RequestInterceptor.
                        setListener((value = input.get(1)) == null ? null : (com.lorradex.net.RequestInterceptor) (new com.lorradex.net.InterceptorProxy((Function<Object, Object>) value)));
                        return null;
                    case 3:
                        // Key 1 must hold a Boolean; a null there throws on unboxing.
                        setEnabled(((Boolean)input.get(1)).booleanValue());
                        break;
                    default:
                        break;
                }
            }
        }
        return null;
    }
}
