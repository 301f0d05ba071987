/*
 * Declares a keyed cache store: size, free-space and lifetime limits, clearing, copying to files,
 * and opening entries or streams with URL fallbacks.
 */
package com.lorradex.image;

import java.io.InputStream;

public interface CacheStore {
    void setMaxSize(double maxSize);

    boolean copyToFile(String fromPath, String toPath, String url);

    ImageRequestBuilder2 openEntry(String key);

    InputStream openStream(String key, String fallbackUrl);

    InputStream openStreamWithSuffix(String key, String preferredUrl, String fallbackUrl);

    void clear();

    void setTtl(double ttl);

    void setMinFreeSpace(double minSize);
}
