/*
 * Converts camelCase identifiers to snake_case by lowering each ASCII capital and putting an
 * underscore before it, unless it comes first in the output.
 */
package com.lorradex.util2;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

/**
 * 职责: 纯粹的驼峰转蛇形命名。
 */
@Metadata2(version = {0, 1, 931, 17})
public class CamelToSnake {

    // "userName" becomes "user_name" and "URLPath" becomes "u_r_l_path". Only A–Z are changed, by
    // adding 32, and null or empty input gives "".
    public static String toSnakeCase(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            StringBuilder sb = new StringBuilder();
            int len = str.length();
            for (int i = 0; i < len; i++) {
                char c = str.charAt(i);
                if (c >= 'A' && c <= 'Z') {
                    if (sb.length() > 0) {
                        sb.append('_');
                    }
                    sb.append((char) (c + 32));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    // The first character is dropped first: "xUserId" gives "user_id". A one-character input
    // leaves an empty string, which returns "".
    public static String toSnakeCase(String str, boolean isDataAttr) {
        if (TextUtils.isEmpty(str)) return "";
        if (isDataAttr) {
            // 去掉首字符
            str = str.substring(1);
        }
        return toSnakeCase(str);
    }
}
