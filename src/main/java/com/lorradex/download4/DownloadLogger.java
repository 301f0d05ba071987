/*
 * Writes messages through AppLog.error under a fixed tag. When both label parts are non-empty, it
 * prefixes the message with those parts joined by CommonHelpers.concat5Strings. A single instance
 * is reached through the nested holder.
 */
package com.lorradex.download4;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

import unnamed.CommonHelpers;

@Metadata2(values = {0, 1, 224, 61})
public class DownloadLogger {
    public void log(String str, String str2, String str3) {
        String format;
        // If either label part is null or empty, the prefix is the empty string and only the
        // message is logged.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            format = "";
        } else {
            format = CommonHelpers.concat5Strings("sdk:", str, ".", str2, ":");
        }
        AppLog.error("[TTDownloaderLogger]", new StringBuilder(format).append(str3).toString());
    }
    public void checkParams(String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str)) {
            TextUtils.isEmpty(str2);
        }
    }
    private DownloadLogger() {
    }
    public static DownloadLogger getInstance() {
        return LoggerHolder.getInstance();
    }
    @Metadata2(values = {0, 1, 224, 761})
    private static class LoggerHolder {
        public static DownloadLogger INSTANCE = new DownloadLogger();
        public static DownloadLogger getInstance() {
            return LoggerHolder.INSTANCE;
        }
    }
}
