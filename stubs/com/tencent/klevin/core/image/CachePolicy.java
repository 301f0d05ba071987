// Stand-in for the Tencent Klevin ad SDK (not served by any registry): how a loaded image may be cached.
package com.tencent.klevin.core.image;

public enum CachePolicy {
    NO_CACHE,
    NO_STORE
}
