/*
 * Bridges Controller calls across a Function boundary in both directions. Wrapping a Function, it
 * turns each Controller call into a SparseArray request with an operation code in slot 0 and hands
 * it to that function. Wrapping a Controller, it decodes such requests in apply and runs them on
 * the target. Each constructor first sends code -6 with itself, so the peer can keep it in result.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;
import unnamed.AppUtils2;

@Metadata2({0,1,987,45})
public class ProxyChannel implements Controller, Function {
    // Set only by the Controller constructor; apply calls into it for every code except -6.
    public volatile Controller target;
    // Set only by the Function constructor; when null, getters return 0 or "" and setters do
    // nothing.
    public volatile Function listener;
    // Announces itself only when the wrapped Controller is also a Function, such as another
    // ProxyChannel.
    public ProxyChannel(Controller t) {
        target = t;
        if (target != null && target instanceof Function) {
            SparseArray args = new SparseArray();
            args.put(0,-6);
            args.put(1,this);
            ((Function) target).apply(args);
        }
    }
    public ProxyChannel(Function t){
        listener = t;
        if (listener != null) {
            SparseArray args = new SparseArray();
            args.put(0,-6);
            args.put(1,this);
            listener.apply(args);
        }
    }
    public int getCount() {
        SparseArray args = new SparseArray();
        args.put(0,3);
        int ret = 0;
        // Reading the volatile field once keeps the null check and the call on the same reference;
        // a null reply gives 0.
        Function current = listener;
        if (current != null) {
            Object val = current.apply(args);
            if (val != null) {
                ret =  (Integer) val;
            }
        }
        return ret;
    }
    public void setCount(int c) {
        SparseArray args = new SparseArray();
        AppUtils2.putTwo(4, args, 0, c, 1);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    public int getIndex() {
        SparseArray args = new SparseArray();
        args.put(0,1);
        int ret = 0;
        Function current = listener;
        if (current != null) {
            Object val = current.apply(args);
            if (val != null) {
                ret =  (Integer) val;
            }
        }
        return ret;
    }
    public void setIndex(int i) {
        SparseArray args = new SparseArray();
        AppUtils2.putTwo(2, args, 0, i, 1);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    public void setName(String name) {
        SparseArray args = new SparseArray();
        com.badlogic.gdx.math.d.l(6, args, 0, 1, name);
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }
    public Object result;
    // Codes: 1 getIndex, 2 setIndex, 3 getCount, 4 setCount, 5 getLabel, 6 setName, -6 stores slot
    // 1 in result. Setters and unknown codes return null.
    public Object apply(Object in) {
        SparseArray args = (SparseArray) in;
        int method = (int) args.get(0);
        switch (method) {
            case 1:
                return target.getIndex();
            case 2:
                target.setIndex((int) args.get(1));
                break;
            case 3:
                return target.getCount();
            case 4:
                target.setCount((int) args.get(1));
                break;
            case -6:
                result = args.get(1);
                break;
            case 5:
                return target.getLabel();
            case 6:
                target.setName((String) args.get(1));
                break;
        }
        return null;
    }
    // The wrapped object, listener first, decides equality; only an unwrapped proxy compares by
    // identity.
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (listener != null) return obj.equals(listener);
        else if (target != null) return obj.equals(target);
        return this == obj;
    }
    // Matches equals, so a proxy hashes like the object it wraps.
    public int hashCode() {
        if (listener != null) return listener.hashCode();
        else if (target != null) return target.hashCode();
        return super.hashCode();
    }
    // Code 5 is decoded as getLabel by apply; a missing listener or a null reply gives "".
    public String getLabel() {
        SparseArray args = new SparseArray();
        args.put(0,5);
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
