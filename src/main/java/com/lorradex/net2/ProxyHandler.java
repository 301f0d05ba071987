/*
 * Bridges DataSource2 calls across a Function boundary both ways, using the same scheme as
 * ProxyChannel. When it wraps a Function, each call becomes a SparseArray request with an
 * operation code in slot 0 and its arguments in the slots after it. When it wraps a DataSource2,
 * apply decodes those requests and calls the target. MediaOptions arguments cross the boundary
 * inside BfProxy wrappers. Each constructor sends code -6 with itself so the peer can store it in
 * result.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import java.util.function.Function;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;
import unnamed.AppUtils2;

@Metadata2({0,1,987,64})
public class ProxyHandler implements DataSource2, Function {
    // Set only by the DataSource2 constructor; apply needs it for every code except -6.
    public volatile DataSource2 target;
    public volatile Function listener;
    public ProxyHandler(DataSource2 t) {
        target = t;
        if (target != null && target instanceof Function) {
            SparseArray args = new SparseArray();
            args.put(0,-6);
            args.put(1,this);
            ((Function) target).apply(args);
        }
    }
    // Forwards every DataSource2 call made here to this function; copying it to a local keeps the
    // null check and the call on the same reference.
    public ProxyHandler(Function t){
        listener = t;
        if (listener != null) {
            SparseArray args = new SparseArray();
            args.put(0,-6);
            args.put(1,this);
            listener.apply(args);
        }
    }
    public void setTitle(String name) {
        SparseArray args = new SparseArray();
        com.badlogic.gdx.math.d.l(1, args, 0, 1, name);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    public void onPositionChanged(long position,MediaOptions options) {
        SparseArray args = new SparseArray();
        args.put(0,3);
        args.put(1,position);
        // Non-null options are sent inside a BfProxy, and null is sent as null.
        if (options != null) args.put(2, new BfProxy(options));
        else args.put(2,options);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    // On the receiving side, apply reads code, extra and message from slots 1, 2 and 3 under code
    // 5.
    public void reportError(int code,int extra,String message) {
        SparseArray args = new SparseArray();
        AppUtils2.putTwo(5, args, 0, code, 1);
        com.badlogic.gdx.math.d.l(extra, args, 2, 3, message);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    // Unlike getHeader, this returns null rather than a default when no listener is set.
    public JSONObject getMetadata() {
        SparseArray args = new SparseArray();
        args.put(0,6);
        Function current = listener;
        if (current != null) {
            JSONObject val = (JSONObject) current.apply(args);
            return val;
        }
        return null;
    }
    public void setUrl(String url) {
        SparseArray args = new SparseArray();
        com.badlogic.gdx.math.d.l(4, args, 0, 1, url);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    public Object result;
    // Codes: 1 setTitle, 2 getHeader, 3 onPositionChanged, 4 setUrl, 5 reportError, 6 getMetadata,
    // -6 stores slot 1 in result. Setters and unknown codes return null, and a slot of the wrong
    // type throws ClassCastException.
    public Object apply(Object in) {
        SparseArray args = (SparseArray) in;
        int method = (int) args.get(0);
        switch (method) {
            case -6:
                result = args.get(1);
                break;
            case 2:
                return target.getHeader((String) args.get(1));
            case 3:
                Object param = args.get(2);
                // The received options object is wrapped back in a BfProxy, so the target gets a
                // proxy and not the raw function.
                if (param != null) param = new BfProxy((Function) param);
                // The position arrives boxed as a Long, and the cast unboxes it.
                target.onPositionChanged((long) args.get(1),(MediaOptions) param);
                break;
            case 1:
                target.setTitle((String) args.get(1));
                break;
            case 6:
                return target.getMetadata();
            case 4:
                target.setUrl((String) args.get(1));
                break;
            case 5:
                target.reportError((int) args.get(1),(int) args.get(2),(String) args.get(3));
                break;
        }
        return null;
    }
    // The wrapped object, listener first, decides equality; hashCode follows the same order.
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (listener != null) return obj.equals(listener);
        else if (target != null) return obj.equals(target);
        return this == obj;
    }
    public int hashCode() {
        if (listener != null) return listener.hashCode();
        else if (target != null) return target.hashCode();
        return super.hashCode();
    }
    // Code 2 carries the key in slot 1; a missing listener or a null reply gives "".
    public String getHeader(String key) {
        SparseArray args = new SparseArray();
        com.badlogic.gdx.math.d.l(2, args, 0, 1, key);
        Function current = listener;
        if (current != null) {
            Object val = current.apply(args);
            if (val != null) {
                return (String) val;
            }
        }
        return "";
    }
}
