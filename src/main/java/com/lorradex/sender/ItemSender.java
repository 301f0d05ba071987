/*
 * Sends item events through one handler: sendText carries a type and template, and sendBatch
 * carries a list of NumberBridge at key 0. Each call fills a new SparseArray, calls d.k with its
 * own code, then applies the handler and drops its result.
 */
package com.lorradex.sender;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.NumberBridge;
import com.lorradex.values.ValueSetBuilder;

import java.util.List;
import java.util.function.Function;

@Metadata2(value = {0, 1, 2542, 21})
public class ItemSender {
	public final Function<SparseArray<Object>, Object> handler;
	public ItemSender(Function<SparseArray<Object>, Object> handler) {
		// Passing null selects ValueSetBuilder.DEFAULT_HANDLER instead.
		this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_HANDLER;
	}
	public void sendText(final int type, final String template) {
		final SparseArray<Object> eventLoad = new SparseArray<>(4);
		// Here the caller's values reach the array through d.l rather than put.
		d.l(type, eventLoad, 0, 1, template);
		d.k(164101, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}
	public void sendBatch(final List<NumberBridge> bridgeBases) {
		final SparseArray<Object> eventLoad = new SparseArray<>(3);
		eventLoad.put(0, bridgeBases);
		d.k(164102, eventLoad, -99999987, -99999985, Void.class);
		handler.apply(eventLoad);
	}
}
