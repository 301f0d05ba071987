/*
 * Static helpers: a user-agent lookup that tries a reflective call and falls back to the escaped
 * http.agent system property, a debug flag read through reflection, and two switches hard-coded to
 * true.
 */
package com.talnobex.qy.network;

import android.text.TextUtils;

import com.talnobex.qy.common.constants.ClassKeys;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkUtils {

    public NetworkUtils() {}

    public static String getHttpAgent() {
        final String http_agent = "http.agent";
        final StringBuffer buffer = new StringBuffer();
        // If the property is unset, length() throws NullPointerException.
        String value = System.getProperty(http_agent);
        int count = value.length();
        for (int i = 0; i < count; i++) {
            char c = value.charAt(i);
            if (c > 31 && c < 127) {
                buffer.append(c);
            } else {
                buffer.append(String.format("\\u%04x", Integer.valueOf(c)));
            }
        }
        return buffer.toString();
    }

    @SuppressWarnings("unchecked")
    public static Object invokeMethod(String className, Object receiver, String methodName, Class[] parameterTypes, Object... parameterValues) {
        try {
            Class<?> clazz = Class.forName(className);
            Method m = clazz.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m.invoke(receiver, parameterValues);
        } catch (Exception e) {
            // Any failure, such as a missing class or method, yields null.
            return null;
        }
    }

    public static String getUserAgent() {
        // A null parameterTypes array means a no-argument method, called statically with a null
        // receiver.
        String userAgent = (String) invokeMethod(ClassKeys.PN.getValue() + ".c.QYAdUtils", null, "getMyUserAgent", null);
        return TextUtils.isEmpty(userAgent) ? getHttpAgent() : userAgent;
    }

    public static boolean isAsyncEnabled() {
        return true;
    }

    public static boolean isHighConcurrency() {
        return true;
    }

    public static boolean isDebugMode() {
        boolean l = false;
        try {
            Class<?> clazz = Class.forName(ClassKeys.PN.getValue() + ".c.QYAdUtils");
            Field field = clazz.getDeclaredField("l");
            // A missing or inaccessible class or field leaves the result false.
            l = (boolean) field.get(clazz);
        } catch (Exception e) {
        }
        return l;
    }
}
