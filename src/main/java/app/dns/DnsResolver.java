/*
 * Contract that turns DnsLookupOptions plus NetworkInfo into DnsRecord results and reports
 * failures by throwing IOException.
 */
package app.dns;

import com.qiniu.android.dns.NetworkInfo;

import java.io.IOException;

public interface DnsResolver {
    DnsRecord[] resolve(final DnsLookupOptions options, final NetworkInfo info) throws IOException;
}
