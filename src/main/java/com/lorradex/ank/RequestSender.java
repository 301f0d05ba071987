/*
 * Sends one request by putting an event code and a ResponseListener at positions 0 and 1 of a
 * SparseArray, passing the array to d.k with id 122101 and the two metadata keys, then applying
 * the handler to it.
 */
package com.lorradex.ank;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import app.media2.ResponseListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;

@Metadata2(value = {0, 1, 226, 32})
public class RequestSender {
    public final Function<SparseArray<Object>, Object> handler;

    public RequestSender(final Function<SparseArray<Object>, Object> handler) {
        super();
        // A null handler falls back to ValueSetBuilder.defaultHandler.
        this.handler = handler == null ? ValueSetBuilder.defaultHandler : handler;
    }

    public void sendRequest(final int eventCode, final ResponseListener feedback) {
        // Capacity 4 is the two arguments plus the two metadata keys.
        final SparseArray<Object> options = new SparseArray<Object>(4);
        options.put(0, eventCode);
        options.put(1, feedback);
        d.k(122101, options, -99999987, -99999985, Void.class);
        handler.apply(options);
    }
}
