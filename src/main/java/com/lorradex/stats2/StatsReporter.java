/*
 * Builds and uploads SDK statistics events. reportEvent checks that the event name is not empty
 * and may let the app's rule object drop the event. It then assembles one JSON entry with SDK,
 * app, network and device fields and wraps it in a stats_list array. With no target path the body
 * goes to sendBatch, which prepares an HTTP request; with a path it goes to sendWithIp, which
 * posts through the direct_connect client. Both paths run the JSON through encrypt, state the
 * getEncryptLevel level in the x-pglcypher header and choose the content type from that level.
 */
package com.lorradex.stats2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.adsdk.AdSdkInfo;
import com.lorradex.bridge7.ConfigReader;
import com.lorradex.bridge7.CryptoCodec;
import com.lorradex.bridge7.ReportChannel;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.core.AdFieldExtractor;
import com.lorradex.ad.AdSdkHolder;
import com.lorradex.device.DeviceIdUtil;
import com.lorradex.http.RequestFactory;
import com.lorradex.manager.AdManager;
import com.lorradex.net.AppInfo;
import com.lorradex.net.HttpClient;
import com.lorradex.net.HttpRequest;
import com.lorradex.net.HttpResponse;
import com.lorradex.net.Logger2;
import com.lorradex.ipc.RemoteApi;
import com.lorradex.rules.RuleLoader;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.util.AppLog;
import com.lorradex.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

@com.lorradex.meta.Metadata2(data = {0, 1, 118, 43})
public class StatsReporter {

    // Prepares the batch request: the body comes from encrypt at the current level, followed by
    // the content type and the level header. A User-Agent and a ReportCallback are added only when
    // the device_info_new service exists; a null request or a missing service stops it early.
    private static void sendBatch(JSONObject reportBody) {
        HttpRequest request = RequestFactory.createRequest(AdFieldExtractor.buildUrl("/api/ad/union/sdk/stats/batch/"));
        if (request != null) {
            int encryptLevel = getEncryptLevel();
            byte[] encrypted = encrypt(reportBody, encryptLevel);
            // Below level 4 encrypt returns null, so the file body is null while the header still
            // names the level.
            request.setFile(getContentType(encryptLevel), encrypted);
            request.setHeader("x-pglcypher", String.valueOf(encryptLevel));
            SettingsReader2 deviceInfo = (SettingsReader2) AutoServiceManager.getService("device_info_new");
            if (deviceInfo != null) {
                request.setHeader("User-Agent", deviceInfo.formatFlag(false));
                // Local callback whose two logging callbacks both just call AdManager refresh. Its
                // apply only stores the object from a -6 message in ats_proxy_ref and returns null
                // for anything else.
                @com.lorradex.meta.Metadata2(data = {0, 1, 118, 265})
                final class ReportCallback implements Logger2, Function {
                    public Object ats_proxy_ref;

                    @Override // com.lorradex.net.Logger2
                    public void onAppInfo(AppInfo errorInfo) {
                        AdManager.get().refresh();
                    }

                    @Override // com.lorradex.net.Logger2
                    public void log(int result, String message, Throwable error) {
                        AdManager.get().refresh();
                    }

                    @Override // java.util.function.Function
                    public Object apply(Object obj) {
                        if (obj instanceof SparseArray) {
                            SparseArray<Object> sparseArray = (SparseArray<Object>) obj;
                            Object value = sparseArray.get(0);
                            if ((value instanceof Integer) && ((Integer) value).intValue() == -6) {
                                this.ats_proxy_ref = sparseArray.get(1);
                                return null;
                            }
                            return null;
                        }
                        return null;
                    }
                }
                request.setCallback(new ReportCallback());
                return;
            }
        }
    }

