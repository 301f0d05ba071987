/*
 * Builds a key-value store from chained settings and picks how to create it. Mode 2 asks
 * PreferenceLoader first; every other mode goes straight to the fallback. The fallback uses
 * FallbackStoreFactory for encrypted stores and otherwise the service registered as
 * kv_store_factory. Setting a context also records its application context in AppContextHolder.
 */
package com.lorradex.kvstore2;

import android.content.Context;

import com.lorradex.factory.KeyValueStoreFactory;
import com.lorradex.fallback.FallbackStoreFactory;
import com.lorradex.meta.Metadata2;
import com.lorradex.prefs.PreferenceLoader;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.storage.KeyValueStore;

@Metadata2({0, 1, 523, 45})
public class KvStore {

	@Metadata2({0, 1, 523, 320})
	public static class Builder {

		public volatile String name;
		public volatile Context context;
		public volatile boolean encrypted;
		public volatile int mode; // Primary or Fallback
		public volatile boolean ready; // 是否已成功创建 Primary KeyValueStore
		public volatile int type;

		private KeyValueStore readPrimary () {
			KeyValueStore kvStore = PreferenceLoader.load(context, name, encrypted, type);
			// ready is set before the null check and cleared when loading returned null, so
			// isReady reports whether the primary path produced the store.
			ready = true;
			if (kvStore == null) {
				ready = false;
				return readFallback();
			}
			return kvStore;
		}

		private KeyValueStore readFallback () {
			if (encrypted) {
				return FallbackStoreFactory.create(name);
			}
			final KeyValueStoreFactory factory = (KeyValueStoreFactory) AutoServiceManager.getService("kv_store_factory");
			// With no registered factory the build returns null, so callers must handle a missing
			// store.
			if (factory == null) {
				return null;
			}
			return factory.create(name);
		}

		// 模式 2 先尝试 Primary，创建失败时回退到 Fallback
		public KeyValueStore build () {
			if (mode != 2) {
				return readFallback();
			}
			return readPrimary();
		}

		public Builder setContext (Context context) {
			if (context == null) {
				return this;
			}
			this.context = context.getApplicationContext();
			AppContextHolder.init(this.context);
			return this;
		}

		public Builder setType (int type) {
			this.type = type;
			return this;
		}

		public Builder setName (String name) {
			this.name = name;
			return this;
		}

		public Builder setMode (int mode) {
			this.mode = mode;
			return this;
		}

		public Builder setEncrypted (boolean encrypted) {
			this.encrypted = encrypted;
			return this;
		}

		public boolean isReady () {
			return ready;
		}
	}
}
