// Stand-in for the Xiaomi push SDK (not served by any registry): push is not available, there is no reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
