/*
 * Sends view action events through one handler: start, end and click carry a single bridge at key
 * 0, and pair carries two bridges. Each method builds a new SparseArray, fills the payload, and
 * calls d.k with a method-specific code. It then passes the array to handler.apply and ignores the
 * return value.
 */
package com.lorradex.sender;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.BaseBridge;
import com.lorradex.bridge5.ViewBridge;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;

@Metadata2(value = {0, 1, 2542, 17})
public class ActionSender {
	public final Function<SparseArray<Object>, Object> handler;
	public ActionSender(Function<SparseArray<Object>, Object> handler) {
		// A null handler is replaced with ValueSetBuilder.DEFAULT_HANDLER, so callers may pass
		// null.
		this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_HANDLER;
	}
	public void sendStart(final ViewBridge viewBridge) {
		final SparseArray<Object> eventStart = new SparseArray<>(3);
		eventStart.put(0, viewBridge);
		d.k(114104, eventStart, -99999987, -99999985, Void.class);
		handler.apply(eventStart);
	}
	// This is the only two-payload event here: the start bridge goes at key 0 and the end bridge
	// at key 1.
	public void sendPair(final ViewBridge startBridge, final BaseBridge endBridge) {
		final SparseArray<Object> eventPair = new SparseArray<>(4);
		eventPair.put(0, startBridge);
		eventPair.put(1, endBridge);
		d.k(114105, eventPair, -99999987, -99999985, Void.class);
		handler.apply(eventPair);
	}
	public void sendEnd(final BaseBridge viewBridge) {
		final SparseArray<Object> eventEnd = new SparseArray<>(3);
		eventEnd.put(0, viewBridge);
		d.k(114103, eventEnd, -99999987, -99999985, Void.class);
		handler.apply(eventEnd);
	}
	public void sendClick(final ViewBridge viewBridge) {
		final SparseArray<Object> eventEnd = new SparseArray<>(3);
		eventEnd.put(0, viewBridge);
		d.k(114102, eventEnd, -99999987, -99999985, Void.class);
		handler.apply(eventEnd);
	}
}
