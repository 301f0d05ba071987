/*
 * Packs each event's arguments into a SparseArray keyed by argument position and hands it to one
 * handler function. The two methods with explicit arguments also write a numeric call id under key
 * -99999987 and the Void return type under key -99999985. The other methods pass their id, the
 * array, those same two keys and Void.class to d.k before applying the handler. Every method
 * allocates a fresh array sized to its entries, applies the handler once and discards the
 * handler's result.
 */
package com.lorradex.ank;

import android.os.Bundle;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;

@Metadata2(value = {0, 1, 226, 17})
public class EventSender {

    // Receives every packed options array, so all sends from one instance reach the same function.
    public final Function<SparseArray<Object>, Object> handler;

    public EventSender(final Function<SparseArray<Object>, Object> handler) {
        super();
        // A null argument is replaced by ValueSetBuilder.DEFAULT_HANDLER, so callers may pass null
        // to get the shared default.
        this.handler = handler == null ? ValueSetBuilder.DEFAULT_HANDLER : handler;
    }

    public void sendStartWithBundle(final Bundle eventBundle) {
        // Capacity 2 fits just the two metadata entries, because these methods put no positional
        // arguments.
        final SparseArray<Object> options = new SparseArray<Object>(2);
        d.k(121102, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }

    public void sendTaggedEvent(final boolean eventFlag, final int eventCode, final String eventName, final int eventValue, final String eventTag) {
        final SparseArray<Object> options = new SparseArray<Object>(7);
        // Positions 0 to 4 follow the parameter order, so the receiver reads arguments by index;
        // capacity 7 is five arguments plus the two metadata keys.
        options.put(0, eventFlag);
        options.put(1, eventCode);
        options.put(2, eventName);
        options.put(3, eventValue);
        options.put(4, eventTag);
        // call id and return type
        options.put(-99999987, 121106);
        options.put(-99999985, Void.class);
        handler.apply(options);
    }

    public void sendStopWithBundle(final Bundle eventBundle) {
        final SparseArray<Object> options = new SparseArray<Object>(2);
        d.k(121103, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }

    public void sendStart() {
        final SparseArray<Object> options = new SparseArray<Object>(2);
        d.k(121105, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }

    public void sendStop() {
        final SparseArray<Object> options = new SparseArray<Object>(2);
        d.k(121108, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }

    public void sendInit() {
        final SparseArray<Object> options = new SparseArray<Object>(2);
        d.k(121104, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }

    public void sendInitWithBundle(final Bundle eventBundle) {
        final SparseArray<Object> options = new SparseArray<Object>(2);
        d.k(121101, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }

    public void sendFlaggedBundleEvent(final boolean eventFlag, final int eventCode, final Bundle eventBundle) {
        // Capacity 5 is three positional arguments plus the two metadata keys.
        final SparseArray<Object> options = new SparseArray<Object>(5);
        options.put(0, eventFlag);
        options.put(1, eventCode);
        options.put(2, eventBundle);
        // call id and return type
        options.put(-99999987, 121107);
        options.put(-99999985, Void.class);
        handler.apply(options);
    }

}
