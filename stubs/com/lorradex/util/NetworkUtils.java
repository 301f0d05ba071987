// Stand-in for the ad SDK's network-type helper (not served by any registry): the stats report's conn_type.
package com.lorradex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** 0 = no network or unknown, 1 = mobile, 2 = wifi, 3 = another connected type. */
    public static int normalizeNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            return 3;
        } catch (Exception e) {
            return 0;
        }
    }
}
