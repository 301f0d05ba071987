/*
 * Reads the private DNS state of the active network through ConnectivityManager link properties.
 * Both public queries share getActiveLinkProperties. They return false or null on Android versions
 * before API 28, when any lookup step yields null, or when a call throws.
 */
package com.lorradex.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 549, 45})
public final class PrivateDns {
    public static boolean isPrivateDnsActive() {
        // The LinkProperties private DNS methods exist only from API level 28.
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        try {
            LinkProperties activeLinkProperties = getActiveLinkProperties();
            if (activeLinkProperties == null) {
                return false;
            }
            return activeLinkProperties.isPrivateDnsActive();
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }

    // A null name returned here is reported as "active" by DnsReporter.
    public static String getPrivateDnsServerName() {
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        try {
            LinkProperties activeLinkProperties = getActiveLinkProperties();
            if (activeLinkProperties == null) {
                return null;
            }
            return activeLinkProperties.getPrivateDnsServerName();
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    private static LinkProperties getActiveLinkProperties() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return null;
        }
        // A null context, service, network or link properties each end the chain with null, which
        // the callers treat as no private DNS.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return null;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return null;
        }
        return connectivityManager.getLinkProperties(activeNetwork);
    }
}
