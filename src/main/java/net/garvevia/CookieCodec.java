/*
 * Converts an OkHttp Cookie to and from a JSON string that holds only name, value, domain and
 * expiresAt; PersistentCookieJar stores this string in SharedPreferences. Path, secure and
 * httpOnly are not written, so a decoded cookie gets the Cookie.Builder defaults for them.
 */
package net.garvevia;

import android.text.TextUtils;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieCodec {

    /**
     * Cookie -> Json 字符串
     */
    public static String toJson(Cookie cookie) {
        try {
            JSONObject cookieJson = new JSONObject();
            cookieJson.put("name", cookie.name());
            cookieJson.put("value", cookie.value());
            cookieJson.put("domain", cookie.domain());
            cookieJson.put("expiresAt", cookie.expiresAt());
            return cookieJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSON failure the result is an empty string, and fromJson turns that into null.
        return "";
    }

    /**
     * Json 字符串 -> Cookie
     */
    public static Cookie fromJson(String strCookie) {
        if (TextUtils.isEmpty(strCookie)) {
            return null;
        }
        Cookie.Builder builder = new Cookie.Builder();
        try {
            JSONObject cookieJson = new JSONObject(strCookie);
            builder.name(cookieJson.getString("name"));
            builder.value(cookieJson.getString("value"));
            builder.domain(cookieJson.getString("domain"));
            builder.expiresAt(cookieJson.getLong("expiresAt"));
            return builder.build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing or wrongly typed key throws JSONException, which yields null instead of a
        // partial cookie.
        return null;
    }
}
