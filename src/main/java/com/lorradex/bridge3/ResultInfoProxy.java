/*
 * Lets a ResultInfo be read across a Function boundary in either direction, with each request a
 * SparseArray whose key 0 picks the field. Built around a local ResultInfo, apply answers by
 * calling the matching getter: 1 status code, 2 message, 3 retry count, 4 payload, 5 warnings.
 * Built around a Function, each getter sends its id and converts the reply, with null turned into
 * "" or 0, while warnings stay null. Either constructor first sends -6 with this so the far side
 * can store the proxy as its peer.
 */
package com.lorradex.bridge3;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.List;
import java.util.function.Function;

@Metadata2(value = {0, 1, 1462, 45})
public class ResultInfoProxy implements ResultInfo, Function {
    // Set only by the ResultInfo constructor, and needed by apply for ids 1 to 5.
    public volatile ResultInfo target;
    // Set only by the Function constructor; while it is null, the getters return "", 0 or null
    // without sending anything.
    public volatile Function targetFunction;
    public Object peer;

    public ResultInfoProxy(ResultInfo resultInfo) {
        this.target = resultInfo;
        if (resultInfo != null && (resultInfo instanceof Function)) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            ((Function) resultInfo).apply(callbackObject);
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
            // Each id must match the one its getter sends, for example getRetryCount sends 3 and
            // is answered here by id 3. An unknown id returns null.
            object = Integer.valueOf(this.target.getStatusCode());
        } else if (proxyId == 2) {
            object = this.target.getMessage();
        } else if (proxyId == 3) {
            object = Integer.valueOf(this.target.getRetryCount());
        } else if (proxyId == 4) {
            object = this.target.getPayload();
        } else if (proxyId == 5) {
            object = this.target.getWarnings();
        }
        return object;
    }

    public ResultInfoProxy(Function resultInfoProxy) {
        this.targetFunction = resultInfoProxy;
        if (resultInfoProxy != null) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            resultInfoProxy.apply(callbackObject);
        }
    }

    @Override
    public String getMessage() {
        String s = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 2);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            // A null reply becomes ""; a non-null reply that is not a String throws
            // ClassCastException.
            if (apply == null) {
                s = "";
            } else {
                s = (String) apply;
            }
            return s;
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.targetFunction != null) {
            // A proxy equals whatever equals its wrapped function or ResultInfo, and falls back to
            // identity when neither is set; hashCode follows the same order.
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

    @Override
    public int getStatusCode() {
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 1);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            // A null reply gives 0, so a status code of 0 cannot be told apart from no answer.
            return apply != null ? ((Integer) apply).intValue() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public String getPayload() {
        String s = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 4);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            if (apply == null) {
                s = "";
            } else {
                s = (String) apply;
            }
            return s;
        }
        return "";
    }

    @Override
    public int getRetryCount() {
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 3);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            return apply != null ? ((Integer) apply).intValue() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public List getWarnings() {
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 5);
        Function function = this.targetFunction;
        if (function != null) {
            // A null reply or a missing function both yield null, not an empty list.
            return (List) function.apply(callbackObject);
        }
        return null;
    }
}
