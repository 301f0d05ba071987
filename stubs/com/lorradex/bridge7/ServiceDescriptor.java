// Stand-in for the ad SDK's service descriptor (its service registry is not served by any registry): what
// AutoServiceManager.findService answers for a service name; the stand-in registry knows none.
package com.lorradex.bridge7;

import android.util.SparseArray;

public interface ServiceDescriptor {
    /** Hands the init parameters to the named service (SdkInitializer.init). */
    void process(SparseArray<Object> params);
}
