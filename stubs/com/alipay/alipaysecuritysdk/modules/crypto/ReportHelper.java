// Stand-in for the Alipay security SDK's report helper (not served by any registry): its monitoring reports go to logcat.
package com.alipay.alipaysecuritysdk.modules.crypto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportHelper {
    private ReportHelper() {
    }

    /** Records one monitoring event (category, name and its key/value details). */
    public static void report(String category, String event, Map<String, String> data) {
        Log.i("SEC_SDK-report", category + "/" + event + " " + data);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Whether the given feature is switched on: every feature is off in this build. */
    public static boolean isEnabled(SecFeature feature) {
        return false;
    }

    /** The text, or "" for null. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /** The app's version name, or "" when the package manager has none. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The connected Wi-Fi's BSSID: this build reads none, so the given default. */
    public static String getWifiBssid(String defaultValue) {
        return defaultValue;
    }

    /** The entries as a JSON array of objects, in list order. */
    public static JSONArray toJson(List<Map<String, String>> entries) {
        JSONArray array = new JSONArray();
        if (entries != null) {
            for (Map<String, String> entry : entries) {
                array.put(entry == null ? new JSONObject() : new JSONObject(entry));
            }
        }
        return array;
    }
}
