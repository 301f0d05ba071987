package com.velvoto.crucio.live.rtc2

/**
 * Values grouped by key (a room id to the users or volumes of that room), safe to read and change
 * from the RTC callback threads.
 */
class KeyedStore<K, V> {
    private val map = LinkedHashMap<K, LinkedHashSet<V>>()

    @Synchronized
    fun put(key: K, value: V) {
        map.getOrPut(key) { LinkedHashSet() }.add(value)
    }

    @Synchronized
    fun remove(key: K, value: V) {
        val values = map[key] ?: return
        values.remove(value)
        if (values.isEmpty()) {
            map.remove(key)
        }
    }

    @Synchronized
    fun removeAll(key: K) {
        map.remove(key)
    }

    /** A copy of the key's values, empty for an unknown key. */
    @Synchronized
    fun getValues(key: K): Collection<V> = map[key]?.toList() ?: emptyList()
}
