// Stand-in for the Xiaohongshu share SDK (not served by any registry): registration is kept locally; a share can't open the Xiaohongshu app (not installed), so it is dropped with a log line.
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xingin.xhssharesdk.MeltaVelSdkTools;
import com.xingin.xhssharesdk.callback.MeltaVelRegisterCallback;
import com.xingin.xhssharesdk.model.config.MeltaVelGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public final class MeltaVelSdk {
    /** The user id the share tracker reports. */
    public static String b;

    private static String appKey;
    private static MeltaVelGlobalConfig config;

    private MeltaVelSdk() {
    }

    public static void registerApp(Context context, String key, MeltaVelGlobalConfig globalConfig, final MeltaVelRegisterCallback callback) {
        appKey = key;
        config = globalConfig != null ? globalConfig : new MeltaVelGlobalConfig();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public static void shareNote(Activity activity, XhsNote note) {
        if (!MeltaVelSdkTools.isXhsInstalled(activity)) {
            c("MeltaVel_MeltaVelSdk", "Xiaohongshu is not installed, share dropped.", null);
            return;
        }
        c("MeltaVel_MeltaVelSdk", "Sharing to Xiaohongshu is not available in this build.", null);
    }

    /** Debug log, written only when the config enables logging. */
    public static void a(String tag, String message) {
        if (config != null && config.enableLog) {
            Log.d(tag, message);
        }
    }

    /** Error log. */
    public static void c(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
