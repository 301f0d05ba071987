/*
 * Passes StreamParser.parse calls across a Function boundary as SparseArray messages: code 1
 * carries the InputStream at key 1 and is answered with the target's parse result. Code -6 is the
 * constructor handshake that stores the sender in result. Built around a Function, the proxy
 * sends; built around a StreamParser, it answers through apply.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.io.InputStream;
import java.util.function.Function;

@Metadata2({0, 1, 1161, 32})
public class StreamReaderProxy implements StreamParser, Function {
    public Object result;
    public volatile StreamParser target;
    public volatile Function function;

    // Only code 1 reaches target, and its parsed value is returned unchanged; -6 records the
    // sender and any other code returns null.
    @Override
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        int code = (Integer) sparseArray.get(0);
        if (code != -6) {
            if (code != 1) {
                return null;
            }
            return this.target.parse((InputStream) sparseArray.get(1));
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

    // The stream is passed unwrapped at key 1, and the peer's reply is returned as is, or null
    // with no peer.
    @Override
    public Object parse(InputStream inputStream) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        sparseArray.put(1, inputStream);
        Function function = this.function;
        return function != null ? function.apply(sparseArray) : null;
    }

    public StreamReaderProxy(Function function) {
        this.function = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }

    // No handshake is sent unless the parser also implements Function.
    public StreamReaderProxy(StreamParser streamParser) {
        this.target = streamParser;
        if (streamParser != null && (streamParser instanceof Function)) {
            Function function = (Function) streamParser;
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }
}
