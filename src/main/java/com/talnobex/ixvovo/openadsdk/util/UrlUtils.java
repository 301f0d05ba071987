/*
 * Returns false for a null or empty URL, otherwise the result of the delegated check.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.text.TextUtils;

public class UrlUtils {
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return com.badlogic.gdx.math.d.s(url);
    }
}
