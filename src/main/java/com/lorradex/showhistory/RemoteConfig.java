/*
 * Reads tracking switches and limits from the SDK's tracking config JSON, fetching it again on
 * every getter call. Each getter falls back to a default when the config can't be loaded, the key
 * is missing, or the value has the wrong type or lies out of range. isEnabled gates getSampleRate
 * and isRequestSwitchOn, which return 0 and false while tracking is off.
 */
package com.lorradex.showhistory;

import android.os.SystemClock;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.kr.HandlerHolder;
import com.lorradex.meta.Metadata2;

import org.json.JSONObject;

@Metadata2({0, 1, 255, 21})
public final class RemoteConfig {

    // Any exception while fetching is swallowed and reported as null, which every caller treats as
    // "use the default".
    private static JSONObject loadConfig() {
        try {
            return AdSdkContext.getSharedHelper().getTrackingConfig();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static boolean isEnabled() {
        JSONObject jObj = loadConfig();
        if (jObj == null) return true;
        if (!jObj.has("enable")) return true;
        Object val = jObj.opt("enable");
        // Only a real JSON boolean can disable tracking. A string such as "false", or a number,
        // counts as enabled.
        return (val instanceof Boolean) ? (Boolean) val : true;
    }

    public static float getSampleRate() {
        if (!isEnabled()) return 0f;
        JSONObject jObj = loadConfig();
        if (jObj == null) return 1f;
        if (!jObj.has("rate")) return 1f;
        double r = jObj.optDouble("rate", -1);
        // The rate must lie in [0, 1]. For example, 0.25 is kept, while 1.5 or a non-number (read
        // as -1) falls back to 1.
        return (r >= 0 && r <= 1) ? (float) r : 1f;
    }

    public static boolean isRequestSwitchOn() {
        if (!isEnabled()) return false;
        JSONObject jObj = loadConfig();
        if (jObj == null) return true;
        if (!jObj.has("req_switch")) return true;
        Object val = jObj.opt("req_switch");
        return (val instanceof Boolean) ? (Boolean) val : true;
    }

    public static int getViewDepth() {
        JSONObject jObj = loadConfig();
        if (jObj != null && jObj.has("view_depth")) {
            int v = jObj.optInt("view_depth", 20);
            // Non-positive depths, such as 0 or -5, fall back to 20.
            return (v > 0) ? v : 20;
        }
        return 20;
    }

    public static int getWindowDays() {
        JSONObject jObj = loadConfig();
        int win = (jObj != null) ? jObj.optInt("win_days", 7) : 7;
        // Non-positive values fall back to 7, as with the view depth.
        return (win > 0) ? win : 7;
    }

    public static int getColdSeconds() {
        JSONObject jObj = loadConfig();
        int sec = (jObj != null) ? jObj.optInt("cold_sec", 3000) : 3000;
        // Zero is kept and turns the cold window off; only negative values fall back to 3000.
        return sec >= 0 ? sec : 3000;
    }

    public static boolean isInColdWindow() {
        long sinceInit = SystemClock.elapsedRealtime() - HandlerHolder.initElapsedRealtime;
        int cold = getColdSeconds();
        // True while the elapsed-realtime difference since HandlerHolder.initElapsedRealtime is
        // below the configured value. A value of 0 makes this always false.
        return cold > 0 && sinceInit < cold;
    }
}