    // Drops the event without error when the name is empty, when the rule check vetoes it or when
    // device_info_new is missing. Any exception while building or sending is swallowed.
    public static void reportEvent(String eventName, JSONObject eventData, boolean useCache, String filePath) {
        if (!TextUtils.isEmpty(eventName)) {
            AdManager.get().refresh();
            // With useCache set, the rule object for the current app id is consulted. A missing
            // rule object lets the event through, and updateValue returning false drops it.
            if (useCache) {
                RemoteApi remoteApi = RuleLoader.load(AdManager.get().getAppId());
                if (remoteApi != null && !remoteApi.updateValue(eventName, 1.0d)) {
                    return;
                }
            }
            SettingsReader settings = AdSdkHolder.getInstance().getSettings(AdManager.get().getAppId());
            SettingsReader2 deviceInfo = (SettingsReader2) AutoServiceManager.getService("device_info_new");
            if (deviceInfo != null) {
                JSONObject jSONObjectBuildDeviceInfo = new JSONObject();
                try {
                    jSONObjectBuildDeviceInfo.put("type", eventName);
                    jSONObjectBuildDeviceInfo.put("ad_sdk_version", AdSdkInfo.sdkVersion);
                    // If settings is null, the resulting exception is caught below and the event
                    // is lost.
                    jSONObjectBuildDeviceInfo.put("app_version", settings.getFormat());
                    // Stored in seconds: 12345678 ms becomes 12345 through integer division.
                    jSONObjectBuildDeviceInfo.put("timestamp", System.currentTimeMillis() / 1000);
                    jSONObjectBuildDeviceInfo.put("appid", AdManager.get().getAppId());
                    jSONObjectBuildDeviceInfo.put("plugin_version", "7.9.1.3");
                    jSONObjectBuildDeviceInfo.put("is_plugin", AdSdkInfo.isPlugin());
                    jSONObjectBuildDeviceInfo.put("os_api", Build.VERSION.SDK_INT);
                    jSONObjectBuildDeviceInfo.put("conn_type", NetworkUtils.normalizeNetworkType(AdSdkContext.getContext()));
                    jSONObjectBuildDeviceInfo.put("device_info", buildDeviceInfo(deviceInfo));
                    if (eventData != null) {
                        // The extra data is stored as a JSON string, not as a nested object.
                        jSONObjectBuildDeviceInfo.put("event_extra", eventData.toString());
                    }
                    JSONObject jSONObject = new JSONObject();
                    JSONArray jSONArray = new JSONArray();
                    // The payload always holds exactly one entry, at index 0 of stats_list.
                    jSONArray.put(0, jSONObjectBuildDeviceInfo);
                    jSONObject.put("stats_list", jSONArray);
                    // A null or empty filePath selects sendBatch; otherwise the path becomes the
                    // target argument of sendWithIp.
                    if (TextUtils.isEmpty(filePath)) {
                        sendBatch(jSONObject);
                    } else {
                        sendWithIp(jSONObject, filePath);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    // Gzips the JSON text, returning null only for null input.
    private static byte[] compress(JSONObject data) {
        GZIPOutputStream gZIPOutputStream = null;
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8192);
        try {
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // getBytes uses the platform default charset.
            gZIPOutputStream.write(data.toString().getBytes());
        } catch (Exception unused) {
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (IOException unused2) {
                }
            }
            // If writing fails, the stream is closed and whatever bytes reached the buffer are
            // returned, which may be an incomplete gzip stream.
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (IOException unused3) {
                }
            }
            throw th;
        }
        try {
            // The stream must be closed before toByteArray so the gzip trailer is written; without
            // the close the output would be cut short.
            gZIPOutputStream.close();
        } catch (IOException unused4) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    // Returns the service output only when compression succeeded, encrypt_service exists and is
    // ready, and the level is above 3, which with getEncryptLevel means exactly 4. Every other
    // case returns null.
    private static byte[] encrypt(JSONObject data, int encryptLevel) {
        byte[] compressed = compress(data);
        CryptoCodec encryptService = (CryptoCodec) AutoServiceManager.getService("encrypt_service");
        if (compressed != null && encryptService != null && encryptService.isReady() && encryptLevel > 3) {
            return encryptService.decryptBytes(compressed);
        }
        return null;
    }

    public static void reportException(String scene, JSONObject object, Throwable throwable) {
        JSONObject detail = new JSONObject();
        try {
            // putOpt skips null values, so a null scene or object is left out; the stack trace is
            // added only when throwable is not null.
            detail.putOpt("scene", scene);
            detail.putOpt("object", object);
            if (throwable != null) {
                detail.putOpt("exception", Log.getStackTraceString(throwable));
            }
        } catch (Exception unused) {
        }
        // Takes the useCache path, so the rule check in reportEvent can drop exception reports
        // too.
        reportEventWithoutTarget("exception", detail, true);
    }

    public static void reportEventWithoutTarget(String eventName, JSONObject eventData, boolean useCache) {
        reportEvent(eventName, eventData, useCache, null);
    }

    // Returns 0 when the settings service lookup gives null, 4 when its reader is enabled and 3
    // otherwise.
    public static int getEncryptLevel() {
        ConfigReader reader = (ConfigReader) AutoServiceManager.getService("csj_settings",
                AdSdkHolder.getInstance().getSettings(AdManager.get().getAppId())
        );
        if (reader == null) {
            return 0;
        }
        return reader.isEnabled() ? 4 : 3;
    }

    // Posts through the direct_connect client with targetUrl passed along. It does nothing when
    // the client or device_info_new is missing, and it only logs an exception carried by the
    // response.
    private static void sendWithIp(JSONObject reportData, String targetUrl) {
        int encryptLevel = getEncryptLevel();
        byte[] encrypted = encrypt(reportData, encryptLevel);
        HttpClient httpClient = (HttpClient) AutoServiceManager.getService("direct_connect");
        if (httpClient != null) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("x-pglcypher", String.valueOf(encryptLevel));
            headers.put("Content-Type", getContentType(encryptLevel));
            SettingsReader2 deviceInfo = (SettingsReader2) AutoServiceManager.getService("device_info_new");
            if (deviceInfo != null) {
                headers.put("User-Agent", deviceInfo.formatFlag(false));
                HttpResponse response = httpClient.send(AdFieldExtractor.buildUrl("/api/ad/union/sdk/stats/batch/"), encrypted, headers, getContentType(encryptLevel), targetUrl, 5000);
                if (response != null && response.getException() != null) {
                    AppLog.logThrowable("csj_log_create", "doReportRealTimeStatsWithIp error: ", response.getException());
                }
            }
        }
    }

    // All fields share one try in a fixed order, so an exception stops the remaining puts. For
    // example, an empty getUrls array throws at index 0 and leaves out vendor and package_name.
    private static JSONObject buildDeviceInfo(SettingsReader2 deviceInfoService) {
        JSONObject deviceJson = new JSONObject();
        ReportChannel channel = (ReportChannel) AutoServiceManager.getService("embed_applog");
        try {
            deviceJson.put("os", 1);
            DeviceIdUtil.fillIds(deviceJson);
            if (channel != null) {
                // Both channel fields are skipped when the embed_applog service is missing.
                deviceJson.put("oaid", channel.setMode(false));
                deviceJson.put("applog_did", channel.getSessionId());
            }
            if (deviceInfoService != null) {
                deviceJson.put("model", deviceInfoService.getName());
                deviceJson.put("android_id", deviceInfoService.getLabel());
                deviceJson.put("ua", deviceInfoService.formatFlag(false));
                String[] http_Cache = deviceInfoService.getUrls(false);
                // A null array stores null, and JSONObject.put treats a null value as removing the
                // ip key.
                deviceJson.put("ip", http_Cache == null ? null : http_Cache[0]);
            }
            deviceJson.put("vendor", Build.MANUFACTURER);
            deviceJson.put("package_name", AdFieldExtractor.getPackageName());
        } catch (Exception unused) {
        }
        return deviceJson;
    }

    private static String getContentType(int encryptLevel) {
        // Level 4 gives plain octet-stream; levels 0 and 3 add the tt-data=a parameter.
        return encryptLevel >= 4 ? "application/octet-stream" : "application/octet-stream;tt-data=a";
    }
}
