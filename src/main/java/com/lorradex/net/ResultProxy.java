/*
 * Proxies an HttpResponse through SparseArray messages passed to a Function, with the code at key
 * 0. Built around a Function, each getter sends a one-key message with a code from 1 to 7 and
 * converts the reply. Built around an HttpResponse, apply answers those codes from the target. A
 * missing peer or a null reply becomes a default: false for isSuccess and isCached, 0 for getCode,
 * the empty string for getText and getUrl, and null for getBody and getException. The constructors
 * send code -6 so a peer proxy records this object in result.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2({0, 1, 1161, 45})
public class ResultProxy implements HttpResponse, Function {
    public Object result;
    public volatile HttpResponse target;
    public volatile Function function;

    // Answers codes 1 to 7 from target with boxed values, while -6 stores the sender in result and
    // other codes fall through to null. Target must be set for codes 1 to 7.
    @Override
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        int code = (Integer) sparseArray.get(0);
        if (code != -6) {
            switch (code) {
                case 1:
                    return this.target.isSuccess();
                case 2:
                    return this.target.getCode();
                case 3:
                    return this.target.getText();
                case 4:
                    return this.target.isCached();
                case 5:
                    return this.target.getBody();
                case 6:
                    return this.target.getUrl();
                case 7:
                    return this.target.getException();
                default:
                    break;
            }
        } else {
            this.result = sparseArray.get(1);
        }
        return null;
    }

    // Same rule as the other proxies: compare through function, then target, then identity.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Object other = this.function;
        if (other != null) {
            other = this.function;
        } else if (this.target != null) {
            other = this.target;
        } else {
            return this == obj;
        }
        return obj.equals(other);
    }

    @Override
    public int hashCode() {
        Object obj = this.function;
        return obj != null ? obj.hashCode() : this.target != null ? this.target.hashCode() : super.hashCode();
    }

    @Override
    public boolean isSuccess() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            // A null reply, as apply gives for an unknown code, counts as false.
            return value != null ? ((Boolean) value) : false;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCached() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 4);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            return value != null ? ((Boolean) value) : false;
        } else {
            return false;
        }
    }

    @Override
    public String getText() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            // A null text reply becomes the empty string, the same as the no-peer case.
            return value == null ? "" : (String) value;
        } else {
            return "";
        }
    }

    @Override
    public byte[] getBody() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 5);
        Function function = this.function;
        return function != null ? (byte[]) function.apply(sparseArray) : null;
    }

    @Override
    public String getUrl() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 6);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            return value == null ? "" : (String) value;
        } else {
            return "";
        }
    }

    @Override
    public int getCode() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            // Example: a peer answering case 2 with Integer 404 makes this return 404, while a
            // null reply or no peer returns 0.
            return value != null ? ((Integer) value) : 0;
        } else {
            return 0;
        }
    }

    @Override
    public Throwable getException() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 7);
        Function function = this.function;
        // The raw reply is cast to Throwable; with no peer the result is null.
        return function != null ? (Throwable) function.apply(sparseArray) : null;
    }

    // Peer-side constructor; the -6 message lets a peer proxy record this object in result.
    public ResultProxy(Function function) {
        this.function = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }

    // Sets the target that apply answers from; the handshake goes out only if the response is also
    // a Function.
    public ResultProxy(HttpResponse httpResponse) {
        this.target = httpResponse;
        if (httpResponse != null && (httpResponse instanceof Function)) {
            Function function = (Function) httpResponse;
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }
}
