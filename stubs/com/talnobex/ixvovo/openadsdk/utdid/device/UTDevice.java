// Stand-in for the device-id part (UTDID) of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk
// (no registry serves it): a random id made once per install and kept in the app's preferences; no device data is read.
package com.talnobex.ixvovo.openadsdk.utdid.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UTDevice {
    private static final String PREFS = "insight_utdid";
    private static final String KEY = "utdid";

    private UTDevice() {
    }

    /** The install's id ("" without a context). */
    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
