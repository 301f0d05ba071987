/*
 * Adds device details to the caller's JSON builder, posts it to the reward-validation endpoint and
 * reports the response's is_valid flag. The token loader treats a malformed success body as a null
 * token, but this loader sends it to onError with code -1. Network failures pass their code and
 * message straight through. The callback may be null.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.loader;

import com.talnobex.ixvovo.openadsdk.proxy.DeviceInfo2;
import com.talnobex.ixvovo.openadsdk.json.JsonBuilder2;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.net.NetworkRequestManager;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardValidLoader {

    private static final String TAG = "RewardValidLoader";

    public void requestValid(JsonBuilder2 jSONMaker, RewardLoadCallback<Boolean> callback) {
        DeviceInfo2 systemInfo = InsightProxy.getInstance().getSystemInfo();
        // These puts change the caller's builder, so the device fields stay in it if the builder
        // is used again.
        jSONMaker.put("device", DensityUtils.getDeviceType(InsightProxy.getApplication().getApplicationContext()));
        jSONMaker.put("os", "android");
        jSONMaker.put("oaid", systemInfo.getOaid());
        jSONMaker.put("brand", systemInfo.getBrand());
        jSONMaker.put("model", systemInfo.getModel());

        // Debug mode picks the staging host, and any other mode picks production.
        final String url = InsightProxy.getInstance().isDebugMode() ? "https://staging.adserver.example/reward/valid" : "https://api.adserver.example/reward/valid";
        final String jsonData = jSONMaker.toJsonString();
        SdkLogger.logDebug(TAG, "validRewardVideo jsonData : " + jsonData);
        NetworkRequestManager.getInstance().requestData("POST", url, jsonData, new NetworkRequestManager.INetCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                SdkLogger.logError(TAG, "onFailed: errorCode : " + errorCode + " , msg : " + msg);
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                SdkLogger.logDebug(TAG, "onSuccess: " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject != null) {
                            // optBoolean gives false when is_valid is missing or not a boolean. A
                            // data object without the flag therefore counts as invalid rather than
                            // as an error.
                            boolean isValid = jsonObject.optBoolean("is_valid");
                            if (callback != null) {
                                callback.onSuccess(isValid);
                            }
                            // Returning here skips the error callback below, so the callback hears
                            // exactly one outcome.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // Falls through to the failure callback below.
                }
                // This runs when the body is not JSON, has no "data" key, or "data" is not an
                // object (optJSONObject returns null).
                if (callback != null) {
                    callback.onError(-1, "response is invalid");
                }
            }
        });
    }

}
