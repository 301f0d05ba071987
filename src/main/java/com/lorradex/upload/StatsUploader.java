/*
 * Sends a batch of stats events as one {"stats_list": [...]} object to the stats URL, but only
 * when upload settings exist and uploading is enabled. encrypt uses "encrypt_service" when the
 * cypher level is above 3 and the codec is ready. Otherwise the body is sent as wrapped JSON. The
 * response body is read for a numeric code that decides success or rate limiting, and every result
 * carries the tag "ignore".
 */
package com.lorradex.upload;

import android.text.TextUtils;

import com.lorradex.util.Helper;
import com.lorradex.util.Log2;
import com.lorradex.bridge7.ConfigReader;
import com.lorradex.bridge7.CryptoCodec;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.core.Event;
import com.lorradex.core.SdkConfig;
import com.lorradex.core.SdkContext;
import com.lorradex.core.UploadSettings;
import com.lorradex.meta.Metadata2;
import com.lorradex.net.AppInfo;
import com.lorradex.net.HttpRequest;
import com.lorradex.result.SendResult;
import com.lorradex.api.UploadResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata2(data = {0x0, 0x1, 0xdb, 0x14})
public class StatsUploader extends DeviceIdUtil {
    public StatsUploader(SettingsReader context, SdkConfig config, ConfigReader settings, SettingsReader2 deviceInfo, SdkContext sdk) {
        super(context, config, settings, deviceInfo, sdk);
    }

    @Override
    public UploadResponse upload(List<Event> events) {
        JSONObject ap = new JSONObject();

        try {
            JSONArray statsList = new JSONArray();

            for (Event event : events) {
                JSONObject json = event.toJson();
                statsList.put(json);
            }

            ap.put("stats_list", statsList);
        } catch (Exception e) {
            Log2.logError("_error", "uploadEvent", e);
        }

        UploadSettings settings = AppConfig.getSettings();
        // Returns null when settings are missing or uploading is disabled, even though the body
        // was already built.
        if (settings == null || !settings.isUploadEnabled()) {
            return null;
        } else {
            String uploadUrl = UploadSwitch.getStatsUrl();
            HttpRequest request = Helper.newRequest(uploadUrl);
            int pgl = this.getCypherLevel();
            byte[] data = this.encrypt(ap, pgl);
            // A null from encrypt selects the plain JSON body. If wrapJson also gives null,
            // nothing is sent and null is returned.
            if (data == null) {
                JSONObject json = DeviceIdUtil.wrapJson(ap.toString());
                if (json == null) {
                    return null;
                }
                request.setJson(json);
            } else {
                String dataType = getContentType(pgl);
                request.setFile(dataType, data);
                // The header repeats the level used for encryption, so a level of 4 is sent as
                // "4".
                request.setHeader("x-pglcypher", String.valueOf(pgl));
            }

            String userAgent = DeviceInfo.buildUserAgent(false);
            request.setHeader("User-Agent", userAgent);

            SendResult result;
            try {
                AppInfo appInfo = request.getResponse();
                if (appInfo == null) {
                    return new SendResult(false, 0, "error unknown", false, "ignore");
                }

                boolean isSuccess = false;
                boolean hasFreq = false;
                String message = "error unknown";

                // Success can only come from this branch, because isSuccess is never set
                // elsewhere. getName is parsed as JSON: code 20000 means success, and 60005 sets
                // hasFreq, which fills the retry slot of SendResult. For example,
                // {"code":60005,"data":"busy"} gives success false, retry true and message "busy".
                if (appInfo.isDebug() && !TextUtils.isEmpty(appInfo.getName())) {
                    JSONObject response = new JSONObject(appInfo.getName());
                    int code = response.optInt("code", -1);
                    message = response.optString("data", "");
                    isSuccess = code == 20000;
                    hasFreq = code == 60005;
                }

                int versionCode = appInfo.getVersionCode();
                if (!appInfo.isDebug()) {
                    message = appInfo.getAppId();
                }

                result = new SendResult(isSuccess, versionCode, message, hasFreq, "ignore", appInfo.getError());
                return result;
            } catch (Throwable e) {
                // Any Throwable, such as invalid JSON in getName, gives code 511 with the
                // exception's message and the exception attached.
                result = new SendResult(false, 511, e.getMessage(), false, "ignore", e);
            }

            return result;
        }
    }

    // Returns null, which sends the caller to the JSON path, unless serialize produced bytes, the
    // codec is registered and ready, and pgl is above 3. If the codec itself returns null, a
    // monitor record is reported with error_code 3, cost_time -1, type "stats" and
    // armor_load_status from getKeyLength. Failures while reporting it are ignored.
    public byte[] encrypt(JSONObject data, int pgl) {
        byte[] src = serialize(data);

        CryptoCodec encoderService = (CryptoCodec) AutoServiceManager.getService("encrypt_service");
        if (src != null && encoderService != null && encoderService.isReady() && pgl > 3) {
            byte[] encryptData = encoderService.decryptBytes(src);
            if (encryptData == null) {
                int code = encoderService.getKeyLength();
                JSONObject monitor = new JSONObject();

                try {
                    monitor.put("error_code", 3);
                    monitor.put("cost_time", -1);
                    monitor.put("type", "stats");
                    monitor.put("armor_load_status", code);
                    AppConfig.getSettings().reportMonitor(monitor);
                } catch (Exception e) {
                }
            }
            return encryptData;
        } else {
            return null;
        }
    }
}
