/*
 * Reports whether a header map declares an octet-stream body. The lowercase key is checked before
 * the capitalized one, and other casings are not found. A missing value becomes "", which gives
 * false.
 */
package com.lorradex.http2;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2({0, 1, 21, 17})
public class ContentTypeChecker {

    public static boolean isOctetStream(Map<String, String> headers) {
        if (null == headers) return false;
        String culture = TextUtils.isEmpty(headers.get("content-type"))
                ? TextUtils.isEmpty(headers.get("Content-Type")) ? ""
                : headers.get("Content-Type") :
                headers.get("content-type");
        return culture.contains("application/octet-stream");
    }

}
