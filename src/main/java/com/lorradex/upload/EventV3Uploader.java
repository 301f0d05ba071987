/*
 * Turns a batch of events into one event-v3 upload. upload builds a JSON body from the events and
 * a device/app header (buildPayload, which calls buildHeader and buildCustomInfo), then gzips it,
 * passes it through the "encrypt_service" codec or the "embed_applog" transform, and posts it with
 * postEncoded. When compress yields no bytes, upload sends an uncompressed body through postPlain
 * instead. Both post methods turn the response into a SendResult using the same success, code,
 * message and retry rules. Services are fetched from AutoServiceManager on each use, so a missing
 * service shows up as null fields or the fallback path rather than as an error.
 */
package com.lorradex.upload;

import android.os.Build;
import android.text.TextUtils;

import com.lorradex.util.Helper;
import com.lorradex.util.SignUtils;
import com.lorradex.bridge7.ConfigReader;
import com.lorradex.bridge7.CryptoCodec;
import com.lorradex.bridge7.ReportChannel;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.core.Event;
import com.lorradex.core.SdkConfig;
import com.lorradex.core.SdkContext;
import com.lorradex.core.UploadSettings;
import com.lorradex.event2.AccessEncoder;
import com.lorradex.meta.Metadata2;
import com.lorradex.net.AppInfo;
import com.lorradex.net.HttpRequest;
import com.lorradex.result.SendResult;
import com.lorradex.api.UploadResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HelperUtils;
import unnamed.ThrowHelper2;

@Metadata2(data = {0x0, 0x1, 0xdb, 0x2d})
public class EventV3Uploader extends DeviceIdUtil {
    public EventV3Uploader(SettingsReader context, SdkConfig config, ConfigReader settings, SettingsReader2 deviceInfo, SdkContext sdk) {
        super(context, config, settings, deviceInfo, sdk);
    }

    @Override
    public UploadResponse upload(List<Event> events) {
        try {
            if (events == null) {
                return null;
            }

            if (events.isEmpty()) {
                return null;
            }

            // The flag is read once and passed to both compress and postEncoded, so the body's
            // encoding and its request headers always match.
            boolean isEncrypt = isEncryptEnabled();
            JSONObject ap = buildPayload(events);
            byte[] byteData = compress(ap, isEncrypt);
            // compress returns null when the service it needs is not registered or the codec
            // returns null. In that case the body goes out through postPlain with a JSON content
            // type instead of the encoded path.
            if (byteData == null || byteData.length <= 0) {
                //异常情况fallback
                if (UploadSwitch.useFallbackBody()) {
                    byteData = FALLBACK_BODY;
                } else {
                    byteData = toJsonBytes(ap);
                }
                return postPlain(UploadUrls.getEventV3Url(), byteData);
            }

            return postEncoded(UploadUrls.getEventV3Url(), byteData, isEncrypt);
        } catch (Throwable e) {
            return new SendResult(false, 509, "service_busy", false, null);
        }
    }

    // Wraps the payload's JSON text with DeviceIdUtil.wrapJson and UTF-8 encodes the result. Any
    // failure, including a null from wrapJson, returns null.
    private byte[] toJsonBytes(JSONObject json) {
        try {
            JSONObject json0 = DeviceIdUtil.wrapJson(json.toString());
            return json0.toString().getBytes("utf-8");
        } catch (Throwable e) {
            return null;
        }
    }

