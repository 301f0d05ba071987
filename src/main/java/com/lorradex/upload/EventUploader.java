/*
 * Uploads batches of analytics events as JSON with a shared device header, and hands back a result
 * that says whether to retry. upload builds one payload for the whole list, encodes it, posts it
 * to the upload URL and checks the response's signature. It may then resend the list through
 * sendWithRetry, which tries each "applog" channel in turn. buildBatches sends lists larger than
 * 100 in slices through the same channel path. lastUid and lastUt are read from the first event's
 * log_extra before each payload is built and are written into every header after that.
 */
package com.lorradex.upload;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.aw.Helper;
import com.lorradex.aw.Log2;
import com.lorradex.aw.SignUtils;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ConfigReader;
import com.lorradex.bridge7.EmbedService;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.eub.Event;
import com.lorradex.eub.SdkConfig;
import com.lorradex.eub.SdkContext;
import com.lorradex.eub.UploadSettings;
import com.lorradex.event2.AccessEncoder;
import com.lorradex.event2.EventFilter;
import com.lorradex.net.AppInfo;
import com.lorradex.net.HttpRequest;
import com.lorradex.net.Logger2;
import com.lorradex.meta.Metadata2;
import com.lorradex.ua.SendResult;
import com.lorradex.xq.UploadResponse;
import com.bytedance.JProtect;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelpers;

@Metadata2(value = {0, 1, 219, 32})
public class EventUploader extends DeviceIdUtil {
    // Sticky uid taken from an event's log_extra JSON; it keeps its previous value when the newly
    // parsed value is 0.
    public long lastUid;
    // Device type cached on the first buildHeader call, because it is recomputed only while it is
    // empty.
    public String deviceType;
    // Sticky "ut" value from log_extra, kept the same way as lastUid.
    public int lastUt;

    public EventUploader(SettingsReader settingsReader, SdkConfig sdkConfig, ConfigReader configReader, SettingsReader2 settingsReader2, SdkContext sdkContext) {
        super(settingsReader, sdkConfig, configReader, settingsReader2, sdkContext);
    }

    // Posts through a channel-specific direct connection and maps the reply onto a SendResult; it
    // returns null when sendDirect returns no response at all.
    private SendResult sendRequest(String url, byte[] body, Map<String, String> headers, String contentType, DeviceIdUtil.Config config) {
        DeviceIdUtil.DirectResponse response = sendDirect(url, body, headers, contentType, config);
        // A null here is returned as is, so the caller keeps whatever result it already had from
        // an earlier channel.
        if (response == null) {
            return null;
        }
        // A transport failure is reported as code 511 with retry false, keeping the channel name
        // and URL so the failure can be traced to this channel.
        if (!response.succeeded) {
            Throwable error = response.error;
            return new SendResult(false, 511, describeError(error, "direct_connect_error"), false, "error", error, config.name, url);
        }
        String logId = response.logId;
        try {
            int rsp;
            boolean success;
            // The body is parsed and its signature checked only for a successful response with a
            // body; otherwise rsp stays 0 and the HTTP code is what gets reported.
            if (response.successful && response.body != null) {
                JSONObject rspObj = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
                success = isResponseSuccess(rspObj);
                rsp = checkSignature(rspObj);
            } else {
                rsp = 0;
                success = false;
            }
            int code = response.code;
            // A 200 whose body does not report success asks for a retry; other HTTP codes do not.
            boolean retry = !success && code == 200;
            String rspMsg = response.message;
            if (TextUtils.isEmpty(rspMsg)) {
                rspMsg = "DEFAULT OK";
            }
            // Any nonzero signature result (512 or 513) overrides the reply: success false, retry
            // true and the signature code in place of the HTTP code. For example, a 200 carrying a
            // stale timestamp becomes (false, 513, "RSP FAIL", retry).
            if (rsp != 0) {
                rspMsg = "RSP FAIL";
                success = false;
                retry = true;
            } else {
                rsp = code;
            }
            return new SendResult(success, rsp, rspMsg, retry, logId, null, config.name, url);
        } catch (Throwable e) {
            return new SendResult(false, 511, e.getMessage(), false, logId, e, config.name, url);
        }
    }

