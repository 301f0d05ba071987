/*
 * Decides whether a host may appear in a DNS error report by asking DomainMatcher, treating any
 * exception as a non-match.
 */
package com.lorradex.dns;

import com.lorradex.domain.DomainMatcher;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 549, 17})
public final class HostValidator {
    public static boolean isValidHost(String host) {
        return checkDomain(host);
    }

    public static boolean checkDomain(String host) {
        try {
            return DomainMatcher.matches(host);
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }
}
