// Stand-in for the dalrilor fusion ad SDK (not served by any registry): the SDK entry point; init only records the app id.
package com.dalrilor.fusion;

import android.content.Context;

public final class BeiZis {
    private static String appId;

    private BeiZis() {
    }

    /** No SDK is bundled, so no version is known. */
    public static String getSdkVersion() {
        return "";
    }

    /** The fourth argument is only ever passed as null by the callers; nothing says what it is. */
    public static void init(Context context, String appId, DalriLorCustomController customController, Object extra, String deviceId) {
        BeiZis.appId = appId;
    }
}
