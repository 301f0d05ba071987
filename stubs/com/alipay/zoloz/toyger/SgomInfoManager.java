// Stand-in for the Zoloz face SDK's device-security module (not served by any registry): no security info or device token is available.
package com.alipay.zoloz.toyger;

import android.content.Context;

import java.util.Map;

public final class SgomInfoManager {
    /** Crash reporter set by the security module; none here. */
    public static IReport sReportCrash;

    private static boolean simpleFlagsDetect;

    private SgomInfoManager() {
    }

    /** Asks the security module for the info under code; null when it has none. */
    public static String updateSgomInfo(int code, Map<String, Object> params) {
        return null;
    }

    /** The device token; empty when there is none. */
    public static String getTokenResult(Context context) {
        return "";
    }

    public static void updateToken() {
    }

    public static void setSimpleFlagsDetect(boolean enabled) {
        simpleFlagsDetect = enabled;
    }

    /** Receives crash reports of the security module. */
    public interface IReport {
        void report(String message);

        /** An error of the security module, with what it was doing. */
        void onReport(String event, String name, Throwable throwable);

        /** An event of the security module with key/value pairs. */
        void onReport(String event, String name, Throwable throwable, String... keyValues);
    }
}
