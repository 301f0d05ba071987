// Stand-in for the Alipay security SDK's service registry (not served by any registry; the SDK copy's
// MdapReporter looks its MDAP service up here): the only service of this build is the logcat MdapService.
package com.alipay.alipaysecuritysdk.api.service;

public final class ServiceManager {
    public static final int TYPE_SERVICE_MDAP = 1;

    private static final MdapService MDAP_SERVICE = new MdapService();

    private ServiceManager() {
    }

    /** The service of the type for the scope; null for a type this build has no service for. */
    public static Object getService(String scope, int type) {
        return type == TYPE_SERVICE_MDAP ? MDAP_SERVICE : null;
    }
}
