/*
 * Wraps PackageManager and ActivityManager queries about this app and other installed packages,
 * each catching Throwable and falling back to false, null, "" or a default. collectAppInfo reads
 * this app's label and version and passes them through AppCacheHelper's update methods.
 * collectXMDMStatus reads rows from a content provider and stores its flag the same way. The
 * package name and the version codes of two other packages are cached in static fields after the
 * first lookup, so later calls make no system query.
 */
package com.talnobex.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import unnamed.HelperUtils;
import unnamed.StringDecryptor;

public class AppUtils {


    public static String appPackageName;
    /**
     * Filled by getHmAGVersionCode and getHmsVersionCode. The isCollected flags, not emptiness,
     * decide whether a lookup runs, so a "" result is cached as well.
     */
    public static String hmAGVersionCode = "";
    public static String hmsVersionCode = "";
    public static boolean isCollectedAG = false;
    public static boolean isCollectedHMS = false;

    //检查是否安装了该app
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty name returns false before PackageManager is asked.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Only the success of the lookup matters. PackageManager throws NameNotFoundException
            // for a package that is not installed, which lands in the catch and gives false.
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable t) {
            HelperUtils.logWarning("difdlBqqJotubmmfe!gbjm-", new StringBuilder(), t);
            return false;
        }
    }


    public static void collectAppInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // The label is trimmed before storing, and updateAppName drops it if the result is
            // empty.
            String name = pm.getApplicationLabel(pm.getApplicationInfo(getAppPackageName(context), 0)).toString().trim();
            AppCacheHelper.updateAppName(context, name);
            PackageInfo pinfo = pm.getPackageInfo(getAppPackageName(context), 0);
            // An exception anywhere above skips the remaining steps, so a failed label lookup also
            // leaves the version name and code unchanged.
            if (pinfo != null) {
                AppCacheHelper.updateAppVersionName(context, pinfo.versionName);
                AppCacheHelper.updateAppVersionCode(context, pinfo.versionCode);
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("dpmmfduBqqJogp!gbjm!", new StringBuilder(), e);
        }
    }


    public static void collectXMDMStatus(Context context) {
        Cursor cursor = null;
        try {
            Uri url = Uri.parse(StringDecryptor.decryptString("dpoufou;00dpn/yjbpnj/nbslfu/qspwjefs/EjsfduNbjmQspwjefs"));
            cursor = context.getContentResolver().query(url, null, null, null, null, null);
            if (cursor != null) {
                // Every row is read, but only a row whose column equals the decrypted comparison
                // string causes a save. Other values never clear a flag stored earlier.
                while (cursor.moveToNext()) {
                    String support = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString("tvqqpsu")));
                    if (StringDecryptor.decryptString("usvf").equals(support)) {
                        AppCacheHelper.updateXMDMStatus(context, support);
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            // Closing in finally releases the cursor even when a row read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取apk的信息
     */
    public static PackageInfo getApkPackageInfo(Context context, String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the archive file at the path without installing it. PackageManager returns
            // null when the file cannot be parsed, and the catch covers any other failure.
            return pm.getPackageArchiveInfo(pathName, PackageManager.GET_ACTIVITIES);
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuBqlQbdlbhfJogp!gbjm-", new StringBuilder(), e);
        }
        return null;
    }


    /**
     * 获取apk包名
     */
    public static String getApkPackageName(Context context, String pathName) {
        // Returns "" rather than null for an empty path, an unreadable archive or any exception,
        // so callers never need a null check.
        if (TextUtils.isEmpty(pathName)) {
            return "";
        }
        try {
            PackageInfo pkg = getApkPackageInfo(context, pathName);
            if (pkg != null) {
                String pkgName = pkg.applicationInfo.packageName;
                return pkgName;
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuBqlQbdlbhfObnf!gbjm-", new StringBuilder(), e);
        }
        return "";
    }

    public static String getAppPackageName(Context context) {

        // Caches the first non-empty package name. Later calls return it whatever context they
        // pass.
        if (TextUtils.isEmpty(appPackageName)) {
            appPackageName = context.getPackageName();
            return appPackageName;
        } else {
            return appPackageName;
        }
    }

    public static String getHmAGVersionCode(Context context) {
        if (!isCollectedAG) {
            // The flag is set before the lookup, so a failed lookup caches "" and is never
            // retried.
            isCollectedAG = true;
            hmAGVersionCode = getVersionCodeByPkgName(context, StringDecryptor.decryptString("dpn/ivbxfj/bqqnbslfu"));
        }
        return hmAGVersionCode;
    }

    public static String getHmsVersionCode(Context context) {
        if (!isCollectedHMS) {
            // Same one-shot caching as getHmAGVersionCode, applied to a different package name.
            isCollectedHMS = true;
            hmsVersionCode = getVersionCodeByPkgName(context, StringDecryptor.decryptString("dpn/ivbxfj/ixje"));
        }
        return hmsVersionCode;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager)context.getSystemService(StringDecryptor.decryptString("bdujwjuz")));
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        // There are three outcomes: null when the system gives no process list, the name of the
        // entry whose pid matches this process, and "" when no entry matches.
        if (processInfo == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfo) {
            if (appProcess.pid == android.os.Process.myPid() && appProcess.processName != null) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 获取statusBarHeight高度
     * 通过 status_bar_height 去获取，不准确的情况下获取通过 Class 获取
     * 都没有的情况下，取dp=48对应的值
     */
    public static int getStatusBarHeightOffset(Context context, int dp) {
        try {
            Resources res = context.getResources();
            // 从资源文件dimens拿全局定义的距离
            int resourceId = res.getIdentifier(StringDecryptor.decryptString("tubuvt`cbs`ifjhiu"),
                    StringDecryptor.decryptString("ejnfo"),
                    StringDecryptor.decryptString("boespje"));
            int height = 0;
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                height = res.getDimensionPixelSize(resourceId);
                // Example: a 63 px bar plus a dp of 10 that Utils.dpToPx converts to 30 px gives
                // 93 px.
                int result = height + Utils.dpToPx(context, dp);
                return result;
            } else {
                // Fallback: reads a field of the same name by reflection, turns its value into an
                // int and resolves that int as a dimension ID.
                Class<?> clazz = Class.forName(StringDecryptor.decryptString("dpn/boespje/joufsobm/S%ejnfo"));
                Object object;
                object = clazz.newInstance();
                resourceId = res.getDimensionPixelSize(
                        Integer.parseInt(clazz.getField(StringDecryptor.decryptString("tubuvt`cbs`ifjhiu")).get(object).toString()));
                // The variable now holds a pixel size, not an ID. A size of 0 falls through to the
                // default.
                if (resourceId > 0) {
                    // 根据资源ID获取响应的尺寸值
                    height = resourceId;
                    int result = height + Utils.dpToPx(context, dp);
                    return result;
                }
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuXjoepxIfjhiu!fssps-", new StringBuilder(), e);
        }
        // Reached on any exception or a zero size. The dp argument is not used here, and only the
        // 48 dp value is returned.
        return Utils.dpToPx(context, 48.0f);
    }

    public static String getVersionCodeByPkgName(Context context, String pkgName) {
        try {
            // The version code is returned as a decimal string. A package that is not installed
            // throws, and the method returns "".
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return String.valueOf(info.versionCode);
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuWfstjpoDpefCzQlhObnf!gbjm-", new StringBuilder(), e);
        }
        return "";
    }

    /**
     * 是否运行在前台
     */
    public static boolean isRunningForeground(Context context) {
        // Only the first method is used, and isForeground2 is not called here.
        return isForeground1(context);
    }

    /**
     * 是否运行在前台-方法一
     */
    public static boolean isForeground1(Context context) {
        boolean isForeground = false;
        try {
            ActivityManager am = (ActivityManager)context.getSystemService(StringDecryptor.decryptString("bdujwjuz"));
            // 获取正在运行的进程
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            // A null list throws inside the loop and is caught, which gives false. The loop keeps
            // scanning after a match, but the result can only ever change to true.
            for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        info.processName.equals(context.getApplicationInfo().processName)) {
                    isForeground = true;
                }
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("jtGpsfhspvoe2!gbjm-", new StringBuilder(), e);
        }

        return isForeground;
    }


    /**
     * 是否运行在前台-方法二
     */
    public static boolean isForeground2(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecryptor.decryptString("bdujwjuz"));
            // Asks for a single task and compares the package of its top activity with this app's
            // package name.
            List<ActivityManager.RunningTaskInfo> appProcessInfos = activityManager.getRunningTasks(1);
            if (!appProcessInfos.isEmpty() && appProcessInfos.get(0).topActivity.getPackageName().equals(getAppPackageName(context))) {
                return true;
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("jtGpsfhspvoe3!gjbm-", new StringBuilder(), e);
        }

        return false;
    }

    /** Starts the sync of the logged-in user's profile on the given worker queue (one run at a time). */
    public static void startSync(com.velvoto.crucio.base.service.WorkerManager manager) {
        // Builds a new worker on each call and hands it to the manager. Scheduling is left to
        // WorkerManager.execute.
        manager.execute(new com.velvoto.crucio.base.service.UpdateLoginProfileWorker());
    }
}
