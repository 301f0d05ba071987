/*
 * Carries the three Metrics counters across a Function boundary as SparseArray messages with an
 * opcode at key 0. When built on a listener, each getter sends opcode 1, 2 or 3 and unboxes the
 * Long reply. When built on a real Metrics, apply answers those opcodes from the delegate. Both
 * constructors announce this wrapper with an opcode -6 message, which the peer's apply keeps in
 * result.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(data = {0, 1, 1948, 90})
public class LongSource implements Metrics, Function {
    // Source of the real counts for apply; it is null on the listener side, where the count
    // opcodes would throw.
    public volatile Metrics delegate;
    public volatile Function listener;
    public Object result;

    // A Metrics that also implements Function receives a -6 message with this wrapper; any other
    // Metrics gets no message.
    public LongSource(Metrics metrics) {
        this.delegate = metrics;
        if (metrics == null || !(metrics instanceof Function)) {
            return;
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, -6);
        sparseArray.put(1, this);
        ((Function) metrics).apply(sparseArray);
    }

    public LongSource(Function function) {
        this.listener = function;
        if (function == null) {
            return;
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, -6);
        sparseArray.put(1, this);
        function.apply(sparseArray);
    }

    @Override // com.lorradex.image.Metrics
    public long getBytesTotal() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        Function function = this.listener;
        if (function != null) {
            Object objApply = function.apply(sparseArray);
            // A null reply or a missing listener yields 0, so zero cannot be told apart from an
            // unavailable count. A reply that is not a Long throws ClassCastException.
            if (objApply != null) {
                return (Long) objApply;
            }
        }
        return 0L;
    }

    @Override // com.lorradex.image.Metrics
    public long getBytesUsed() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        Function function = this.listener;
        if (function != null) {
            Object objApply = function.apply(sparseArray);
            if (objApply != null) {
                return (Long) objApply;
            }
        }
        return 0L;
    }

    @Override // com.lorradex.image.Metrics
    public long getHitCount() {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        Function function = this.listener;
        if (function != null) {
            Object objApply = function.apply(sparseArray);
            if (objApply != null) {
                return (Long) objApply;
            }
        }
        return 0L;
    }

    @Override // java.util.function.Function
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        Object obj2 = null;
        int intValue = ((Integer) sparseArray.get(0)).intValue();
        if (intValue == -6) {
            this.result = sparseArray.get(1);
            return null;
        }
        if (intValue == 1) {
            obj2 = Long.valueOf(this.delegate.getBytesTotal());
            return obj2;
        }
        if (intValue == 2) {
            obj2 = Long.valueOf(this.delegate.getBytesUsed());
            return obj2;
        }
        if (intValue == 3) {
            obj2 = Long.valueOf(this.delegate.getHitCount());
        }
        return obj2;
    }

    // Compares with obj.equals on the listener, else the delegate, else by identity; hashCode
    // below picks the same target so the two stay consistent.
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        Object objection;
        if (obj == null) {
            return false;
        }
        if (this.listener != null) {
            objection = this.listener;
        } else {
            Metrics metrics = this.delegate;
            if (metrics != null) {
                objection = metrics;
            } else {
                return this == obj;
            }
        }
        return obj.equals(objection);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object objHashCode;
        if (this.listener != null) {
            objHashCode = this.listener;
        } else {
            Metrics metrics = this.delegate;
            if (metrics != null) {
                objHashCode = metrics;
            } else {
                return super.hashCode();
            }
        }
        return objHashCode.hashCode();
    }
}
