/*
 * Writes a text to, or blanks, the system clipboard, both with a plain-text clip labelled
 * "coupon_pwd". Both methods return false instead of throwing when the context or clipboard
 * service is missing or the clipboard call fails.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

public class ClipboardUtils {
    /**
     * 将文本内容粘贴到系统剪贴板
     *
     * @param context 上下文，用于获取剪贴板管理器
     * @param text    需要粘贴的文本内容
     * @return 粘贴成功返回 true，失败返回 false
     */
    public static boolean copyToClipboard(Context context, String text) {
        // Null or empty text is refused before the clipboard is touched, so the current clip is
        // kept.
        if (context == null || TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            ClipData clip = ClipData.newPlainText("coupon_pwd", text);
            // setPrimaryClip replaces whatever was copied before.
            clipboard.setPrimaryClip(clip);
            SdkLogger.logDebug("ClipboardUtils", "paste: 口令已粘贴到剪贴板");
            return true;
        } catch (Exception e) {
            SdkLogger.logError("ClipboardUtils", "paste exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * 清理系统剪贴板内容
     *
     * @param context 上下文，用于获取剪贴板管理器
     * @return 清理成功返回 true，失败返回 false
     */
    public static boolean clearClipboard(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            // Clearing replaces the primary clip with an empty text clip rather than removing it,
            // so the clipboard still holds a clip afterwards.
            ClipData clip = ClipData.newPlainText("coupon_pwd", "");
            clipboard.setPrimaryClip(clip);
            SdkLogger.logDebug("ClipboardUtils", "clear: 剪贴板已清理");
            return true;
        } catch (Exception e) {
            SdkLogger.logError("ClipboardUtils", "clear exception: " + e.getMessage());
            return false;
        }
    }
}
