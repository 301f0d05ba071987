/*
 * Holds SDK-wide state in one shared instance. init stores the application and config, starts the
 * network proxy, applies the debug flag, clears the config listener and installs the crash
 * handler. Permission-style switches are resolved in three tiers: an explicit flag set through
 * putFlag, then the config's custom control, then a default of true.
 */
package com.talnobex.ixvovo.openadsdk.core;

import android.app.Application;

import com.talnobex.ixvovo.openadsdk.api.AbsCustomControl;
import com.talnobex.ixvovo.openadsdk.api.FanTiAppConfig;
import com.talnobex.ixvovo.openadsdk.config.ConfigManager;
import app.media2.CrashHandler;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;

import java.util.concurrent.ConcurrentHashMap;

public class SdkSettings {

    public static class SingletonHolder {
        public static final SdkSettings INSTANCE = new SdkSettings();
    }

    public static SdkSettings getInstance() {
        return SdkSettings.SingletonHolder.INSTANCE;
    }

    public SdkSettings() {

    }

    public Application application;
    public FanTiAppConfig config;
    /**
     * Runtime overrides keyed by flag name. ConcurrentHashMap rejects null keys and values, which
     * is why putFlag filters out nulls before touching it.
     */
    public final ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

    /**
     * 初始化
     */
    public void init(Application application, FanTiAppConfig config) {
        this.config = config;
        this.application = application;

        // 初始化proxy
        InsightProxy.getInstance().initialize();
        // config must be non-null here; otherwise this call throws after both fields have already
        // been assigned.
        InsightProxy.getInstance().setDebugMode(config.isDebugMode());
        // 初始化配置
        ConfigManager.getInstance().setListener(null);
        // 安装crash监听
        CrashHandler.getInstance().install(application);
    }

    public void putFlag(String key, Boolean value) {
        if (key == null) {
            return;
        }
        // A null value removes the override, so readFlag falls back to the custom control or the
        // default again.
        if (value == null) {
            flags.remove(key);
        } else {
            flags.put(key, value);
        }
    }

    public Application getApplication() {
        return application;
    }

    public FanTiAppConfig getConfig() {
        return config;
    }

    public boolean canUseAppList() {
        return readFlag("key_can_use_app_list", true);
    }

    public boolean canUseSensor() {
        return readFlag("key_can_use_sensor", true);
    }

    /**
     * Example: with no flag set and a custom control whose isCanUseSensor returns false,
     * canUseSensor gives false. After putFlag("key_can_use_sensor", true) it gives true. Keys
     * other than the two known ones skip the control and return the default.
     */
    private boolean readFlag(String key, boolean defaultValue) {
        Boolean flag = flags.get(key);
        if (flag != null) {
            return flag;
        }
        FanTiAppConfig cfg = this.config;
        if (cfg != null && cfg.getCustomControl() != null) {
            AbsCustomControl customControl = this.config.getCustomControl();
            if ("key_can_use_sensor".equals(key)) {
                return customControl.isCanUseSensor();
            }
            if ("key_can_use_app_list".equals(key)) {
                return customControl.isCanUseAppList();
            }
        }
        return defaultValue;
    }
}
