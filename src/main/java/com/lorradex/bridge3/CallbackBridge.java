/*
 * Carries Dispatcher calls across a Function-based boundary, where each message is a SparseArray
 * whose key 0 holds an operation id and whose higher keys hold arguments. Built around a local
 * Dispatcher, the bridge answers incoming id 1 messages in apply by wrapping the passed info
 * objects in Function-backed proxies and calling target.dispatch. Built around a Function,
 * dispatch packs its arguments and sends them through that function. Either constructor first
 * sends a -6 message carrying this, so the other side can record the bridge as its peer before any
 * dispatch.
 */
package com.lorradex.bridge3;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(value = {0, 1, 1462, 32})
public class CallbackBridge implements Dispatcher, Function {
    // Set only by the Dispatcher constructor, and the one apply calls for id 1, so a bridge built
    // from a Function must not receive id 1 messages.
    public volatile Dispatcher target;
    public volatile Function targetFunction;
    public Object peer;

    public CallbackBridge(Dispatcher bridgeCallback) {
        this.target = bridgeCallback;
        // Only a dispatcher that is itself a Function is told about this bridge; a plain
        // Dispatcher gets no -6 message.
        if (bridgeCallback != null && (bridgeCallback instanceof Function)) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            ((Function) bridgeCallback).apply(callbackObject);
        }
    }

    @Override
    public Object apply(Object param1) {
        SparseArray callbackObject = (SparseArray) param1;
        // Key 0 must hold an Integer: a missing key yields null, and unboxing it throws
        // NullPointerException.
        int proxyId = ((Integer) callbackObject.get(0));
        Object object = null;
        // -6 registers the peer on the other side
        if (proxyId == -6) {
            this.peer = callbackObject.get(1);
        } else if (proxyId == 1) {
            String s = (String) callbackObject.get(1);
            // The flag is unboxed when passed to dispatch, so a missing key 2 throws
            // NullPointerException there.
            Boolean bool = (Boolean) callbackObject.get(2);
            Object messageInfo = callbackObject.get(3);
            Object resultInfo = callbackObject.get(4);
            // The other side sends its info objects as Functions; wrapping them lets the target
            // read fields through the normal getters, which forward each request back across the
            // boundary.
            MessageInfo messageInfo2 = messageInfo != null ? new MessageInfoProxy((Function) messageInfo) : null;
            ResultInfo resultInfo2 = resultInfo != null ? new ResultInfoProxy((Function) resultInfo) : null;
            target.dispatch(s, bool, messageInfo2, resultInfo2);
        }
        return object;
    }

    @Override
    public void dispatch(String str, boolean bool, MessageInfo messageInfo, ResultInfo resultInfo) {
        SparseArray callbackObject = new SparseArray();
        d.l(1, callbackObject, 0, 1, str);
        callbackObject.put(2, bool);
        // Local info objects go out wrapped in Info-backed proxies, whose apply serves getter ids,
        // so the receiver can call back into them; a null stays null.
        callbackObject.put(3, messageInfo != null ? new MessageInfoProxy(messageInfo) : messageInfo);
        callbackObject.put(4, resultInfo != null ? new ResultInfoProxy(resultInfo) : resultInfo);
        // The volatile field is read once so the check and the call use the same reference; with
        // no function the dispatch is silently dropped.
        Function function = this.targetFunction;
        if (function != null) {
            function.apply(callbackObject);
        }
    }

    public CallbackBridge(Function function) {
        this.targetFunction = function;
        if (function != null) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            function.apply(callbackObject);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality delegates to the wrapped function first, then the wrapped dispatcher, and falls
        // back to identity when neither is set, so a bridge matches whatever its wrapped object
        // matches.
        if (obj == null) {
            return false;
        }
        if (this.targetFunction != null) {
            return obj.equals(this.targetFunction);
        }
        if (this.target == null) {
            return this == obj;
        }
        return obj.equals(this.target);
    }

    @Override
    public int hashCode() {
        // Follows the same order as equals so that equal bridges hash the same as the object they
        // wrap.
        if (this.targetFunction != null) {
            return this.targetFunction.hashCode();
        }
        if (this.target == null) {
            return super.hashCode();
        }
        return this.target.hashCode();
    }
}
