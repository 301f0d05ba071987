// Stand-in for the OPPO Heytap push SDK (not served by any registry): push is not available, there is no register id.
package com.heytap.msp.push;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static String getRegisterID() {
        return null;
    }

    public static void requestNotificationPermission() {
    }
}
