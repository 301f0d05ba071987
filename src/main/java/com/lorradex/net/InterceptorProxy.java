/*
 * Carries RequestInterceptor calls as SparseArray messages handed to a Function, with the code at
 * key 0 and the argument at key 1, in the same scheme as HttpRequestProxy. Code 1 transforms an
 * HttpRequest, code 2 transforms an AppInfo, and -6 is the constructor handshake that stores the
 * sender in result. Outgoing values are wrapped, HttpRequest in HttpRequestProxy and AppInfo in
 * InfoProxy. On arrival they are rebuilt from their Function form.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2({0, 1, 1161, 57})
public class InterceptorProxy implements RequestInterceptor, Function {
    public Object result;
    public volatile RequestInterceptor target;
    public volatile Function function;

    // Codes 1 and 2 rebuild the argument from its Function form, call the matching target overload
    // and wrap the result for the return trip; null arguments and results pass as null, and other
    // codes return null. These calls need target, so only an instance built from a
    // RequestInterceptor can answer them.
    @Override
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        int code = (Integer) sparseArray.get(0);
        if (code != -6) {
            if (code == 1) {
                Object request = sparseArray.get(1);
                if (request != null) {
                    request = new HttpRequestProxy((Function) request);
                }
                HttpRequest transformed = this.target.transform((HttpRequest) request);
                return transformed != null ? new HttpRequestProxy(transformed) : null;
            } else if (code == 2) {
                Object info = sparseArray.get(1);
                if (info != null) {
                    info = new InfoProxy((Function) info);
                }
                AppInfo transformedInfo = this.target.transform((AppInfo) info);
                return transformedInfo != null ? new InfoProxy(transformedInfo) : null;
            } else {
                return null;
            }
        }
        this.result = sparseArray.get(1);
        return null;
    }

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

    // Sends code 1; the peer's reply, an HttpRequestProxy from its apply, is rebuilt here through
    // the Function constructor. With no peer the result is null.
    @Override
    public HttpRequest transform(HttpRequest httpRequest) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        sparseArray.put(1, httpRequest != null ? new HttpRequestProxy(httpRequest) : null);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            return value != null ? new HttpRequestProxy((Function) value) : null;
        }
        return null;
    }

    public InterceptorProxy(Function function) {
        this.function = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }

    // Same round trip as the HttpRequest overload, using code 2 and InfoProxy wrappers.
    @Override
    public AppInfo transform(AppInfo appInfo) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        sparseArray.put(1, appInfo != null ? new InfoProxy(appInfo) : null);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            return value != null ? new InfoProxy((Function) value) : null;
        }
        return null;
    }

    // Sets target for apply, and sends the -6 handshake only when the interceptor is also a
    // Function.
    public InterceptorProxy(RequestInterceptor requestInterceptor) {
        this.target = requestInterceptor;
        if (requestInterceptor != null && (requestInterceptor instanceof Function)) {
            Function function = (Function) requestInterceptor;
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }
}
