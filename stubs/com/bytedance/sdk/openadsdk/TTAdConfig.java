// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): the SDK's init settings.
package com.bytedance.sdk.openadsdk;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.util.Map;

public class TTAdConfig {
    private String appId;
    private String appName;
    private TTCustomController customController;
    private MediationConfig mediationConfig;
    private Map<String, Object> extraMap;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public MediationConfig getMediationConfig() {
        return mediationConfig;
    }

    /** Init extras (e.g. the csj_b_st_ts / csj_c_i_ts timestamps, live_init); null until set. */
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();
        /** SystemClock.elapsedRealtime() when the builder was made. */
        private final long startTime = SystemClock.elapsedRealtime();

        public long getStartTime() {
            return startTime;
        }

        public Map<String, Object> getExtraMap() {
            return config.extraMap;
        }

        public void setExtraMap(Map<String, Object> extraMap) {
            config.extraMap = extraMap;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setMediationConfig(MediationConfig mediationConfig) {
            config.mediationConfig = mediationConfig;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
