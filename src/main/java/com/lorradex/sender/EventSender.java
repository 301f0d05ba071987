/*
 * Sends load events through one handler: sendLoad carries a type and template, and sendBatch
 * carries a list of MediaBridge at key 0. Each call builds a new SparseArray, calls d.k with its
 * own code, and then applies the handler, ignoring its result.
 */
package com.lorradex.sender;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.MediaBridge;
import com.lorradex.values.ValueSetBuilder;

import java.util.List;
import java.util.function.Function;

/**
 * 事件发送器
 */
@Metadata2(value = {0, 1, 2542, 32})
public class EventSender {
	public final Function<SparseArray<Object>, Object> handler;
	public EventSender(Function<SparseArray<Object>, Object> handler) {
		// A null handler is replaced with ValueSetBuilder.DEFAULT_HANDLER.
		this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_HANDLER;
	}
	public void sendLoad(final int type, final String template) {
		final SparseArray<Object> eventLoad = new SparseArray<>(4);
		// The type and template are not put directly; they go to d.l together with the array.
		d.l(type, eventLoad, 0, 1, template);
		d.k(172101, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}
	public void sendBatch(final List<MediaBridge> bridgeBases) {
		final SparseArray<Object> eventLoad = new SparseArray<>(3);
		eventLoad.put(0, bridgeBases);
		d.k(172102, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}
}
