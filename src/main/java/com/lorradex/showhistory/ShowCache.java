/*
 * Keeps ShowInfo records in memory keyed by entity id, each stamped with its store time and
 * treated as gone five minutes later. Callers store with put and read with getCached, which leaves
 * a live entry in place, or take, which always removes it; both discard expired entries they
 * reach. put also starts a full sweep at most once every 30 seconds, and the map caps itself at
 * 256 keys by dropping the earliest inserted one. ShowInfo normalizes its text fields when built,
 * using removeUnderscores.
 */
package com.lorradex.showhistory;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@Metadata2(value = {0, 1, 255, 17})
public final class ShowCache {
    // 300000 ms gives each entry five minutes of validity; the sweep interval below, 30000 ms, is
    // thirty seconds.
    private static final long CACHE_TTL_MILLIS = 300000;
    private static final int MAX_CACHE_SIZE = 256;
    private static final long CLEANUP_INTERVAL_MILLIS = 30000;
    // Insertion-ordered (access order false), so once a put brings the size to 257 the earliest
    // inserted key is dropped whatever its age, and re-putting an existing key keeps its old
    // position. The synchronized wrapper guards single calls only, which is why evictExpired locks
    // the map itself while iterating.
    public static final Map<String, TimedEntry<ShowInfo>> cache = Collections.synchronizedMap(new LinkedHashMap<String, TimedEntry<ShowInfo>>(16, 0.75f, false) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, TimedEntry<ShowInfo>> eldest) {
            return size() > MAX_CACHE_SIZE;
        }
    });

    // Pairs a value with the now() time it was stored; the timestamp is never refreshed on read,
    // so expiry counts from the last put of that key.
    @Metadata2(value = {0, 1, 255, 312})
    private static final class TimedEntry<T> {
        final T value;
        final long timestamp;

        TimedEntry(T value, long timestamp) {
            this.value = value;
            this.timestamp = timestamp;
        }
    }

    // Starts at 0, so the first put always runs a sweep.
    public static volatile long lastCleanupTime = 0;

    public static ShowInfo getCached(String entityId) {
        if (entityId == null) {
            return null;
        }
        TimedEntry<ShowInfo> entry = cache.get(entityId);
        if (entry == null) {
            return null;
        }
        // An expired entry is removed as soon as a read finds it, so it is not returned again and
        // does not wait for the next sweep.
        if (isExpired(entry.timestamp, CACHE_TTL_MILLIS)) {
            cache.remove(entityId);
            return null;
        }
        return entry.value;
    }

    /*
    * 过期
    * */
    private static <T> void evictExpired(Map<String, TimedEntry<T>> map, long ttl, long currentTime) {
        // A non-positive ttl means nothing expires, the same rule isExpired applies.
        if (ttl <= 0L) {
            return;
        }
        synchronized (map) {
            Iterator<Map.Entry<String, TimedEntry<T>>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                TimedEntry<T> entry = iterator.next().getValue();
                // Null values are dropped too; the >= test makes an entry exactly ttl old count as
                // expired, e.g. stored at 1000 with ttl 300000 it goes at 301000.
                if (entry == null || currentTime - entry.timestamp >= ttl) {
                    iterator.remove();
                }
            }
        }
    }

    public static String removeUnderscores(String text) {
        if (TextUtils.isEmpty(text)) {
            return " ";
        }
        // Every underscore is stripped: "a_b_c" becomes "abc", while "___" leaves nothing and,
        // like null or empty input, yields a single space. The buffer needs only length-1 chars
        // because at least one underscore is known to be dropped.
        int firstUnderscore = text.indexOf('_');
        if (firstUnderscore < 0) {
            return text;
        }
        int length = text.length();
        char[] newChars = new char[length - 1];
        int writeIndex = 0;
        if (firstUnderscore > 0) {
            text.getChars(0, firstUnderscore, newChars, 0);
            writeIndex = firstUnderscore;
        }
        for (int i = firstUnderscore + 1; i < length; i++) {
            char c = text.charAt(i);
            if (c != '_') {
                newChars[writeIndex++] = c;
            }
        }
        if (writeIndex == 0) {
            return " ";
        }
        return new String(newChars, 0, writeIndex);
    }

    private static void cleanupIfDue() {
        long currentTime = now();
        if (currentTime - lastCleanupTime < CLEANUP_INTERVAL_MILLIS) {
            return;
        }
        lastCleanupTime = currentTime;
        evictExpired(cache, CACHE_TTL_MILLIS, currentTime);
    }

    public static ShowInfo take(String entityId) {
        if (entityId == null) {
            return null;
        }
        // The entry is removed before the expiry check, so an expired take still clears the slot
        // but returns null.
        TimedEntry<ShowInfo> entry = cache.remove(entityId);
        if (entry == null) {
            return null;
        }
        if (isExpired(entry.timestamp, CACHE_TTL_MILLIS)) {
            return null;
        }
        return entry.value;
    }

    @Metadata2(value = {0, 1, 255, 142})
    public static final class ShowInfo {
        public final String loadComponentId;
        public final String showId;
        public final String pageName;
        public final Boolean enabled;
        public final String tName;
        public final int showCount;

        // Id and page fields go through removeUnderscores and an empty tName becomes a space, so
        // none of the String fields ends up null or empty; enabled may still be null.
        public ShowInfo(String loadComponentId, String showId, String pageName, Boolean enabled, String tName, int showCount) {
            this.loadComponentId = removeUnderscores(loadComponentId);
            this.showId = removeUnderscores(showId);
            this.pageName = removeUnderscores(pageName);
            this.enabled = enabled;
            this.tName = TextUtils.isEmpty(tName) ? " " : tName;
            this.showCount = showCount;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static boolean isExpired(long timestamp, long ttl) {
        if (ttl <= 0L) {
            return false;
        }
        return now() - timestamp >= ttl;
    }

    public static void put(String entityId, ShowInfo info) {
        if (entityId == null || info == null) {
            return;
        }
        // The timestamp is taken here; the sweep that follows runs only when 30 seconds have
        // passed since the previous one.
        cache.put(entityId, new TimedEntry<>(info, now()));
        cleanupIfDue();
    }
}
