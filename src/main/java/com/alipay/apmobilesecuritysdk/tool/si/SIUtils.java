/*
 * Sends three kinds of monitoring events: init timing, the checked APK path and a verification
 * result. Each is a string map tagged with an action value and uploaded through MdapReporter under
 * UC_SI_MONITOR with the "si" label.
 */
package com.alipay.apmobilesecuritysdk.tool.si;

import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.alipaysecuritysdk.modules.crypto.UseCase;

import java.util.HashMap;

public class SIUtils {

    private static final String TAG = "SIUtils";
    /**
     * init 埋点
     */
    public static void onSIInit(int ret, long totalTime, long imageTime) {
        try {
            // Any failure while building or uploading the event is caught and dropped, so
            // reporting cannot interrupt the caller.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "init");
            params.put("ret", String.valueOf(ret));
            params.put("total_time", String.valueOf(totalTime));
            params.put("image_time", String.valueOf(imageTime));
            MdapReporter.uploadEvent(UseCase.UC_SI_MONITOR, true, params, "si");
        } catch (Throwable e) {
        }
    }

    /**
     * apk path埋点
     */
    public static void onSIVerifyPathResult(String path) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "apkPath");
            // String.valueOf turns a null argument into the text "null" instead of leaving the
            // field out; the three verify fields below behave the same way.
            params.put("path", String.valueOf(path));
            MdapReporter.uploadEvent(UseCase.UC_SI_MONITOR, true, params, "si");
        } catch (Throwable e) {
        }
    }

    /**
     * 校验结果埋点
     */
    public static void onSIVerifyResult(String type, String cname, String iname) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "verify");
            params.put("type", String.valueOf(type));
            params.put("cname", String.valueOf(cname));
            params.put("iname", String.valueOf(iname));
            MdapReporter.uploadEvent(UseCase.UC_SI_MONITOR, true, params, "si");
        } catch (Throwable e) {
        }
    }
}
