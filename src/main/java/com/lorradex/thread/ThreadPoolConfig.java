/*
 * Builds the thread-pool settings by laying remote strategy values over the local JSON, hands the
 * result to the thread service and records the crash-setting flag. init separately configures the
 * app environment once.
 */
package com.lorradex.thread;

import com.lorradex.adsdk.AdSdkContext;
import unnamed.AdSdkInfo;
import com.lorradex.meta.Metadata2;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ExecutorProvider;
import com.lorradex.bridge7.JsonHandler;
import com.lorradex.core.AppEnvironment;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 1957, 17})
public class ThreadPoolConfig {

    // Guard set by init so later calls skip the environment setup.
    public static boolean initialized;
    // Volatile so other threads see the value applyConfig last wrote. It stays false until a
    // config is applied, and a config without the key yields true.
    public volatile static boolean canSetCrash;

    /**
     * 合并远程策略后应用线程池配置
     */
    public static void applyConfig() {
        JSONObject config = AdSdkContext.getSharedHelper().getThreadPoolConfig();
        JsonHandler jsonHandler = (JsonHandler) AutoServiceManager.getService("strategy");
        if (jsonHandler != null) {
            // Remote keys overwrite local ones. When both exist, the merge writes into the object
            // returned by getThreadPoolConfig.
            config = mergeConfig(config, jsonHandler.getJson("c_s_s_performance_thread_pool", null));
        }
        // Returns early when there is no config at all: no local one and no remote one merged in.
        if (config == null) {
            return;
        }

        ExecutorProvider executorProvider = (ExecutorProvider) AutoServiceManager.getService("thread_service");
        if (executorProvider != null) {
            executorProvider.postJson(config);
        }
        canSetCrash = config.optBoolean("can_set_crash", true);
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        AppEnvironment.INSTANCE.setMode(11);
        AppEnvironment.INSTANCE.setAppInfo(AdSdkInfo.getAppInfo());
        AppEnvironment.INSTANCE.setMonitorEnabled(true);
        AppEnvironment.INSTANCE.setEnabled(true);
        AppEnvironment.INSTANCE.setReportEnabled(true);

    }

    // A null on either side returns the other. Otherwise each non-null remote value replaces the
    // base value, e.g. base {a:1,b:2} and remote {b:5,c:3} give {a:1,b:5,c:3}. A put that throws
    // JSONException skips only that key.
    private static JSONObject mergeConfig(JSONObject baseJson, JSONObject remoteJson) {
        if (baseJson == null) {
            return remoteJson;
        }
        if (remoteJson == null) {
            return baseJson;
        }
        Iterator<String> keys = remoteJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = remoteJson.opt(key);
                if (value != null) {
                    baseJson.putOpt(key, value);
                }
            } catch (JSONException ignored) {
            }
        }
        return baseJson;
    }

}
