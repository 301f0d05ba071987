// Stand-in for the ad SDK's domain allow-list (not served by any registry; the SDK copy's HostValidator calls
// it here): the SDK's list of its own hosts is not shipped, so no host is accepted.
package com.lorradex.domain;

public final class DomainMatcher {
    private DomainMatcher() {
    }

    /** Whether the host is one of the SDK's own domains: none is known. */
    public static boolean matches(String host) {
        return false;
    }
}