    // Builds the "header" object shared by all events in a payload. App fields are added only when
    // includeAppInfo is set, which buildFullPayload does only for batches that contain a monitor
    // event. Any exception stops the filling and returns the header as far as it got, so callers
    // always receive a non-null object.
    @JProtect
    private JSONObject buildHeader(List<Event> list, boolean includeAppInfo, boolean rooted, String pluginVersion) {
        SettingsReader2 settingsReader2 = this.deviceSettings;
        JSONObject header = new JSONObject();
        try {
            // The offset is divided by 1000, so the milliseconds from getOffset become seconds.
            // For example, 3600000 gives 3600.
            if (includeAppInfo) {
                header.put("sdk_version", deviceInfo.getSdkVersion());
                header.put("display_name", deviceInfo.getDisplayName());
                header.put("app_version", deviceInfo.getAppVersion());
                header.put("package", deviceInfo.getPackageName());
                header.put("region", Locale.getDefault().getCountry());
                header.put("tz_name", Calendar.getInstance().getTimeZone().getID());
                header.put("tz_offset", Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
                header.put("sig_hash", SignUtils.getSignatureHash(AppContext.getContext()));
                header.put("version_code", deviceInfo.getVersionCode());
            }
            header.put("ua", settingsReader2.getUserAgent(false));
            // In "privacy" mode only the MD5 of the udid is sent, and the raw udid and mc fields
            // are left out.
            if (TextUtils.equals("privacy", this.sdkConfig.getSettings().getMode())) {
                header.put("udid_md5", DeviceIdUtil.getUdidMd5());
            } else {
                header.put("udid", settingsReader2.getUdid((Boolean) null));
                header.put("mc", settingsReader2.getMacAddress(null));
            }
            header.put("openudid", settingsReader2.getOpenUdid());
            header.put("oaid", this.oaidProvider.getOaid(false));
            header.put("ad_sdk_version", deviceInfo.getSdkVersion());
            header.put("plugin_version", pluginVersion);
            header.put("is_plugin", deviceInfo.isPlugin());
            JSONObject custom = new JSONObject();
            custom.put("client_ipv4", this.sdkConfig.getSettings().getClientIpv4());
            SettingsReader2 service = (SettingsReader2) AutoServiceManager.getService("device_info_new");
            String[] addresses = service == null ? null : service.getIpAddresses(false);
            // The second returned address is used as IPv6, and only when at least two addresses
            // come back; otherwise the value is null.
            custom.put("client_ipv6", addresses != null && addresses.length > 1 ? addresses[1] : null);
            header.put("custom", custom);
            header.put("sim_op", settingsReader2.getSimOperator());
            header.put("root", rooted ? 1 : 0);
            header.put("timezone", settingsReader2.getTimezone());
            // When the device_info_new service is missing, a network type of 0 is encoded.
            header.put("access", AccessEncoder.encode(service != null ? service.getNetworkType(60000L) : 0));
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            // The cached value is reused, so the lookup runs only until it yields a non-empty
            // string.
            if (TextUtils.isEmpty(this.deviceType)) {
                this.deviceType = getDeviceType(AppContext.getContext());
            }
            header.put("device_type", this.deviceType);
            header.put("device_model", settingsReader2.getModel());
            header.put("device_brand", Build.BRAND);
            header.put("device_manufacturer", Build.MANUFACTURER);
            header.put("language", Locale.getDefault().getLanguage());
            header.put("resolution", settingsReader2.getScreenWidth() + "x" + settingsReader2.getScreenHeight());
            int densityDpi = settingsReader2.getDensityDpi();
            header.put("density_dpi", densityDpi);
            header.put("display_density", DeviceIdUtil.getDisplayDensity(densityDpi));
            header.put("device_id", this.sdkConfig.getSettings().getDeviceId());
            // An aid of 0 from the events falls back to the literal placeholder "YOUR_AID", so the
            // field is always present.
            int aid = Helper.getAid(list);
            if (aid != 0) {
                header.put("aid", String.valueOf(aid));
            } else {
                header.put("aid", "YOUR_AID");
            }
            header.put("rom", settingsReader2.getRom());
            header.put("cpu_abi", Build.CPU_ABI);
            header.put("build_serial", settingsReader2.getBuildSerial());
            header.put("ut", this.lastUt);
            header.put("uid", this.lastUid);
            header.put("locale_language", settingsReader2.getLocaleLanguage());
            // Rounds brightness up to one decimal. For example, 0.43 becomes 4.3, which rounds up
            // to 5 and then becomes 0.5.
            header.put("screen_bright", Math.ceil(settingsReader2.getScreenBrightness() * 10.0F) / 10.0);
            header.put("is_screen_off", !settingsReader2.isScreenOn() ? 1 : 0);
            header.put("download_channel", deviceInfo.getDownloadChannel());
            header.put("mnc", settingsReader2.getMnc());
            header.put("mcc", settingsReader2.getMcc());
            header.put("pan_code_serial", "1000");
        } catch (Throwable e) {
            Log2.warn("log_net", e.getMessage());
        }
        return header;
    }

    // Reads "uid" from parsed log_extra; a null object or a missing key gives 0, which
    // updateLogExtra treats as "keep the old value".
    private long getUid(JSONObject json) {
        if (json != null) {
            return json.optLong("uid", 0L);
        }
        return 0L;
    }

    // True when any non-null event's name is in EventFilter.EVENTS. Only such batches can trigger
    // the channel fallback in upload.
    private boolean hasFilteredEvent(List<Event> list) {
        if (list != null && !list.isEmpty()) {
            for (Event event : list) {
                if (event != null && EventFilter.EVENTS.contains(event.getEventName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // Parses the embedded Base64 text as an X.509-encoded RSA public key, which verifySignature
    // uses to check response signatures.
    private static PublicKey getPublicKey() throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] decode = Base64.decode("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKtjHB7PDkflFl5bX4x/25mE9x2/C6kd\n8wVgzXFiC67Jx+meptu1hL54XgnPnI+AvxXhEgN/+DZUmrRPdvB+UZECAwEAAQ==".getBytes(Charset.forName("UTF-8")), 2);
        return keyFactory.generatePublic(new X509EncodedKeySpec(decode));
    }

    private Map<String, String> buildHeaders(JSONObject json) {
        HashMap hashMapOf = d.i("Content-Type", "application/json; charset=utf-8");
        if (json != null && json.length() > 0) {
            hashMapOf.put("Content-Encoding", "union_sdk_encode");
        }
        return hashMapOf;
    }

    // Returns null for empty text or invalid JSON, so getUid and getUt fall back to 0.
    private JSONObject parseJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (text != null && !text.isEmpty()) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    // Expects "s_sig_ts" as "<timestamp>_<signature>" signed over "<deviceId>_<timestamp>"; stale timestamps are rejected.
    private int checkSignature(JSONObject json) {
        // A null body counts as valid (0), so replies with no JSON body pass the signature step.
        if (json == null) {
            return 0;
        }
        try {
            String sigTs = json.optString("s_sig_ts");
            if (sigTs == null) {
                return 512;
            }
            // A separator before index 5 is rejected as too short a timestamp. For example,
            // "1234_x" gives 512 and "12345_x" goes on to verification.
            int separator = sigTs.indexOf("_");
            if (separator < 5) {
                return 512;
            }
            String timestamp = sigTs.substring(0, separator);
            String signature = sigTs.substring(separator + 1);
            if (verifySignature(this.sdkConfig.getSettings().getDeviceId() + '_' + timestamp, signature)) {
                // After the signature verifies, the timestamp must be within 300 seconds of the
                // device clock in either direction, or 513 is returned. A bad number, a bad
                // signature or any exception falls through to 512.
                if (Math.abs((System.currentTimeMillis() / 1000) - Long.valueOf(timestamp).longValue()) > 300) {
                    return 513;
                }
                return 0;
            }
        } catch (Throwable e) {
        }
        return 512;
    }

    // Composes parseJson and getUid, so a missing or malformed log_extra yields 0.
    private long parseUid(String text) {
        return getUid(parseJson(text));
    }

    // Reads "ut" as an int, with 0 for a null object or a missing key.
    private static int getUt(JSONObject json) {
        if (json != null) {
            return json.optInt("ut", 0);
        }
        return 0;
    }

    // Headers for an encoded body. At level 4 and above, the same threshold at which encodeBody
    // switches to ArmorCodec, it also adds the encoding marker and the level as x-pglcypher.
    private Map<String, String> buildEncodedHeaders(int level) {
        HashMap<String, String> headers = new HashMap<>();
        // Levels 3 and below send only a content type chosen by getContentType.
        if (level >= 4) {
            headers.put("Content-Encoding", "union_sdk_encode");
            headers.put("x-pglcypher", String.valueOf(level));
        }
        headers.put("Content-Type", getContentType(level));
        return headers;
    }

    // Composes parseJson and getUt, so a missing log_extra gives 0.
    private int parseUt(String text) {
        return getUt(parseJson(text));
    }

    // Splits events into slices of at most 100 and sends each slice through the channel path,
    // pairing each slice with its result. Nothing is sent when the list is empty or uploads are
    // disabled. A shared seed result with code -2 supplies the failure text and the URL used for
    // every slice.
    public List<Batch> buildBatches(List<Event> eventBatch) {
        ArrayList<Batch> arrayList = new ArrayList<>();
        if (eventBatch != null && !eventBatch.isEmpty()) {
            SdkConfig config = this.sdkConfig;
            UploadSettings eubSettings = config == null ? null : config.getSettings();
            if (eubSettings != null && eubSettings.isEnabled()) {
                int encryptLevel = getEncryptLevel();
                ConfigReader reader = this.configReader;
                String url = reader == null ? "" : reader.getUploadUrl();
                SendResult sendResult = new SendResult(false, -2, "db_high_priority_direct_connect", false, "error", null, "", url);
                int size = eventBatch.size();
                // Slices are half-open ranges. For example, 250 events give slices of 100, 100 and
                // 50.
                for (int i = 0; i < size; i += 100) {
                    // The slice is copied, so each Batch holds its own list rather than a view
                    // into the caller's list.
                    List<Event> subList = new ArrayList<>(eventBatch.subList(i, Math.min(i + 100, size)));
                    updateLogExtra(subList.get(0));
                    SendResult sendWithRetry = sendWithRetry(subList, encryptLevel, sendResult);
                    arrayList.add(new Batch(subList, sendWithRetry));
                    // A null result means no channel was available, so the remaining slices are
                    // left unsent and the list returned so far ends with that null-result batch.
                    if (sendWithRetry == null) {
                        return arrayList;
                    }
                }
            }
        }
        return arrayList;
    }

    // Re-sends the exact bytes, headers and content type to the report URL without blocking, and
    // only when the app id equals the placeholder "YOUR_APP_ID". The callback below only logs, so
    // this send never changes the upload's result.
    private void reportToCsj(byte[] payload, Map<String, String> headers, String contentType) {
        if (payload != null && payload.length != 0) {
            SdkConfig config = this.sdkConfig;
            if (config != null && config.getSettings() != null && TextUtils.equals(deviceInfo.getAppId(), "YOUR_APP_ID")) {
                HttpRequest request = Helper.newRequest(configReader.getReportUrl());
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        request.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                request.setBody(contentType, payload);
                request.addHeader("User-Agent", deviceSettings.getUserAgent(false));

                // Logs the outcome; a proxy reference handed over through apply() is kept in ats_proxy_ref.
                @Metadata2(value = {0, 1, 219, 98})
                class CsjReportCallback implements Logger2, Function {
                    public Object ats_proxy_ref;

                    public CsjReportCallback() {}

                    @Override
                    public Object apply(Object value) {
                        if (value instanceof SparseArray) {
                            SparseArray array = (SparseArray) value;
                            Object type = array.get(0);
                            if (type instanceof Integer && ((Integer) type).intValue() == -6) {
                                ats_proxy_ref = array.get(1);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(AppInfo response) {
                        if (response != null && response.isSuccessful()) {
                            Log2.debug("CSJ_EVENT_UPLOAD", "onResponse: " + response.getBody());
                            return;
                        }
                        Log2.debug("CSJ_EVENT_UPLOAD", "onResponse: NetResponse is null");
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        Log2.debug("CSJ_EVENT_UPLOAD", "onFailure: " + e.getMessage());
                    }
                }
                request.enqueue(new CsjReportCallback());
            }
        }
    }

    // The main upload path builds its payload with no channel or prior result, so no event
    // receives an error_msg.
    private JSONObject buildPayload(List<Event> eventBatch, boolean rooted) {
        return buildFullPayload(eventBatch, rooted, null, null);
    }

    // Builds the full upload object from header, event_v3, magic_tag and _gen_time. lastUid and
    // lastUt are refreshed from the first event before the header reads them. With a channel
    // config and a prior result, filtered events carry the prior error. A JSONException from any
    // event drops the whole payload and returns null.
    private JSONObject buildFullPayload(List<Event> eventBatch, boolean rooted, DeviceIdUtil.Config config, SendResult sendResult) {
        if (eventBatch != null && !eventBatch.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                SettingsReader2 service = (SettingsReader2) AutoServiceManager.getService("device_info_new");
                updateLogExtra(eventBatch.get(0));
                JSONArray eventArray = new JSONArray();
                String pluginVersion = null;
                boolean monitor = false;
                for (Event event : eventBatch) {
                    JSONObject eventJson = attachErrorMsg(event, config, sendResult);
                    // Each monitor event is tagged with the current network type, and seeing one
                    // also turns on the app fields in the header.
                    if (TextUtils.equals("pangle_live_sdk_monitor", eventJson.optString("event"))) {
                        if (!monitor) {
                            monitor = true;
                        }
                        eventJson.putOpt("nt", service == null ? 0 : service.getNetworkType(60000L));
                    }
                    JSONObject params = eventJson.optJSONObject("params");
                    // optString returns "" when the key is missing, so the search continues until
                    // some event supplies a non-empty plugin version. The key is then removed from
                    // every event's params.
                    if (params != null && (TextUtils.isEmpty(pluginVersion))) {
                        pluginVersion = params.optString("plugin_version_name");
                    }
                    if (params != null) {
                        params.remove("plugin_version_name");
                    }
                    eventArray.put(eventJson);
                }
                // When no event supplies a plugin version, the configured one is used.
                if (TextUtils.isEmpty(pluginVersion)) {
                    pluginVersion = this.sdkConfig.getSettings().getPluginVersion();
                }
                jsonObject.put("header", buildHeader(eventBatch, monitor, rooted, pluginVersion));
                jsonObject.put("event_v3", eventArray);
                jsonObject.put("magic_tag", "ss_app_log");
                jsonObject.put("_gen_time", System.currentTimeMillis());
                return jsonObject;
            } catch (JSONException e) {
                Log2.warn(e.getMessage());
                return null;
            }
        }
        return null;
    }

    // Returns the event's JSON, and for filtered events on a channel retry it adds error_msg into
    // ad_extra_data. The event is copied through its string form, so the edits land on that copy.
    private JSONObject attachErrorMsg(Event oriEvent, DeviceIdUtil.Config channelConfig, SendResult sendResult) throws JSONException {
        JSONObject original = oriEvent.toJson();
        // Without both a channel config and a prior result, the event's JSON is returned
        // unchanged.
        if (channelConfig != null && sendResult != null && original != null) {
            JSONObject eventJson = new JSONObject(original.toString());
            String eventName = eventJson.optString("event");
            if (EventFilter.EVENTS.contains(eventName)) {
                JSONObject params = eventJson.optJSONObject("params");
                if (params != null) {
                    JSONObject extraData = new JSONObject();
                    String extraText = params.optString("ad_extra_data");
                    // ad_extra_data is stored as a JSON string; non-empty text is parsed, and
                    // invalid text throws, which makes buildFullPayload return null for this
                    // channel.
                    if (!TextUtils.isEmpty(extraText)) {
                        extraData = new JSONObject(extraText);
                    }
                    extraData.put("error_msg", buildErrorMsg(channelConfig, joinError(sendResult.logId, sendResult.message), sendResult.sessionId));
                    params.put("ad_extra_data", extraData.toString());
                    eventJson.put("params", params);
                }
                return eventJson;
            }
            return eventJson;
        }
        return original;
    }

    // The third parameter is a prior SendResult, not a config. Its logId is reported with the
    // outcome, and its error text goes into filtered events.
    private SendResult sendWithRetry(List<Event> eventBatch, int encryptLevel, SendResult channelConfig) {
        List<DeviceIdUtil.Config> cfgList = getChannels("applog");
        // With no "applog" channels the failure is still reported before returning null;
        // buildBatches then stops on that null.
        if (cfgList.isEmpty()) {
            reportChannelResult("applog", channelConfig == null ? null : channelConfig.logId, eventBatch, "", false);
            return null;
        }
        cfgList.size();
        String url = "";
        SendResult sendResult = null;
        // A non-empty sessionId on the prior result is used as the target URL; otherwise the
        // configured upload URL is used.
        if (channelConfig != null && !TextUtils.isEmpty(channelConfig.sessionId)) {
            url = channelConfig.sessionId;
        } else if (this.configReader != null) {
            url = this.configReader.getUploadUrl();
        }
        // Tries each channel in turn until one succeeds.
        for (DeviceIdUtil.Config config : cfgList) {
            // The payload is rebuilt per channel because the error_msg attached to filtered events
            // depends on the channel config.
            JSONObject channelPayload = buildFullPayload(eventBatch, withHeader, config, channelConfig);
            if (channelPayload == null) {
                continue;
            }
            byte[] body = encodeBody(channelPayload, encryptLevel);
            if (body == null) {
                JSONObject obfuscated = DeviceIdUtil.obfuscateJson(channelPayload.toString());
                byte[] bytes = (obfuscated == null ? new byte[0] : obfuscated.toString().getBytes(StandardCharsets.UTF_8));
                sendResult = sendRequest(url, bytes, buildHeaders(obfuscated), "application/json; charset=utf-8", config);
            } else {
                sendResult = sendRequest(url, body, buildEncodedHeaders(encryptLevel), getContentType(encryptLevel), config);
            }
            if (sendResult != null && sendResult.success) {
                break;
            }
        }
        // The result kept is the last one that was set. That is the successful one, or the final
        // channel's failure, or null if no channel produced a result.
        boolean succeeded = sendResult != null && sendResult.success;
        String requestId = sendResult != null ? sendResult.requestId : "";
        reportChannelResult("applog", channelConfig != null ? channelConfig.logId : null, eventBatch, requestId, succeeded);
        return sendResult;
    }

    // Serializes the payload and encodes it by level: above 3 with ArmorCodec, otherwise with the
    // embed_applog service. A null return tells the caller to use the plain JSON path.
    private byte[] encodeBody(JSONObject payload, int encryptLevel) {
        byte[] serialized = serialize(payload);
        if (serialized == null) {
            return null;
        }
        // This threshold must match buildEncodedHeaders (level 4 and above), so the body's
        // encoding and its headers agree.
        if (encryptLevel > 3) {
            byte[] encoded = ArmorCodec.encode(serialized);
            // An ArmorCodec failure is reported as a metric with error_code 3 and the codec's load
            // status; the null is still returned so the caller can send plain JSON.
            if (encoded == null) {
                int loadStatus = ArmorCodec.getLoadStatus();
                JSONObject metricsJson = new JSONObject();
                try {
                    metricsJson.put("error_code", 3);
                    metricsJson.put("cost_time", -1);
                    metricsJson.put("type", "applog");
                    metricsJson.put("armor_load_status", loadStatus);
                    this.sdkConfig.getSettings().reportMetrics(metricsJson);
                } catch (Exception e) {
                }
            }
            return encoded;
        }
        // At levels 3 and below, encoding needs the embed_applog service, and a missing service
        // also falls back to plain JSON.
        EmbedService service = (EmbedService) AutoServiceManager.getService("embed_applog");
        if (service == null) {
            return null;
        }
        return service.encode(serialized, serialized.length);
    }

    // Sends the whole list in one request, then may resend it channel by channel. It returns null
    // when settings are missing, uploads are disabled or the list is empty. Any throwable becomes
    // a 509 result. The finally block reports "show" uploads using the local sendResult, which is
    // still the value from before the exception when that 509 result is returned.
    @Override
    public UploadResponse upload(List list) {
        String firstReqId = "1streqid";
        String secondReqId = "2ndreqid";
        UploadSettings eubSettings = this.sdkConfig.getSettings();
        SendResult sendResult = null;
        if (eubSettings == null) {
            return null;
        }
        byte[] body = null;
        boolean hasShowEvent = false;
        String showExtra = "";
        try {
            if (!eubSettings.isEnabled() || list == null || list.isEmpty()) {
                return null;
            }
            List<Event> events = new ArrayList<>();
            for (Object item : list) {
                Event event = (Event) item;
                // The first "show" event's request id goes into the first slot, and each later one
                // overwrites the second slot. If no show event appears, the placeholder strings
                // remain.
                if (TextUtils.equals("show", Helper.getLabel(event))) {
                    showExtra = Helper.getExtra(event.toJson());
                    if (!hasShowEvent) {
                        firstReqId = Helper.getRequestId(event);
                    } else {
                        secondReqId = Helper.getRequestId(event);
                    }
                    hasShowEvent = true;
                }
                events.add(event);
            }
            int encryptLevel = getEncryptLevel();
            if (events.isEmpty()) {
                return null;
            }
            // The main path passes no channel config, so no event receives an error_msg here.
            JSONObject payload = buildPayload(events, this.withHeader);
            body = encodeBody(payload, encryptLevel);
            if (body == null) {
                JSONObject json = DeviceIdUtil.obfuscateJson(payload.toString());
                if (json == null) {
                    body = new byte[0];
                } else {
                    body = json.toString().getBytes(StandardCharsets.UTF_8);
                }
                sendResult = sendBytes(body, buildHeaders(json), "application/json; charset=utf-8");
            } else {
                sendResult = sendBytes(body, buildEncodedHeaders(encryptLevel), getContentType(encryptLevel));
            }
            // Fallback is considered only for batches with filtered events, and it needs both
            // shouldFallback and allowFallback to agree.
            if (hasFilteredEvent(events)) {
                boolean fallback;
                if (shouldFallback(sendResult)) {
                    prepareFallback("applog");
                    fallback = allowFallback("applog", sendResult);
                } else {
                    fallback = false;
                }
                // A null retry result keeps the first result; whichever result remains is marked
                // as a fallback.
                if (fallback) {
                    beginFallback("applog");
                    SendResult retried = sendWithRetry(events, encryptLevel, sendResult);
                    if (retried != null) {
                        sendResult = retried;
                    }
                    if (sendResult != null) {
                        sendResult.setFallback(true);
                    }
                }
            }
            return sendResult;
        } catch (Throwable e) {
            Log2.debug("uploadEvent error", e);
            return new SendResult(false, 509, e.getMessage(), false, "error");
        } finally {
            // Only lists with a "show" event are reported, with the two request ids joined by "|"
            // and the size of the body that was sent, or 0 if no body was built.
            if (hasShowEvent) {
                int length = body != null ? body.length : 0;
                if (sendResult != null) {
                    ConfigReader settings = (ConfigReader) AutoServiceManager.getService("csj_settings", deviceInfo);
                    Helper.reportUpload(sendResult.success, sendResult.code, sendResult.message, CommonHelpers.joinStrings(firstReqId, "|", secondReqId), length, showExtra, settings, sendResult.requestId, sendResult.sessionId);
                }
            }
        }
    }

    // Reads log_extra from params when params exist, otherwise from the event's top level, and
    // updates lastUid and lastUt only with nonzero values.
    private void updateLogExtra(Event oriEvent) {
        if (oriEvent == null) {
            return;
        }
        JSONObject object = oriEvent.toJson();
        JSONObject params = object.optJSONObject("params");
        // When params exist but lack log_extra, the result is "" and the top-level field is not
        // consulted.
        String logExtra = params == null ? object.optString("log_extra", "") : params.optString("log_extra", "");
        long parsedUid = parseUid(logExtra);
        int parsedUt = parseUt(logExtra);
        this.lastUid = parsedUid == 0 ? this.lastUid : parsedUid;
        this.lastUt = parsedUt == 0 ? this.lastUt : parsedUt;
    }

    // Posts to the configured upload URL synchronously and maps the reply much as sendRequest
    // does. It also reads x-tt-logid and mirrors the payload through reportToCsj. Any throwable
    // gives code 511 with whatever logId was read before it.
    private SendResult sendBytes(byte[] payload, Map<String, String> headers, String contentType) {
        String logId = "error";
        try {
            HttpRequest request = Helper.newRequest(this.configReader.getUploadUrl());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            request.setBody(contentType, payload);
            request.addHeader("User-Agent", this.deviceSettings.getUserAgent(false));
            AppInfo response = request.execute();
            if (response == null) {
                return new SendResult(false, 510, "RSP IS NULL", false, "error");
            }
            boolean success;
            int rsp;
            // A JSON body is checked only on HTTP success; checkSignature treats a null body as
            // valid.
            if (response.isSuccessful()) {
                JSONObject rspObj = response.getJsonBody();
                success = isResponseSuccess(rspObj);
                rsp = checkSignature(rspObj);
            } else {
                rsp = 0;
                success = false;
            }
            int code = response.getCode();
            // Without response headers the logId stays "error"; with headers but no x-tt-logid
            // entry, the logId becomes null.
            Map<String, String> responseHeaders = response.getHeaders();
            if (responseHeaders != null) {
                logId = responseHeaders.get("x-tt-logid");
            } else {
                logId = "error";
            }
            boolean retry = !success && code == 200;
            String rspMsg = response.getMessage();
            if (rspMsg == null || TextUtils.isEmpty(rspMsg)) {
                rspMsg = "DEFAULT OK";
            }
            // As in sendRequest, a signature code of 512 or 513 replaces the HTTP code and forces
            // a retry.
            if (rsp != 0) {
                rspMsg = "RSP FAIL";
                retry = true;
                success = false;
            } else {
                rsp = code;
            }
            // The mirror send runs whether the upload succeeded or not, and only after a non-null
            // response.
            reportToCsj(payload, headers, contentType);
            String url = response.getUrl();
            // An empty response URL is replaced by the configured upload URL, or by "" when there
            // is no reader.
            if (TextUtils.isEmpty(url)) {
                ConfigReader reader = this.configReader;
                url = reader == null ? "" : reader.getUploadUrl();
            }
            return new SendResult(success, rsp, rspMsg, retry, logId, response.getError(), response.getChannelName(), url);
        } catch (Throwable problem) {
            Log2.debug("CSJ_EVENT_UPLOAD", "uploadEvent error", problem);
            return new SendResult(false, 511, problem.getMessage(), false, logId, problem);
        }
    }

    // Checks a SHA1-with-RSA signature over the platform-default bytes of the data. The signature
    // text is decoded with Base64 flag 2 (NO_WRAP). Any failure throws, and checkSignature turns
    // that into 512.
    private boolean verifySignature(String data, String signature) throws Exception {
        byte[] encoded = getPublicKey().getEncoded();
        X509EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        Signature signer = Signature.getInstance("Sha1withRSA");
        signer.initVerify(publicKey);
        signer.update(data.getBytes());
        return signer.verify(Base64.decode(signature.getBytes(Charset.forName("UTF-8")), 2));
    }

    // Pairs one slice from buildBatches with its send result; the result is null when no channel
    // was available.
    @Metadata2(value = {0, 1, 219, 220})
    public static final class Batch {
        public final List<Event> events;
        public final SendResult result;

        public Batch(List<Event> events, SendResult result) {
            this.events = events;
            this.result = result;
        }
    }
}
