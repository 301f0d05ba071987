/*
 * Sends view visibility events through one handler: sendShow and sendHide carry a BridgeHandler at
 * key 0, sendText carries an action and result, and sendReset puts no payload. Each call builds a
 * new SparseArray, calls d.k with its own code, then hands the array to the handler and ignores
 * its result.
 */
package com.lorradex.sender;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.BridgeHandler;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;

@Metadata2(value = {0, 1, 2542, 45})
public class ViewSender {
	public final Function<SparseArray<Object>, Object> handler;
	public ViewSender(Function<SparseArray<Object>, Object> handler) {
		// A null handler is replaced with ValueSetBuilder.DEFAULT_HANDLER, so callers may pass
		// null.
		this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_HANDLER;
	}
	public void sendShow(final BridgeHandler bridge) {
		final SparseArray<Object> eventLoad = new SparseArray<>(3);
		eventLoad.put(0, bridge);
		d.k(132103, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}

	public void sendText(final int action, final String result) {
		final SparseArray<Object> eventText = new SparseArray<>(4);
		d.l(action, eventText, 0, 1, result);
		d.k(132101, eventText, -99999987, -99999985, Void.class);
		handler.apply(eventText);
	}
	public void sendHide(final BridgeHandler bridge) {
		final SparseArray<Object> eventEnd = new SparseArray<>(3);
		eventEnd.put(0, bridge);
		d.k(132102, eventEnd, -99999987, -99999985, Void.class);
		handler.apply(eventEnd);
	}

	public void sendReset() {
		final SparseArray<Object> eventReset = new SparseArray<>(2);
		// The array goes to d.k and the handler without any payload from this method.
		d.k(132104, eventReset, -99999987, -99999985, Void.class);
		handler.apply(eventReset);
	}
}
