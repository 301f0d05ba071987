package app.media2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Entries default to an empty header map but a null header list, so readers of allResponseHeaders
 * must handle null.
 */
public interface Cache {

    /**
     * Metadata for cache entries.
     */
    static final class CacheEntry {
        /**
         * The data returned from cache.
         */
        public byte[] data;

        /**
         * ETag for cache coherence.
         */
        public String etag;

        /**
         * Date of this response as reported by the server.
         */
        public long serverDate;

        /**
         * The last modified date for the requested object.
         */
        public long lastModified;

        /**
         * TTL for this record.
         */
        public long ttl;

        /**
         * Soft TTL for this record.
         */
        public long softTtl;

        /**
         * Response headers.
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * All response headers.
         */
        public List<Header> allResponseHeaders;

        /**
         * True if the entry is expired.
         */
        public boolean isExpired(long now) {
            // Only the hard ttl is checked; softTtl plays no part. An entry whose ttl equals now
            // is not yet expired.
            return this.ttl < now;
        }
    }

    /**
     * Retrieves an entry from the cache.
     *
     * @param fileUrl Cache key
     * @return The cached entry.
     */
    CacheEntry get(String fileUrl);

    /**
     * Stores an entry in the cache.
     *
     * @param fileUrl   Cache key
     * @param cacheData Data to store and its metadata.
     */
    void put(String fileUrl, CacheEntry cacheData);

    /**
     * Remove an entry from the cache.
     *
     * @param fileUrl Cache key
     */
    void remove(String fileUrl);

    /**
     * Empties the cache.
     */
    void clear();
}
