// Stand-in for the HMS push SDK's instance id: this build has no HMS core, so no token is issued.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** The push token; null here, as on a device without HMS. */
    public String getToken() {
        return null;
    }
}
