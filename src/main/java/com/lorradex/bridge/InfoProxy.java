/*
 * Bridges Info calls across a Function boundary by encoding each call as a SparseArray whose key 0
 * holds an integer code. A proxy built around a Function handler turns every Info getter into a
 * coded request and converts the reply. A proxy built around a local Info answers coded requests
 * in apply by calling that Info. Either constructor first sends code -6 with itself under key 1 so
 * the other side can record it as its peer. Codes 1 to 7 map to the first, second and third texts,
 * the count, the fifth and sixth texts and the attributes.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 947, 63})
public class InfoProxy implements Info, Function {
    // Set only by apply on a -6 request; holds whichever proxy announced itself as the
    // counterpart.
    public Object peer;
    // Local Info served by apply; null when the proxy was built from a Function.
    public volatile Info wrapped;
    // Remote side that the getters forward coded requests to; when null, the getters return "", 0
    // or null instead of calling out.
    public volatile Function handler;


    @Override
    public Object apply(Object o) {
        // Code -6 registers the peer; other codes dispatch to the wrapped instance.
        SparseArray sparseArray = (SparseArray) o;
        // Key 0 must hold an Integer code, because it is unboxed before any branch is chosen.
        int intValue = ((Integer) sparseArray.get(0)).intValue();
        if (intValue == -6) {
            this.peer = sparseArray.get(1);
            return null;
        } else if (intValue == 1) {
            return this.wrapped.getFirstText();
        } else {
            if (intValue == 2) {
                return this.wrapped.getSecondText();
            }
            if (intValue == 3) {
                return this.wrapped.getThirdText();
            }
            if (intValue == 4) {
                // The count is boxed so it fits the Object return; getCount unboxes it on the
                // other side.
                return Integer.valueOf(this.wrapped.getCount());
            }
            if (intValue == 5) {
                return this.wrapped.getFifthText();
            }
            if (intValue == 6) {
                return this.wrapped.getSixthText();
            }
            // Unknown codes return null, which the calling getter turns into its default.
            if (intValue != 7) {
                return null;
            }
            return this.wrapped.getAttributes();
        }
    }

    public InfoProxy(Info info) {
        this.wrapped = info;
        // Only a wrapped Info that is itself a Function can learn its peer, so plain
        // implementations get no handshake.
        if (info != null && (info instanceof Function)) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            ((Function) info).apply(sparseArray);
        }
    }

    public InfoProxy(Function function) {
        this.handler = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            // Handshake: the handler receives this proxy under key 1 and can route later calls
            // back through it.
            function.apply(sparseArray);
        }
    }

    @Override
    // com.lorradex.bridge.Info
    public String getSecondText() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        Function function = this.handler;
        // A missing handler and a null reply both yield "" rather than null.
        if (function == null) {
            return "";
        }
        Object apply = function.apply(sparseArray);
        if (apply == null) {
            return "";
        }
        return (String) apply;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Delegates to obj.equals on the handler, or else on the wrapped instance, so the result
        // depends on the other object's equals; only a proxy with neither set falls back to
        // identity.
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
        // The hash follows the same handler-then-wrapped order as equals, so the two stay
        // consistent.
        Function function = this.handler;
        if (function != null) {
            return function.hashCode();
        }
        Info info = this.wrapped;
        if (info != null) {
            return info.hashCode();
        }
        return super.hashCode();
    }

    @Override
    // com.lorradex.bridge.Info
    public String getFirstText() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        Function function = this.handler;
        if (function == null) {
            return "";
        }
        Object apply = function.apply(sparseArray);
        if (apply == null) {
            return "";
        }
        return (String) apply;
    }

    @Override
    // com.lorradex.bridge.Info
    public int getCount() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 4);
        Function function = this.handler;
        if (function == null) {
            return 0;
        }
        // Replies to code 4 are expected as Integer; a null reply gives 0.
        Integer num = (Integer) function.apply(sparseArray);
        return num != null ? num.intValue() : 0;
    }

    @Override
    // com.lorradex.bridge.Info
    public String getThirdText() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        Function function = this.handler;
        if (function == null) {
            return "";
        }
        Object apply = function.apply(sparseArray);
        if (apply == null) {
            return "";
        }
        return (String) apply;
    }

    @Override
    // com.lorradex.bridge.Info
    public String getFifthText() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 5);
        Function function = this.handler;
        if (function == null) {
            return "";
        }
        Object apply = function.apply(sparseArray);
        if (apply == null) {
            return "";
        }
        return (String) apply;
    }

    @Override
    // com.lorradex.bridge.Info
    public String getSixthText() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 6);
        Function function = this.handler;
        if (function == null) {
            return "";
        }
        Object apply = function.apply(sparseArray);
        if (apply == null) {
            return "";
        }
        return (String) apply;
    }

    @Override
    // com.lorradex.bridge.Info
    public Map getAttributes() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 7);
        Function function = this.handler;
        if (function != null) {
            // Unlike the text getters, a missing handler or a null reply is passed on as null, not
            // as an empty map.
            return (Map) function.apply(sparseArray);
        }
        return null;
    }
}
