/*
 * Bridges MetricSource calls over a Function boundary, sending a SparseArray whose key 0 holds the
 * call code. Code 1 asks for the maximum and code 2 for the average, each carried back as a boxed
 * Double. A proxy built from a handler turns getter calls into such requests; a proxy around a
 * local MetricSource answers them in apply. Both constructors send code -6 with the proxy under
 * key 1 so the other side can record it as its peer.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 947, 20})
public class NumericProxy implements MetricSource, Function {
    public Object peer;
    public volatile MetricSource wrapped;
    // When null, getMaximum and getAverage return 0.0 without calling out.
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
            // Boxed so the double fits apply's Object return; the calling getter unboxes it.
            return Double.valueOf(this.wrapped.getMaximum());
        } else {
            // Codes other than -6, 1 and 2 return null, which the getters read as 0.0.
            if (intValue != 2) {
                return null;
            }
            return Double.valueOf(this.wrapped.getAverage());
        }
    }

    public NumericProxy(MetricSource metricSource) {
        this.wrapped = metricSource;
        // Only a MetricSource that also implements Function can take part in the peer handshake.
        if (metricSource != null && (metricSource instanceof Function)) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            ((Function) metricSource).apply(sparseArray);
        }
    }

    public NumericProxy(Function function) {
        this.handler = function;
        if (function != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, -6);
            sparseArray.put(1, this);
            function.apply(sparseArray);
        }
    }

    @Override
    // com.lorradex.bridge.MetricSource
    public double getAverage() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        Function function = this.handler;
        if (function != null) {
            // A null reply falls through to 0.0, so a missing average and a real zero look alike.
            Double d = (Double) function.apply(sparseArray);
            if (d != null) {
                return d.doubleValue();
            }
        }
        return 0.0d;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality is decided by the handler first, then by wrapped; hashCode follows the same
        // order.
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
        MetricSource metricSource = this.wrapped;
        if (metricSource != null) {
            return metricSource.hashCode();
        }
        return super.hashCode();
    }

    @Override
    // com.lorradex.bridge.MetricSource
    public double getMaximum() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        Function function = this.handler;
        if (function != null) {
            Double d = (Double) function.apply(sparseArray);
            if (d != null) {
                return d.doubleValue();
            }
        }
        return 0.0d;
    }
}
