// Stand-in for the Alipay security SDK's report helper (not served by any registry): its monitoring reports go to logcat.
package com.alipay.alipaysecuritysdk.modules.crypto;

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
