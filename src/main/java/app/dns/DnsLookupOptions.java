/*
 * Immutable lookup settings for a DnsResolver: a hostname plus cache, IPv6 and ttl values. The
 * shorter constructors chain into the four-argument one, setting each omitted flag to false and
 * ttl to 0.
 */
package app.dns;

public final class DnsLookupOptions {
    public final String hostname;
    public final int ttl;
    public final boolean cacheEnabled;
    public final boolean ipv6Enabled;

    public DnsLookupOptions(String hostname) {
        this(hostname, false, false, 0);
    }

    public DnsLookupOptions(String hostname, boolean cacheEnabled) {
        this(hostname, cacheEnabled, false, 0);
    }

    public DnsLookupOptions(String hostname, boolean cacheEnabled, boolean ipv6Enabled) {
        this(hostname, cacheEnabled, ipv6Enabled, 0);
    }

    /**
     * Stores every argument as given, with no null check on hostname and no clamping of ttl.
     */
    public DnsLookupOptions(String hostname, boolean cacheEnabled, boolean ipv6Enabled, int ttl) {
        this.hostname = hostname;
        this.cacheEnabled = cacheEnabled;
        this.ipv6Enabled = ipv6Enabled;
        this.ttl = ttl;
    }

}
