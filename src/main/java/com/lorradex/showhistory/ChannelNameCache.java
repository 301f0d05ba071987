/*
 * Reads a channel name from the prefs store opened for the SDK's id and keeps it in a static
 * field. saveChannelName writes a new name to the same store and key. Both lookups and writes
 * swallow every error.
 */
package com.lorradex.showhistory;

import android.text.TextUtils;

import com.lorradex.kr.AdManager;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.ExtendedPrefs;

@Metadata2({0, 1, 255, 63})
public final class ChannelNameCache {
    // Once this holds a non-empty value, getChannelName returns it without reading storage again.
    public static volatile String cachedChannelName;

    public static String getChannelName() {
        if (!TextUtils.isEmpty(cachedChannelName)) {
            return cachedChannelName;
        }
        try {
            String sdkId = AdManager.getInstance().getSdkId();
            // With no SDK id or no store, the result is null. A missing or empty stored name is
            // not cached, so the store is read again on the next call.
            if (TextUtils.isEmpty(sdkId)) return null;
            ExtendedPrefs prefs = SettingsLoader.loadPrefs(sdkId, "openadsdk_c_name");
            if (prefs == null) return null;
            String name = prefs.getStringOrDefault("c_c_t_n", (String) null);
            if (!TextUtils.isEmpty(name)) {
                cachedChannelName = name;
            }
        } catch (Throwable ignored) {
        }
        // After a failure this still returns whatever was cached before, which may be null.
        return cachedChannelName;
    }

    /** 将渠道名写入持久化存储 **/
    public static void saveChannelName(String channelName) {
        // Null or empty names are ignored, so a stored name can't be cleared through this method.
        if (TextUtils.isEmpty(channelName)) return;
        try {
            String sdkId = AdManager.getInstance().getSdkId();
            if (TextUtils.isEmpty(sdkId)) return;
            ExtendedPrefs prefs = SettingsLoader.loadPrefs(sdkId, "openadsdk_c_name");
            if (prefs == null) return;
            // This method does not update cachedChannelName, so once a name is cached,
            // getChannelName keeps returning it instead of the newly saved one.
            prefs.putString("c_c_t_n", channelName);
        } catch (Throwable ignored) {
        }
    }
}
