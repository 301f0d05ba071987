// Stand-in for the privacy info store of the ad SDK copy under com/talnobex (not served by any registry): which device data the app config
// lets the SDK collect. This build collects none: location and OAID are only recorded as not allowed unless the config allows them.
package com.talnobex.common.utils;

import android.content.Context;
import android.util.Log;

public final class PrivateInfoHelper {
    private static volatile BeanInfo info = new BeanInfo();

    private PrivateInfoHelper() {
    }

    public static void putPrivateInfo(Context context, BeanInfo beanInfo) {
        if (beanInfo != null) {
            info = beanInfo;
        }
    }

    /** No location is read in this build. */
    public static void collectLocation(Context context) {
        Log.d("WM_PrivateInfo", "location allowed by config: " + info.location);
    }

    /** No OAID is read in this build. */
    public static void collectOaid(Context context) {
        Log.d("WM_PrivateInfo", "oaid allowed by config: " + info.oaid);
    }

    /** The switches of the config's app_permission_config (keys guessed). */
    public static class BeanInfo {
        public int location;
        public int oaid;
    }
}
