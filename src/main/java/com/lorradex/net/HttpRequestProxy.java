/*
 * Bridges an HttpRequest across a boundary where calls travel as SparseArray messages through a
 * java.util.function.Function, with an Integer operation code at key 0 and arguments at keys 1 to
 * 3. Built from a Function, the proxy turns each interface call into such a message and sends it
 * to that peer. Built from an HttpRequest, its apply method decodes incoming messages and invokes
 * the matching method on the wrapped target. Either constructor can announce the proxy with code
 * -6 so a peer of this kind keeps a reference in its result field. Parsers, callbacks and
 * responses crossing the boundary are wrapped in StreamReaderProxy, LoggerProxy or InfoProxy in
 * each direction.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

@Metadata2({0, 1, 1161, 61})
public class HttpRequestProxy implements HttpRequest, Function {
    // Set by apply on a -6 message to the object a peer constructor sent at key 1.
    public Object result;
    // The local HttpRequest that apply forwards decoded calls to; only the HttpRequest constructor
    // sets it, and codes 1 to 21 need it non-null.
    public volatile HttpRequest target;
    // The peer every interface method sends to; only the Function constructor sets it, and while
    // it is null builder methods return null and getters return null or false.
    public volatile Function function;

    // Forwarded as code 6, which the receiving apply decodes from keys 1 and 2 into
    // target.replace; the peer's reply is ignored and this proxy is returned, or null when there
    // is no peer.
    @Override
    public HttpRequest replace(String url, String method) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(6, sparseArray, 0, 1, url);
        sparseArray.put(2, method);
        // Reading the volatile field once means the null check and the call use the same peer even
        // if another thread reassigns it.
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    // Receiving side of the protocol: key 0 must hold an Integer, since unboxing a missing code
    // throws. Code -6 only records the sender, codes 1 to 21 call the matching target method, and
    // any other code returns null. Example: {0:3, 1:"Accept", 2:"text/plain"} reaches case 3 and
    // becomes target.setHeader("Accept", "text/plain").
    @Override
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        int code = (Integer) sparseArray.get(0);
        if (code == -6) {
            this.result = sparseArray.get(1);
            return null;
        }
        Object first;
        Object second;
        // Builder results are returned unwrapped; the sending methods in this class discard them
        // and return themselves.
        switch (code) {
            case 1:
                first = sparseArray.get(1);
                return this.target.setPriority(((Integer) first).intValue());
            case 2:
                first = sparseArray.get(1);
                return this.target.setUrl((String) first);
            case 3:
                first = sparseArray.get(1);
                second = sparseArray.get(2);
                return this.target.setHeader((String) first, (String) second);
            case 4:
                first = sparseArray.get(1);
                return this.target.remove((String) first);
            case 5:
                first = sparseArray.get(1);
                return this .target.setBody((byte[]) first);
            case 6:
                first = sparseArray.get(1);
                second = sparseArray.get(2);
                return this .target.replace((String) first, (String) second);
            case 7:
                first = sparseArray.get(1);
                second = sparseArray.get(2);
                return this .target.putQuery((String) first, (String) second);
            case 8:
                first = sparseArray.get(1);
                second = sparseArray.get(2);
                return this .target.setPart((String) first, (String) second, (byte[]) sparseArray.get(3));
            case 9:
                first = sparseArray.get(1);
                second = sparseArray.get(2);
                return this .target.setFile((String) first, (byte[]) second);
            case 10:
                second = sparseArray.get(1);
                if (second != null) {
                    // The parser arrives as a Function and is wrapped, so target receives a
                    // StreamParser whose parse calls go back to the sender as code 1 messages;
                    // null stays null.
                    second = new StreamReaderProxy((Function) second);
                }
                return this .target.setParser((StreamParser) second);
            case 11:
                AppInfo response = this .target.getResponse();
                // The target's AppInfo is wrapped in InfoProxy before crossing back, and
                // getResponse on the sending side wraps that reply again through its Function
                // form.
                return response != null ? new InfoProxy(response) : null;
            case 12:
                second = sparseArray.get(1);
                if (second != null) {
                    // The callback is rebuilt as a LoggerProxy from its Function form; setCallback
                    // is void, so the reply is null.
                    second = new LoggerProxy((Function) second);
                }
                this.target.setCallback((Logger2) second);
                return null;
            case 13:
                this.target.flush();
                return null;
            case 14:
                return this .target.getBody();
            case 15:
                return this .target.setParams((Map) sparseArray.get(1));
            case 16:
                return this .target.getHeaders();
            case 17:
                return this .target.setJson((JSONObject) sparseArray.get(1));
            case 18:
                first = sparseArray.get(1);
                return this .target.addHeader((String) first, (String) sparseArray.get(2));
            case 19:
                return this .target.clearCache();
            case 20:
                return this .target.setTag((String) sparseArray.get(1));
            case 21:
                first = sparseArray.get(1);
                second = sparseArray.get(2);
                if (second != null) {
                    second = new LoggerProxy((Function) second);
                }
                // The boolean is boxed for the trip back, and listen on the sender maps a null
                // reply to false.
                return Boolean.valueOf(this .target.listen((String) first, (Logger2) second));
            default:
                return null;
        }
    }

    @Override
    public boolean listen(String url, Logger2 callback) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(21, sparseArray, 0, 1, url);
        // The callback is wrapped before sending so the peer can rebuild it as case 21 does; a
        // null callback is sent as null.
        sparseArray.put(2, callback != null ? new LoggerProxy(callback) : null);
        Function function = this.function;
        if (function != null) {
            Object value = function.apply(sparseArray);
            return value != null ? ((Boolean) value) : false;
        } else {
            return false;
        }
    }

    @Override
    public Map getHeaders() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 16);
        Function function = this.function;
        return function != null ? (Map) function.apply(sparseArray) : null;
    }

    @Override
    public byte[] getBody() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 14);
        Function function = this.function;
        return function != null ? (byte[]) function.apply(sparseArray) : null;
    }

    // Sending-side constructor: the peer is told of this proxy with code -6 so a peer proxy can
    // store it in result. A null function skips the handshake and leaves the interface methods
    // returning null or false.
    public HttpRequestProxy(Function function) {
        this.function = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }

    @Override
    public HttpRequest addHeader(String url, String method) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(18, sparseArray, 0, 1, url);
        sparseArray.put(2, method);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest putQuery(String url, String method) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(7, sparseArray, 0, 1, url);
        sparseArray.put(2, method);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setTag(String url) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(20, sparseArray, 0, 1, url);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest remove(String url) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(4, sparseArray, 0, 1, url);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public void flush() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 13);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
        }
    }

    @Override
    public HttpRequest setParser(StreamParser parser) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 10);
        // The local parser is wrapped so case 10 on the peer can treat it as a Function; the
        // peer's parse requests then reach this parser through the wrapper's apply with code 1.
        sparseArray.put(1, parser != null ? new StreamReaderProxy(parser) : null);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setUrl(String url) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(2, sparseArray, 0, 1, url);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setHeader(String key, String value) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(3, sparseArray, 0, 1, key);
        sparseArray.put(2, value);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setPart(String name, String filename, byte[] body) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(8, sparseArray, 0, 1, name);
        sparseArray.put(2, filename);
        sparseArray.put(3, body);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setFile(String key, byte[] data) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(9, sparseArray, 0, 1, key);
        sparseArray.put(2, data);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setParams(Map params) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 15);
        sparseArray.put(1, params);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setJson(JSONObject json) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 17);
        sparseArray.put(1, json);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public HttpRequest setBody(byte[] body) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 5);
        sparseArray.put(1, body);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override
    public AppInfo getResponse() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 11);
        Function function = this.function;
        if (function != null) {
            Object apply = function.apply(sparseArray);
            // The reply is expected in Function form, as case 11 returns an InfoProxy, and is
            // wrapped in InfoProxy on this side.
            return apply != null ? new InfoProxy((Function) apply) : null;
        } else {
            return null;
        }
    }

    @Override
    public void setCallback(Logger2 callback) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 12);
        sparseArray.put(1, callback != null ? new LoggerProxy(callback) : null);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
        }
    }

    @Override
    public HttpRequest setPriority(int priority) {
        SparseArray sparseArray = new SparseArray();
        // Case 1 on the receiving side unboxes an Integer at key 1 as the priority.
        AppUtils2.putTwo(1, sparseArray, 0, priority, 1);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    // Equality follows what the proxy wraps: function first, then target, then identity. The check
    // runs as obj.equals(wrapped), so for proxies a and b around one function f, a.equals(b) asks
    // b.equals(f), which asks f.equals(f) and yields true.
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

    // Uses the same precedence as equals, so proxies that compare equal hash alike.
    @Override
    public int hashCode() {
        Object obj = this.function;
        return obj != null ? obj.hashCode() : this.target != null ? this.target.hashCode() : super.hashCode();
    }

    @Override
    public HttpRequest clearCache() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 19);
        Function function = this.function;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    // Receiving-side constructor: apply forwards decoded calls to httpRequest. The -6 handshake is
    // sent only when httpRequest is itself a Function, such as another proxy. Function stays null
    // here, so this proxy's own interface methods do not reach httpRequest; it is driven through
    // apply.
    public HttpRequestProxy(HttpRequest httpRequest) {
        this.target = httpRequest;
        if (httpRequest != null && (httpRequest instanceof Function)) {
            Function function = (Function) httpRequest;
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }
}
