/*
 * Keeps the app name, version name, version code and a boolean flag in static fields, backed by
 * SharedPreferencesHelper so the values survive restarts. Each getter reads its preference only
 * while the field is empty, zero or unchecked, and afterwards returns the cached field. Each
 * update method writes the field and the preference together, so getters and updates stay in step.
 * The callers shown that fill these values are AppUtils.collectAppInfo and
 * AppUtils.collectXMDMStatus.
 */
package com.talnobex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import unnamed.StringDecryptor;

/**
 * 缓存应用程序名称和版本名称
 */
public class AppCacheHelper {

    /**
     * Process-wide caches. Each getter and its matching update method use the same preference key,
     * obtained from StringDecryptor.
     */
    public static String appName;
    public static String appVersionName;
    public static int appVersionCode;
    public static boolean isCheckedXMDM;
    public static boolean enableXMDM;

    public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            appName = SharedPreferencesHelper.getInstance(context).getPreferencesString(
                    StringDecryptor.decryptString("nn`tq`l44"), "");
        }
        return appName;
    }

    public static int getAppVersionCode(Context context) {
        // Zero also means "not loaded". A stored 0 or an unparsable string leaves the field at 0,
        // so the preference is read again on every call. A stored "12" is parsed once and then
        // returned as 12.
        if (appVersionCode == 0) {
            try {
                int temp = Utils.parsePositiveIntOrDefault(SharedPreferencesHelper.getInstance(context).getPreferencesString(
                		StringDecryptor.decryptString("nn`tq`l46"), ""), 0);
                appVersionCode = temp;
            } catch (Throwable e) {
                DebugLog.common_e(StringDecryptor.decryptString("hfuBqqWfstjpoDpef!gbjm-") + Log.getStackTraceString(e));
            }
        }
        return appVersionCode;
    }

    public static String getAppVersionName(Context context) {
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = SharedPreferencesHelper.getInstance(context).getPreferencesString(
                    StringDecryptor.decryptString("nn`tq`l45"), "");
        }
        return appVersionName;
    }

    public static boolean getXMDMStatus(Context context) {
        if (!isCheckedXMDM) {
            // The flag is set before the read. If the read throws, later calls still skip it and
            // return the current enableXMDM.
            isCheckedXMDM = true;
            String xmdm = SharedPreferencesHelper.getInstance(context).getPreferencesString(
                    StringDecryptor.decryptString("nn`tq`l51"), "");
            enableXMDM = StringDecryptor.decryptString("usvf").equals(xmdm);
        }
        return enableXMDM;
    }

    public static void updateAppName(Context context, String appName) {
        // Empty names are ignored, so a blank label never overwrites a stored name.
        if (!TextUtils.isEmpty(appName)) {
            AppCacheHelper.appName = appName;
            SharedPreferencesHelper.getInstance(context).savePreferencesString(
            		StringDecryptor.decryptString("nn`tq`l44"), appName);
        }
    }

    public static void updateAppVersionCode(Context context, int appVersionCode) {
        // Unlike the string updates, this has no guard. The code is saved as its decimal string,
        // which getAppVersionCode parses back.
        AppCacheHelper.appVersionCode = appVersionCode;
        SharedPreferencesHelper.getInstance(context).savePreferencesString(
        		StringDecryptor.decryptString("nn`tq`l46"), String.valueOf(AppCacheHelper.appVersionCode));
    }

    public static void updateAppVersionName(Context context, String appVersionName) {
        if (!TextUtils.isEmpty(appVersionName)) {
            AppCacheHelper.appVersionName = appVersionName;
            SharedPreferencesHelper.getInstance(context).savePreferencesString(
            		StringDecryptor.decryptString("nn`tq`l45"), appVersionName);
        }
    }

    public static void updateXMDMStatus(Context context, String xmdm) {
        // isCheckedXMDM is left as it is. If it is still false, a later getXMDMStatus re-reads the
        // value saved here and gets the same result.
        enableXMDM = StringDecryptor.decryptString("usvf").equals(xmdm);
        SharedPreferencesHelper.getInstance(context).savePreferencesString(
        		StringDecryptor.decryptString("nn`tq`l51"), xmdm);
    }

}
