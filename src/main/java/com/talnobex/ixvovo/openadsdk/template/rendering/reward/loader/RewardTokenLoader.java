/*
 * Posts the caller's JSON body to the reward-token endpoint and returns the token from the
 * response to the callback. The network manager answers asynchronously: failures pass their code
 * and message straight to onError, and any successful response ends in onSuccess. The callback may
 * be null.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.loader;

import com.talnobex.ixvovo.openadsdk.json.JsonBuilder2;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.net.NetworkRequestManager;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTokenLoader {

    private static final String TAG = "RewardTokenLoader";

    public void requestToken(JsonBuilder2 jSONMaker, RewardLoadCallback<String> callback) {
        // Debug mode sends the request to the staging host, and any other mode sends it to
        // production.
        String rewardTokenUrl = InsightProxy.getInstance().isDebugMode() ? "https://staging.adserver.example/reward/token" : "https://api.adserver.example/reward/token";
        String jsonData = jSONMaker.toJsonString();
        NetworkRequestManager.getInstance().requestData("POST", rewardTokenUrl, jsonData, new NetworkRequestManager.INetCallback() {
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
                // If the body is not valid JSON, the object stays null and no token is extracted.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    // Ignore error.
                }
                // The token stays null when the body is not JSON, has no "data" object, or lacks
                // "token". Even then onSuccess is called with null, and onError is not.
                String token = null;
                if (jsonObject != null) {
                    jsonObject = jsonObject.optJSONObject("data");
                    // optString returns an empty string for a missing key, so the has check keeps
                    // an absent token as null instead of "".
                    if (jsonObject != null && jsonObject.has("token")) {
                        token = jsonObject.optString("token");
                    }
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }
}
