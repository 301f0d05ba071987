package com.lorradex.lru;

/**
 * Optional listener a CacheWrapper can carry alongside its delegate cache; no cache operation
 * calls back into it yet, so it declares no members.
 */
public interface CacheCallback {
}
