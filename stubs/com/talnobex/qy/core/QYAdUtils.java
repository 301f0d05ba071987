// Stand-in for the global state holder of the qy ad SDK copy under com/talnobex/qy (its own file is not in the tree): keeps the application and the settings the SDK's init writes.
package com.talnobex.qy.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public final class QYAdUtils {
    public static String sdkVersionName;
    public static int sdkVersionCode;
    public static boolean sdkInitialized;
    public static boolean limitedMode;
    public static boolean adTrackingAllowed;
    public static boolean debug;
    public static boolean multiProcess;
    public static String channelId;
    public static String userId;
    public static String defaultWxAppId;

    private static Application app;

    private QYAdUtils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    // Takes the application the settings apply to, when init has not run yet.
    public static void applyConfig(Application application) {
        if (app == null && application != null) {
            app = application;
        }
    }

    // The stand-in asks for no runtime permission: the SDK serves no ad here.
    public static void checkPermission(Activity activity) {
    }

    // Gives this process its own WebView data folder, so the SDK's WebViews in other processes do not clash.
    public static void setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            } catch (IllegalStateException e) {
                // A WebView was already created in this process; the folder can no longer change.
            }
        }
    }
}
