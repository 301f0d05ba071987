/*
 * Single-method callback that takes a Guava cache RemovalNotification.
 */
package unnamed;

import com.google.common.cache.RemovalNotification;

public interface RemovalListener {
    void onRemoval(RemovalNotification removalNotification);
}
