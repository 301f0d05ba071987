/*
 * Builds DNS error records for requests that failed while private DNS was active.
 * createErrorReport filters on a remote switch, the error code and the private DNS state. It then
 * reduces the URL to its host, validates the host and delegates to createReport, which fills a
 * DnsError. DnsReporter sends only records whose success flag is set.
 */
package com.lorradex.dns;

import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;

import java.net.URL;

@Metadata2(value = {0, 1, 549, 21})
public final class DnsErrorFactory {
    public static DnsError createErrorReport(String url, int code, Throwable error) {
        try {
            // Returns null unless the switch is non-zero, the code is 601, 602 or 603, and private
            // DNS is active on the current network.
            if (AdSdkContext.getSharedHelper().getDnsReportSwitch() == 0 || !isReportableCode(code) || !PrivateDns.isPrivateDnsActive()) {
                return null;
            }
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host) || !HostValidator.isValidHost(host)) {
                return null;
            }
            // The host, not the URL, is passed on; extractHost cannot parse a bare host such as
            // a.example as a URL and returns it unchanged. The resolved IP is left empty.
            return createReport(host, code, error, "", PrivateDns.getPrivateDnsServerName());
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    private static boolean isReportableCode(int code) {
        return code == 601 || code == 602 || code == 603;
    }

    public static DnsError createReport(String url, int code, Throwable error, String resolvedIp, String privateDnsMode) {
        // success is always true here; the exception is kept only by its simple class name, or as
        // an empty string for null.
        return new DnsError(true, extractHost(url), resolvedIp, privateDnsMode, code, error == null ? "" : error.getClass().getSimpleName());
    }

    private static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = new URL(url).getHost();
            return !TextUtils.isEmpty(host) ? host : url;
        } catch (Throwable e) {
            e.getMessage();
            return url;
        }
    }

    @Metadata2(value = {0, 1, 549, 214})
    public static final class DnsError {
        public final int errorCode;
        public final String exceptionName;
        public final String host;
        public final String privateDnsMode;
        public final boolean success;
        public final String resolvedIp;

        public DnsError(boolean success, String host, String resolvedIp, String privateDnsMode, int errorCode, String exceptionName) {
            this.success = success;
            this.host = host;
            this.resolvedIp = resolvedIp;
            this.privateDnsMode = privateDnsMode;
            this.errorCode = errorCode;
            this.exceptionName = exceptionName;
        }
    }
}
