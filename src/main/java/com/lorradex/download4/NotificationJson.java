/*
 * Serializes notification options into a JSON string with the keys extra, show_toast and
 * business_type, plus notification_jump_url only when that value is non-empty.
 */
package com.lorradex.download4;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(values = {0, 1, 224, 45})
public class NotificationJson {
    public static String buildNotificationJson(String str, String str2, boolean z, String str3) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("extra", str);
            if (!TextUtils.isEmpty(str2)) {
                jSONObject.put("notification_jump_url", str2);
            }
            jSONObject.put("show_toast", z);
            jSONObject.put("business_type", str3);
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }
}
