// Stand-in for the share SDK's shaded protobuf-lite map field (a map that a frozen message makes read-only).
package com.xingin.xhssharesdk.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class q<K, V> extends LinkedHashMap<K, V> {
    private static final q EMPTY = new q();

    static {
        EMPTY.a = false;
    }

    /** True while the map may be changed. */
    public boolean a = true;

    public q() {
    }

    public q(Map<K, V> from) {
        super(from);
    }

    /** The shared empty, read-only map. */
    public static <K, V> q<K, V> a() {
        return EMPTY;
    }

    private void checkMutable() {
        if (!a) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        super.putAll(map);
    }

    @Override
    public V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }
}
