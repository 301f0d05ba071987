// Stand-in for the ad SDK's service descriptor (its service registry is not served by any registry): what
// AutoServiceManager.findService answers for a service name; the stand-in registry knows none.
package com.lorradex.bridge7;

public interface ServiceDescriptor {
}
