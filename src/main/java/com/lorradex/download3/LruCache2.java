/*
 * Bounded map that drops its eldest entry once an insert pushes the size past maxEntries. The two
 * shorter constructors turn access order on, so the eldest entry is the one least recently read or
 * written; the default constructor starts at capacity 4 with a limit of 4.
 */
package com.lorradex.download3;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 997, 63})
public class LruCache2<K, T> extends LinkedHashMap<K, T> {
    private int maxEntries;


    public LruCache2() {
        this(4 , 4);
    }

    public LruCache2(int initialCapacity, int maxEntries) {
        this(initialCapacity, maxEntries,true);
    }

    public LruCache2(int initialCapacity, int maxEntries, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        setMaxEntries(maxEntries);
    }

    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }



    // LinkedHashMap calls this after each insertion, and returning true removes one eldest entry.
    // Lowering maxEntries therefore trims the map only on later puts.
    @Override
    public boolean removeEldestEntry(Map.Entry<K, T> eldest) {
        return size() > maxEntries;
    }


}
