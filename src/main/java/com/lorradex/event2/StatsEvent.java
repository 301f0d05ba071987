/*
 * Builds statistics report records for the SDK, either restored from a stored JSON record or
 * created fresh from an SdkContext with the next value of a shared stats counter and a timestamp
 * in seconds. buildEventJson fills app, SDK, connection and device fields (the latter from
 * buildDeviceInfo), lets an optional Callback add data, then merges event_extra and appends index,
 * session and creation time. Restored events carry no SdkContext, so they yield only the inherited
 * default object.
 */
package com.lorradex.event2;

import android.os.Build;
import android.text.TextUtils;

import com.lorradex.meta.Metadata2;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ReportChannel;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.callback.Callback;
import com.lorradex.device.DeviceIdUtil;
import com.lorradex.ipc.RemoteApi;
import com.lorradex.sdk.SdkConfig;
import com.lorradex.sdk.SdkContext;

import org.json.JSONObject;

@Metadata2(values = {0, 1, 1857, 3})
public class StatsEvent extends BaseEvent {
    public Callback processor;
    public String eventType;
    public SdkContext adContext;
    public long statsIndex;
    public long timestamp;
    public JSONObject eventExtra;

    // A null record leaves all fields at defaults; an unparsable event_extra leaves eventExtra
    // null and statsIndex 0, while type and timestamp are still kept.
    public StatsEvent(String id, JSONObject jsonObject) {
        super(id, jsonObject);
        if (jsonObject != null) {
            this.eventType = jsonObject.optString("type");
            this.timestamp = jsonObject.optLong("timestamp");
            String extra = jsonObject.optString("event_extra");
            try {
                this.eventExtra = new JSONObject(extra);
                this.statsIndex = this.eventExtra.optLong("stats_index");
            } catch (Exception e) {
            }
        }
    }

    // The timestamp is whole seconds, truncated, so 12,999 ms becomes 12.
    public StatsEvent(String type, SdkContext context) {
        super(null, null);
        this.eventType = type;
        this.adContext = context;
        this.statsIndex = EventCounters.sStatsEventIndex.incrementAndGet();
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public void setProcessor(Callback processor) {
        this.processor = processor;
    }

    // Any exception stops filling and the fields written so far are returned. In privacy mode only
    // the hashed IMEI is sent instead of the raw value.
    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        SettingsReader2 deviceSettings = this.adContext.getSettings();
        SdkConfig config = this.adContext.getConfig();
        try {
            deviceInfo.put("os", 1);
            if (TextUtils.equals(config.getPluginInfo().getMode(), "privacy")) {
                deviceInfo.put("imei_md5", DeviceIdUtil.getImeiMd5());
            } else {
                deviceInfo.put("imei", deviceSettings.formatName((Boolean) null));
            }
            ReportChannel reportChannel = (ReportChannel) AutoServiceManager.getService("embed_applog");
            // A missing report channel yields an empty oaid, and applog_did gets a null value,
            // which org.json treats as removing the key, so it is left out.
            deviceInfo.put("oaid", reportChannel == null ? "" : reportChannel.setMode(false));
            deviceInfo.put("model", deviceSettings.getName());
            deviceInfo.put("android_id", deviceSettings.getLabel());
            deviceInfo.put("vendor", Build.MANUFACTURER);
            deviceInfo.put("package_name", this.appInfo.getPackageName());
            deviceInfo.put("ua", deviceSettings.formatFlag(false));
            deviceInfo.put("applog_did", reportChannel == null ? null : reportChannel.getSessionId());
            String[] urls = deviceSettings.getUrls(false);
            // Only the first returned address is reported; a null or empty array gives an empty
            // string.
            deviceInfo.put("ip", (urls == null || urls.length == 0) ? "" : urls[0]);
        } catch (Exception exception) {
        }
        return deviceInfo;
    }

    @Override // com.lorradex.event2.BaseEvent
    public byte getType(
    ) {
        return (byte) 3;
    }

    @Override // com.lorradex.event2.BaseEvent
    public byte getCategory() {
        return (byte) 1;
    }

    @Override // com.lorradex.event2.BaseEvent
    public String getEventName() {
        return this.eventType;
    }

    @Override // com.lorradex.event2.BaseEvent
    public JSONObject buildEventJson(String str) {
        // Both context and app info are needed for the device and version fields; events made by
        // the JSON constructor have no context and return the default object.
        if (this.adContext == null || this.appInfo == null) {
            return this.defaultJson;
        }
        JSONObject root = new JSONObject();
        try {
            root.putOpt("type", this.eventType);
            // root is still new here, so this always writes 0.
            root.putOpt("error_code", root.optInt("error_code"));
            root.putOpt("ad_sdk_version", this.appInfo.getSdkVersion());
            root.putOpt("app_version", this.appInfo.getAppVersion());
            root.putOpt("timestamp", Long.valueOf(this.timestamp));
            root.putOpt("appid", this.appInfo.getAppId());
            root.putOpt("is_plugin", this.appInfo.getPluginFlag());
            root.putOpt("os_api", Integer.valueOf(Build.VERSION.SDK_INT));
            root.putOpt("conn_type", getConnType());
            root.putOpt("device_info", buildDeviceInfo());
            // Wrapped separately so a missing plugin version does not abort the remaining fields.
            try {
                root.putOpt("plugin_version", this.adContext.getConfig().getPluginInfo().getVersion());
            } catch (Exception e) {
            }
            Callback processor = this.processor;
            if (processor != null) {
                // The processor may also write its own event_extra into root, which is read back
                // below and merged with the returned data.
                this.eventExtra = processor.process(root);
            }
            String extra = root.optString("event_extra");
            JSONObject existing = !TextUtils.isEmpty(extra) ? new JSONObject(extra) : null;
            JSONObject merged = mergeExtra(existing, this.eventExtra);
            this.eventExtra = merged;
            // These keys are added after the merge, so they overwrite any same-named values from
            // the processor or the existing string; stats_index is what the JSON constructor reads
            // back.
            merged.putOpt("stats_index", Long.valueOf(this.statsIndex));
            RemoteApi remoteApi = (RemoteApi) AutoServiceManager.getService("ad_log", this.appInfo);
            this.eventExtra.putOpt("sdk_session_id", remoteApi == null ? "" : remoteApi.getLabel());
            this.eventExtra.putOpt("csj_type", Integer.valueOf(this.appInfo.isCsj() ? 1 : 0));
            this.eventExtra.putOpt("create_ts", Long.valueOf(System.currentTimeMillis()));
            // event_extra is stored as a JSON string, not a nested object; on failure the partly
            // filled root is returned.
            root.putOpt("event_extra", this.eventExtra.toString());
        } catch (Exception e) {
        }
        return root;
    }

    @Override // com.lorradex.event2.BaseEvent
    public long getEventIndex() {
        // Same value written into event_extra as stats_index.
        return this.statsIndex;
    }
}
