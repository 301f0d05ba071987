// Stand-in for the ad SDK's device identity (not served by any registry; the SDK copy's DeviceId reads its id
// here): the SDK never obtains an identity in this build, so the id stays unset.
package com.lorradex.identity;

public class DeviceIdentity {
    public String id;

    public String getId() {
        return id;
    }
}
