/*
 * Carries EventSender.dispatchEvent calls across a Function boundary as SparseArray messages with
 * id 1 at key 0. Apply reads the name at key 1, the flag at 2, a Long time at 3, the result info
 * at 4, a JSONObject at 5 and the message info at 6, then calls target.dispatchEvent. In the other
 * direction, dispatchEvent packs its arguments and sends them through targetFunction. The info
 * arguments cross as proxies, so each side can read their fields back. Either constructor first
 * sends -6 with this so the far side records the proxy as its peer.
 */
package com.lorradex.bridge3;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 1462, 61})
public class TimedCallbackProxy implements EventSender, Function {
    // Set only by the EventSender constructor and used by apply for id 1, so only a proxy built
    // that way can receive events.
    public volatile EventSender target;
    public volatile Function targetFunction;
    public Object peer;

    public TimedCallbackProxy(EventSender timedCallback) {
        this.target = timedCallback;
        if (timedCallback != null && (timedCallback instanceof Function)) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            ((Function) timedCallback).apply(callbackObject);
        }
    }

    @Override
    public Object apply(Object param1) {
        SparseArray callbackObject = (SparseArray) param1;
        // A missing key 0 unboxes null and throws NullPointerException.
        int proxyId = ((Integer) callbackObject.get(0));
        Object object = null;
        // -6 registers the peer on the other side
        if (proxyId == -6) {
            this.peer = callbackObject.get(1);
        } else if (proxyId == 1) {
            String s = (String) callbackObject.get(1);
            Boolean bool = (Boolean) callbackObject.get(2);
            // The flag and time are unboxed when passed to dispatchEvent, so a missing key 2 or 3
            // throws NullPointerException.
            Long time = (Long) callbackObject.get(3);
            Object resultInfo = callbackObject.get(4);
            // The JSON payload is passed as is, while the info objects at keys 4 and 6 are wrapped
            // in Function-backed proxies.
            JSONObject jSONObject = (JSONObject) callbackObject.get(5);
            Object messageInfo = callbackObject.get(6);
            ResultInfo resultInfo2 = resultInfo != null ? new ResultInfoProxy((Function) resultInfo) : null;
            MessageInfo messageInfo2 = messageInfo != null ? new MessageInfoProxy((Function) messageInfo) : null;
            target.dispatchEvent(s, bool, time, resultInfo2, jSONObject, messageInfo2);
        }
        return object;
    }

    @Override
    public void dispatchEvent(String str, boolean bool, long l, ResultInfo resultInfo, JSONObject jSONObject, MessageInfo messageInfo) {
        SparseArray callbackObject = new SparseArray();
        d.l(1, callbackObject, 0, 1, str);
        callbackObject.put(2, bool);
        // The primitive long is autoboxed to the Long that apply casts back on the other side.
        callbackObject.put(3, l);
        callbackObject.put(4, resultInfo != null ? new ResultInfoProxy(resultInfo) : resultInfo);
        callbackObject.put(5, jSONObject);
        callbackObject.put(6, messageInfo != null ? new MessageInfoProxy(messageInfo) : messageInfo);
        // The volatile field is read once, and with no function the event is dropped.
        Function function = this.targetFunction;
        if (function != null) {
            function.apply(callbackObject);
        }
    }

    public TimedCallbackProxy(Function function) {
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
        if (obj == null) {
            return false;
        }
        // A proxy equals whatever equals its wrapped function or EventSender, and falls back to
        // identity when neither is set; hashCode uses the same order.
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
        if (this.targetFunction != null) {
            return this.targetFunction.hashCode();
        }
        if (this.target == null) {
            return super.hashCode();
        }
        return this.target.hashCode();
    }
}
