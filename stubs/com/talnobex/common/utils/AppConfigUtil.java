// Stand-in for the app config store of the ad SDK copy under com/talnobex (not served by any registry): the last config, kept as JSON in the SDK's preferences.
package com.talnobex.common.utils;

import android.content.Context;

import com.talnobex.common.bean.AppConfigRespBean;

public final class AppConfigUtil {
    private static final String KEY = "wm_app_config";
    private static final AppConfigUtil INSTANCE = new AppConfigUtil();

    private AppConfigUtil() {
    }

    public static AppConfigUtil getInstance() {
        return INSTANCE;
    }

    /** Writes the config's JSON on the pool. */
    public void saveAppConfig(Context context, AppConfigRespBean config) {
        if (context == null || config == null) {
            return;
        }
        String json = GsonUtils.getInstance().toJson(config);
        ThreadUtils.runOnThreadPool(() -> a(this, context, json));
    }

    /** The write itself. */
    public static void a(AppConfigUtil util, Context context, String json) {
        SharedPreferencesHelper.getInstance(context).savePreferencesString(KEY, json);
    }
}
