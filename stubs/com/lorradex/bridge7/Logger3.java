// Stand-in for the lorradex ad SDK's value-source interface that RemoteValueProxy2 wraps (not served by any
// registry), with the members RemoteValueProxy2 overrides.
package com.lorradex.bridge7;

public interface Logger3 {
    int getCount();

    long getTimestamp();

    long getSize();

    boolean isExpired();
}
