package com.lorradex.image;

import java.io.File;

/**
 * Network settings read by the image loading layer.
 */
public interface NetworkConfig {
    int getRetryCount();

    long getTimeoutMillis();

    boolean isCacheEnabled();

    boolean isDebug();

    File getCacheDir();

    boolean isMobileAllowed();

    int getMaxConnections();

    boolean isRetryEnabled();
}
