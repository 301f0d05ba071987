// Stand-in for the ad SDK's shared settings holder (not served by any registry; its settings come from the
// SDK's server, which can't be had): AdSdkContext.getSharedHelper creates it. No settings are ever loaded,
// so every switch answers off, every number 0 and every config or list null (the readers' "no config").
// The sensor settings (AdSensorReporter's getSensorSettings) are left out: their type is missing too.
package com.lorradex.config3;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigData {
    public ConfigData() {
    }

    /** Reloads the settings (plugin update = from the plugin): there is nothing to load. */
    public void refresh(boolean fromPluginUpdate) {
    }

    public boolean canRequestAndDownloadExt() {
        return false;
    }

    public boolean isExemptEnabled() {
        return false;
    }

    public String getExemptBusiness() {
        return null;
    }

    public long getSettingDelay() {
        return 0L;
    }

    public JSONObject getTrackingConfig() {
        return null;
    }

    public boolean isSensorProxyEnabled() {
        return false;
    }

    public JSONObject getConfigJson() {
        return null;
    }

    public boolean isLayoutRestrictEnabled() {
        return false;
    }

    public boolean isBackgroundLooperEnabled() {
        return false;
    }

    public boolean isDirectUiCallEnabled() {
        return false;
    }

    public JSONObject getThreadPoolConfig() {
        return null;
    }

    public boolean isSettingsActive() {
        return false;
    }

    public boolean isUseApmSdk() {
        return false;
    }

    public boolean isRegistered() {
        return false;
    }

    public boolean isMonitorEnabled() {
        return false;
    }

    public boolean isSkipSuccessLog() {
        return false;
    }

    public boolean isPitayaEnabled() {
        return false;
    }

    public JSONObject getDeviceConfig() {
        return null;
    }

    /** 0 = DNS error reports off. */
    public int getDnsReportSwitch() {
        return 0;
    }

    public String getDnsReportServers() {
        return null;
    }

    public String getReportConfig() {
        return null;
    }

    public boolean isPluginEnabled() {
        return false;
    }

    /** The player's config: none. */
    public JSONObject getConfig() {
        return null;
    }

    public boolean isFeatureReportEnabled() {
        return false;
    }

    public boolean isExposureDeferred() {
        return false;
    }

    public JSONObject getBrightnessConfig() {
        return null;
    }

    /** The configured duration for the ad key: none. */
    public int getAdDuration(String adKey) {
        return 0;
    }

    public int getFreeAdDuration(String adKey) {
        return 0;
    }

    public boolean isMultiTouchEnabled() {
        return false;
    }

    public boolean isCancelAllowed() {
        return false;
    }

    public JSONArray getAdAllowList() {
        return null;
    }

    public JSONArray getEventAllowList() {
        return null;
    }

    /** The request mode of the source id: 0 = none configured. */
    public int getRequestMode(int sourceId) {
        return 0;
    }
}
