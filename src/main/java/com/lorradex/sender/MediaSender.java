/*
 * Sends media-control events through one handler: sendStart and sendEnd carry a MediaControlBridge
 * at key 0, sendText carries a type and template, and sendReset puts no payload. Each call builds
 * a new SparseArray, calls d.k with its own code, then passes the array to the handler and ignores
 * its result.
 */
package com.lorradex.sender;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.MediaControlBridge;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;

@Metadata2(value = {0, 1, 2542, 3})
public class MediaSender {
	public final Function<SparseArray<Object>, Object> handler;
	public MediaSender(Function<SparseArray<Object>, Object> handler) {
		// A null handler is replaced with ValueSetBuilder.DEFAULT_HANDLER, so callers may pass
		// null.
		this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_HANDLER;
	}
	public void sendStart(final MediaControlBridge bridge) {
		final SparseArray<Object> eventLoad = new SparseArray<>(3);
		eventLoad.put(0, bridge);
		d.k(124103, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}

	public void sendText(final int type, final String template) {
		final SparseArray<Object> eventLoad = new SparseArray<>(4);
		d.l(type, eventLoad, 0, 1, template);
		d.k(124101, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}

	public void sendEnd(final MediaControlBridge bridge) {
		final SparseArray<Object> eventLoad = new SparseArray<>(3);
		eventLoad.put(0, bridge);
		d.k(124102, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}

	public void sendReset() {
		final SparseArray<Object> eventReset = new SparseArray<>(3);
		// Nothing is put into this array before d.k and the handler receive it.
		d.k(124104, eventReset, -99999987, -99999985, Void.class);
		handler.apply(eventReset);
	}
}
