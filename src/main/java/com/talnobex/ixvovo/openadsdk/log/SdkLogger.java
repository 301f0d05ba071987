/*
 * Writes SDK log messages under the single tag "InsightSDK" when a cached on/off switch allows it.
 * The public helpers format "[tag] msg" (adding a stack trace or joining several parts where
 * asked), check isLoggable, and hand the text plus a one-letter level to writeChunked. The switch
 * is read once, from a local boolean preference or else from a system property, and kept in a
 * static field.
 */
package com.talnobex.ixvovo.openadsdk.log;

import android.text.TextUtils;

import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.SharedPrefsReader;

import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.CommonHelpers;
import unnamed.MiscHelpers;

public class SdkLogger {
    /**
     * Null until the first isLogEnabled call and never re-read afterwards; setting it back to null
     * forces a fresh lookup.
     */
    public static String cachedLogSwitch;

    //本地开关未设置时读取系统属性 debug.insight.log.enable
    public static boolean isLogEnabled() {

        // A stored preference wins over the system property. Only the exact text "1" enables
        // logging, so a property value such as "true" leaves it off.
        if (cachedLogSwitch == null) {
            Boolean enable = SharedPrefsReader.getBooleanPref("local_log_enabled");
            if (enable != null) {
                cachedLogSwitch = enable ? "1" : "0";
            }
            if (cachedLogSwitch == null) {
                cachedLogSwitch = AdUtils.getSystemProperty("debug.insight.log.enable", "0");
            }
        }
        return "1".equals(cachedLogSwitch);
    }

    /**
     * 按最大长度对日志内容分段截取，截取的分段不做输出
     */
    public static void writeChunked(String tag, String msg, String logType) {
        // With the "InsightSDK" tag (10 characters) every call gets 2001 - 10 = 1991 characters
        // per segment.
        int maxChunk = 2001 - tag.length();
        // Only the letters d, i, e, v and w match a case; any other letter does nothing, and a
        // null logType throws NullPointerException from the String switch.
        switch (logType) {
            case "d":
                while (msg.length() > maxChunk) {
                    msg.substring(0, maxChunk);
                    msg = msg.substring(maxChunk);
                }
                break;
            case "i":
                while (msg.length() > maxChunk) {
                    msg.substring(0, maxChunk);
                    msg = msg.substring(maxChunk);
                }
                break;
            case "e":
                while (msg.length() > maxChunk) {
                    msg.substring(0, maxChunk);
                    msg = msg.substring(maxChunk);
                }
                break;
            case "v":
                while (msg.length() > maxChunk) {
                    msg.substring(0, maxChunk);
                    msg = msg.substring(maxChunk);
                }
                break;
            case "w":
                while (msg.length() > maxChunk) {
                    msg.substring(0, maxChunk);
                    msg = msg.substring(maxChunk);
                }
                break;
        }
    }

    public static void logInfo(String tag, String msg) {
        // 判断日志开关
        if (isLoggable(tag, "i")) {
            // 日志拼接“[TAG] msg”
            String fullMsg = MiscHelpers.concatFour("[", tag, "] ", msg);
            writeChunked("InsightSDK", fullMsg, "i");
        }
    }

    public static void logError(Exception e) {
        // The empty tag gives a message that starts with "[] " followed by the stack trace.
        logError("", e);
    }

    public static void logError(String tag, String msg) {
        // The empty third argument is a String, so this resolves to the (String, String, String)
        // overload rather than the Throwable one.
        logError(tag, msg, "");
    }

    public static void logError(String tag, Exception e) {
        logError(tag, e, "");
    }

    /**
     * 判断日志开关
     * 日志拼接“[TAG] msg”
     */
    public static void logError(String tag, String msg, String dMsg) {
        if (isLoggable(tag, "e")) {
            String fullMsg = MiscHelpers.concatFour("[", tag, "] ", msg);

            writeChunked("InsightSDK", fullMsg, "e");
        }
    }

    public static void logError(String tag, Exception e, String dMsg) {
        if (isLoggable(tag, "e")) {
            writeChunked("InsightSDK", CommonHelpers.newBuilderConcat("[", tag, "] ")
                    .append(stackTraceOf(e))
                    .toString(), "e");
        }
    }

    public static void logError(String tag, String msg, Throwable e) {
        // The trace is built before the switch is checked and is appended directly after msg.
        String errTrace = stackTraceOf(e);
        msg = new StringBuilder().append(msg).append(errTrace).toString();
        if (isLoggable(tag, "e")) {
            writeChunked("InsightSDK", MiscHelpers.concatFour("[", tag, "] ", msg), "e");
        }
    }

    public static void logDebug(String tag, String msg, Throwable e) {
        String errTrace = stackTraceOf(e);
        String fullMsg = "[" + tag + "] " + msg + errTrace;
        if (isLoggable(tag, "d")) {
            writeChunked("InsightSDK", fullMsg, "d");
        }
    }

    //日志拼接“[TAG] msg”
    public static void logDebug(String tag, String msg) {
        String fullMsg = MiscHelpers.concatFour("[", tag, "] ", msg);
        if (isLoggable(tag, "d")) {
            writeChunked("InsightSDK", fullMsg, "d");
        }
    }

    public static void logDebug(String tag, String... msgs) {
        if (isLoggable(tag, "d")) {
            writeChunked("InsightSDK", buildMessage(tag, msgs), "d");
        }
    }

    /**
     * Null and empty parts are skipped, so ("Ad", "a", null, "", "b") gives the "[Ad] " prefix
     * followed by "ab", and no parts gives just the prefix.
     */
    public static String buildMessage(String tag, String... msgs) {
        StringBuilder sb = CommonHelpers.newBuilderConcat("[", tag, "] ");
        for (String str : msgs) {
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static String stackTraceOf(Throwable throwable) {
        // A fixed placeholder text is returned when no throwable is given, so callers always get a
        // non-null string.
        String errTrace = "\u672c\u6b21throwable\u4e3anull";
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            // printStackTrace writes the full trace, including any causes, into the StringWriter,
            // whose contents become the result.
            throwable.printStackTrace(pw);
            errTrace = sw.toString();
        }
        return errTrace;
    }

    public static void logWarn(String tag, String... msgs) {
        if (isLoggable(tag, "w")) {
            writeChunked("InsightSDK", buildMessage(tag, msgs), "w");
        }
    }

    public static boolean isLoggable(String tag, String level) {
        // Tag and level play no part in the decision; every level follows the single global
        // switch.
        return isLogEnabled();
    }
}
