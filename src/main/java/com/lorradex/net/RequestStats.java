package com.lorradex.net;

/**
 * Per-request timing and size figures; units are not fixed by this interface.
 */
public interface RequestStats {
    long getBytesRead();

    long getConnectTime();

    long getDnsTime();

    long getDownloadTime();

    long getRequestTime();

    long getResponseTime();

    long getTotalTime();

    long getUploadTime();

    long getWaitTime();
}