    // Gzips the payload, then either encrypts it or applies the applog cipher.
    private byte[] compress(JSONObject input, boolean isEncrypt) {
        // 8192 only sets the buffer's initial size. A failed write is swallowed, so gos keeps
        // whatever was written before the failure.
        ByteArrayOutputStream gos = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipOutputStream = null;

        try {
            gzipOutputStream = new GZIPOutputStream(gos);
            // getBytes() here uses the platform default charset, whereas toJsonBytes names UTF-8
            // explicitly.
            gzipOutputStream.write(input.toString().getBytes());
        } catch (Exception e) {
        } finally {
            // Closing the gzip stream writes the final block and trailer, so toByteArray must come
            // after this close or the bytes would be an incomplete gzip stream.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        byte[] bytes = gos.toByteArray();
        if (isEncrypt) {
            // With encryption on, a missing "encrypt_service" returns null, which sends upload
            // into its fallback branch.
            CryptoCodec encoderService = (CryptoCodec) AutoServiceManager.getService("encrypt_service");
            return encoderService != null ? encoderService.decryptBytes(bytes) : null;
        } else {
            return applyCipher(bytes, bytes.length);
        }
    }

    // Hands the first length bytes of data to the "embed_applog" service's transform. The result
    // is null when that service is not registered.
    private byte[] applyCipher(byte[] data, int length) {
        ReportChannel logger = (ReportChannel) AutoServiceManager.getService("embed_applog");
        return logger == null ? null : logger.transform(data, length);
    }

    // Top-level keys are http_user_agent, client_ip, header, event_v3, magic_tag and _gen_time. A
    // JSONException stops filling at the failing put, but the partly filled object is still
    // returned and sent.
    private JSONObject buildPayload(List<Event> events) {
        JSONObject ap = new JSONObject();
        try {
            String userAgent = DeviceInfo.getUserAgent();
            ap.put("http_user_agent", userAgent);
            SettingsReader2 si2 = (SettingsReader2) AutoServiceManager.getService("device_info_new");
            String[] ips = si2 == null ? null : si2.getIpAddresses(false);
            // Only the first address is used. If the service is missing or returns an empty array,
            // ip is null, and the put of a null value leaves client_ip out of the object.
            String ip = ips != null && ips.length > 0 ? ips[0] : null;

            ap.put("client_ip", ip);
            String pluginVersion = null;
            JSONArray eventArray = new JSONArray();
            for (Event event : events) {
                JSONObject json = event.toJson();
                eventArray.put(json);
                // pluginVersion comes from the first event whose params has a non-empty
                // plugin_version. optString returns "" for a missing key, so the search continues.
                // For example, with events [no params, plugin_version "2.1", plugin_version
                // "3.0"], the result is "2.1".
                if (json != null && TextUtils.isEmpty(pluginVersion)) {
                    JSONObject params = json.optJSONObject("params");
                    if (params != null) {
                        pluginVersion = params.optString("plugin_version");
                    }
                }
            }
            // If no event carries a plugin version, the value from the upload settings is used.
            if (TextUtils.isEmpty(pluginVersion)) {
                UploadSettings settings = AppConfig.getSettings();
                pluginVersion = settings.getPluginVersion();
            }

            JSONObject headerParams = buildHeader(pluginVersion);
            ap.put("header", headerParams);
            ap.put("event_v3", eventArray);
            ap.put("magic_tag", "ss_app_log");
            // _gen_time is the wall-clock time in milliseconds when the payload is built, not the
            // time of any event.
            ap.put("_gen_time", System.currentTimeMillis());
        } catch (JSONException e) {
        }

        return ap;
    }

    // Any Exception stops filling the header, and the partial header is still returned. Fields
    // after the failing step are then absent from the upload.
    private JSONObject buildHeader(String pluginVersion) {
        JSONObject header = new JSONObject();

        try {
            ReportChannel logger0 = (ReportChannel) AutoServiceManager.getService("embed_applog");
            String deviceId = logger0 == null ? null : logger0.getDeviceId();
            header.put("device_id", deviceId);
            // device_id is stored before this fallback, so it keeps the raw, possibly empty, id.
            // Only user_unique_id gets a random UUID, and that UUID differs on each upload made
            // without a device id.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }

            header.put("user_unique_id", deviceId);
            header.put("sdk_version", settingsReader.getTitle());
            header.put("plugin_version", pluginVersion);
            header.put("os", "Android");
            header.put("os_version", DeviceInfo.getOsVersion());
            header.put("device_model", DeviceInfo.getDeviceModel());
            int w = DeviceInfo.getScreenWidth();
            int h = DeviceInfo.getScreenHeight();
            // For example, a width of 1080 and a height of 2400 give "1080x2400".
            header.put("resolution", w + "x" + h);
            header.put("language", DeviceInfo.getLanguage());
            header.put("timezone", DeviceInfo.getTimezone());
            header.put("access", AccessEncoder.getAccess());
            header.put("openudid", DeviceInfo.getAndroidId());
            header.put("aid", "YOUR_APP_ID");
            header.put("display_name", settingsReader.getKey());
            String versionName = settingsReader.getFormat();
            header.put("app_version", versionName);
            String pkg = settingsReader.getDescription();
            header.put("package", pkg);
            header.put("region", Locale.getDefault().getCountry());
            header.put("tz_name", Calendar.getInstance().getTimeZone().getID());
            // getOffset returns milliseconds for the current instant, daylight saving included, so
            // dividing by 1000 gives seconds. For example, UTC+8 gives 28800000 / 1000 = 28800.
            header.put("tz_offset", Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
            header.put("rom", DeviceInfo.getRom());
            header.put("device_manufacturer", Build.MANUFACTURER);
            String sigHash = SignUtils.getSignatureHash(AppContext.getContext());
            header.put("sig_hash", sigHash);
            int dpi = DeviceInfo.getDensityDpi();
            header.put("density_dpi", dpi);
            header.put("display_density", DeviceIdUtil.getDisplayDensity(dpi));
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_brand", Build.BRAND);
            header.put("cpu_abi", Build.CPU_ABI);
            String serialNo = DeviceInfo.getBuildSerial();
            header.put("build_serial", serialNo);
            int settingsVersion = settingsReader.getRoot();
            header.put("version_code", settingsVersion);
            // The same getImei(null) value is also written to custom.imei by buildCustomInfo.
            String udid = DeviceInfo.getImei((Boolean) null);
            header.put("udid", udid);
            JSONObject customParams = buildCustomInfo();
            header.put("custom", customParams);

            SettingsReader2 si2 = (SettingsReader2) AutoServiceManager.getService("device_info_new");
            String[] ips = si2 == null ? null : si2.getIpAddresses(false);
            String ip = null;
            if (ips != null && ips.length > 0) {
                ip = ips[0];
            }
            ip = TextUtils.isEmpty(ip) ? "127.0.0.1" : (ip.contains(",") ? this.firstIp(ip) : ip);
            header.put("ip", ip);
        } catch (Exception e) {
        }
        return header;
    }

    private String firstIp(String string) {
        String[] arrays = string.split(",");
        return arrays == null || arrays.length <= 0 ? "127.0.0.1" : (TextUtils.isEmpty(arrays[0]) ? "127.0.0.1" : arrays[0].trim());
    }

    // Collects identifiers under imei, imei_md5, applog_did, publisher_did, android_id and oaid.
    // publisher_did is added only when settingsReader and its layout are both non-null.
    private JSONObject buildCustomInfo() {
        JSONObject customJson = new JSONObject();
        ReportChannel reportChannel = (ReportChannel) AutoServiceManager.getService("embed_applog");
        try {
            String imei = DeviceInfo.getImei((Boolean) null);
            customJson.put("imei", imei);
            String imeiMd5 = DeviceIdUtil.getImeiMd5();
            customJson.put("imei_md5", imeiMd5);
            String applogDeviceid = reportChannel == null ? null : reportChannel.getDeviceId();
            customJson.put("applog_did", applogDeviceid);
            if (settingsReader != null && settingsReader.getLayout() != null) {
                String snssdkDeviceid = settingsReader.getLayout().getPublisherDeviceId();
                customJson.put("publisher_did", snssdkDeviceid);
            }

            String androidId = DeviceInfo.getAndroidId();
            customJson.put("android_id", androidId);
            // The value stored under oaid is whatever the channel's setMode(false) returns, or
            // null when "embed_applog" is not registered.
            String vpnId = reportChannel == null ? null : reportChannel.setMode(false);
            customJson.put("oaid", vpnId);
            return customJson;
        } catch (JSONException e) {
            // The JSONException is handed to ThrowHelper2.throwRuntimeWrapped. The null below is
            // returned only if that call returns normally.
            ThrowHelper2.throwRuntimeWrapped(e);
            return null;
        }
    }

    // A non-empty env adds X-Tt-Env and x-use-ppe. Cipher bodies are sent as
    // "application/octet-stream;tt-data=a". Encrypted bodies drop tt-data and add x-pglcypher 4
    // and the union_sdk_encode Content-Encoding.
    private UploadResponse postEncoded(String url, byte[] data, boolean isEncrypt) {
        HttpRequest request = Helper.newRequest(url);
        UploadSettings settings = AppConfig.getSettings();
        String env = settings.getEnv();
        if (!TextUtils.isEmpty(env)) {
            request.setHeader("X-Tt-Env", env);
            request.setHeader("x-use-ppe", "1");
        }

        String contentType = "application/octet-stream;tt-data=a";
        if (isEncrypt) {
            request.setHeader("x-pglcypher", "4");

            request.setHeader("Content-Encoding", "union_sdk_encode");
            contentType = "application/octet-stream";
        }

        String userAgent = DeviceInfo.getUserAgent();
        request.setHeader("User-Agent", userAgent);
        request.setFile(contentType, data);
        AppInfo response = request.getResponse();
        boolean state = false;

        try {
            if (response != null) {
                // A parse failure inside isSuccessResponse is swallowed and leaves state false.
                state = isSuccessResponse(response.getJson());
            }
        } catch (Exception e) {
        }

        String message = null;
        int code;
        if (response != null) {
            // A null response is reported with code 0 and, further down, the message "error
            // unknown".
            code = response.getVersionCode();
        } else {
            code = 0;
        }

        // When the check fails but the code is 200, the result is marked for retry with "server
        // say not success". In every other case retry is false and the message is getAppId, with
        // "::" and getName appended on failure. For example, code 500 with appId "m" and name "n"
        // gives "m::n".
        boolean retry = false;
        if (!state && code == 200) {
            retry = true;
            message = "server say not success";
        } else {
            if (response != null) {
                message = response.getAppId();
                if (!state) {
                    message = HelperUtils.concatStrings(message, "::").append(response.getName()).toString();
                }
            } else {
                message = "error unknown";
            }
        }

        return new SendResult(state, code, message, retry, null, response == null ? null : response.getError());
    }

    // Follows the same request and result rules as postEncoded. The differences are that this path
    // always sets Content-Encoding to union_sdk_encode, posts as "application/json;
    // charset=utf-8", and never sends x-pglcypher.
    private SendResult postPlain(String url, byte[] payload) {
        UploadSettings settings = AppConfig.getSettings();
        HttpRequest request = Helper.newRequest(url);
        String env = settings.getEnv();
        if (!TextUtils.isEmpty(env)) {
            request.setHeader("X-Tt-Env", env);
            request.setHeader("x-use-ppe", "1");
        }

        String userAgent = DeviceInfo.getUserAgent();
        request.setHeader("User-Agent", userAgent);
        request.setHeader("Content-Encoding", "union_sdk_encode");
        String contentType = "application/json; charset=utf-8";
        request.setFile(contentType, payload);
        AppInfo response = request.getResponse();
        boolean state = false;

        try {
            if (response != null) {
                state = isSuccessResponse(response.getJson());
            }
        } catch (Exception e) {
        }

        String message = null;
        int code = 0;
        if (response != null) {
            code = response.getVersionCode();
        }

        boolean retry = false;
        if (!state && code == 200) {
            retry = true;
            message = "server say not success";
        } else {
            if (response != null) {
                message = response.getAppId();
                if (!state) {
                    message = HelperUtils.concatStrings(message, "::").append(response.getName()).toString();
                }
            } else {
                message = "error unknown";
            }
        }

        return new SendResult(state, code, message, retry, null, response == null ? null : response.getError());
    }
}
