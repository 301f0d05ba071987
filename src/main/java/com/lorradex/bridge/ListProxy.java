/*
 * Bridges StringListInfo calls across a Function boundary using SparseArray requests keyed by an
 * integer code at key 0. Built around a Function handler, each getter sends its code and unwraps
 * the reply. Built around a local StringListInfo, apply answers incoming codes from it. Both
 * constructors announce the proxy with code -6 so the other side can store it as its peer. Codes 1
 * and 2 carry the value and key lists, and codes 3 to 5 carry the loaded, cached and persistent
 * flags.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import java.util.List;
import java.util.function.Function;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 947, 124})
public class ListProxy implements StringListInfo, Function {
    // Counterpart proxy recorded by apply when a -6 request arrives.
    public Object peer;
    // Local instance queried by apply; null for proxies built from a handler.
    public volatile StringListInfo wrapped;
    // Target for getter requests; when null, the list getters return null and the flag getters
    // return false.
    public volatile Function handler;


    @Override
    public Object apply(Object o) {
        // Code -6 registers the peer; other codes dispatch to the wrapped instance.
        SparseArray sparseArray = (SparseArray) o;
        int intValue = ((Integer) sparseArray.get(0)).intValue();
        if (intValue == -6) {
            this.peer = sparseArray.get(1);
            return null;
        } else if (intValue == 1) {
            return this.wrapped.getValues();
        } else {
            if (intValue == 2) {
                return this.wrapped.getKeys();
            }
            if (intValue == 3) {
                // Flags travel boxed as Boolean so they fit the Object return type.
                return Boolean.valueOf(this.wrapped.isLoaded());
            }
            if (intValue == 4) {
                return Boolean.valueOf(this.wrapped.isCached());
            }
            // Any code outside -6 and 1 to 5 yields null, which the flag getters read as false.
            if (intValue != 5) {
                return null;
            }
            return Boolean.valueOf(this.wrapped.isPersistent());
        }
    }

    public ListProxy(StringListInfo stringListInfo) {
        this.wrapped = stringListInfo;
        // A plain StringListInfo that is not a Function gets no handshake and never learns this
        // proxy.
        if (stringListInfo != null && (stringListInfo instanceof Function)) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            ((Function) stringListInfo).apply(sparseArray);
        }
    }

    public ListProxy(Function function) {
        this.handler = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            // The handler is told about this proxy before any getter can run, so replies can be
            // routed back.
            function.apply(sparseArray);
        }
    }

    @Override
    // com.lorradex.bridge.StringListInfo
    public List getKeys() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        Function function = this.handler;
        if (function != null) {
            // The reply is only cast to List; a null reply stays null.
            return (List) function.apply(sparseArray);
        }
        return null;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The handler takes precedence over wrapped, mirroring hashCode so that equal proxies hash
        // alike.
        if (this.handler != null) {
            return obj.equals(this.handler);
        }
        if (this.wrapped != null) {
            return obj.equals(this.wrapped);
        }
        return this == obj;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Function function = this.handler;
        if (function != null) {
            return function.hashCode();
        }
        StringListInfo stringListInfo = this.wrapped;
        if (stringListInfo != null) {
            return stringListInfo.hashCode();
        }
        return super.hashCode();
    }

    @Override
    // com.lorradex.bridge.StringListInfo
    public List getValues() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        Function function = this.handler;
        if (function != null) {
            return (List) function.apply(sparseArray);
        }
        return null;
    }

    @Override
    public boolean isCached() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 4);
        Function function = this.handler;
        if (function == null) {
            return false;
        }
        // A null reply and a missing handler both read as false, so callers cannot tell "not
        // cached" from "no answer".
        Boolean bool = (Boolean) function.apply(sparseArray);
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        Function function = this.handler;
        if (function == null) {
            return false;
        }
        Boolean bool = (Boolean) function.apply(sparseArray);
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    @Override
    public boolean isPersistent() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 5);
        Function function = this.handler;
        if (function == null) {
            return false;
        }
        Boolean bool = (Boolean) function.apply(sparseArray);
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }
}
