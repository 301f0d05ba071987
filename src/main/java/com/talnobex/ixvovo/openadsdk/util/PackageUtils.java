package com.talnobex.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package queries of the ad SDK.
 */
public class PackageUtils {

    /** The installed package's info, or null when it is not installed (or no name is given). */
    public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
