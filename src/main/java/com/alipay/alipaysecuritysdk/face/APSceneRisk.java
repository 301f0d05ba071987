/*
 * Builds a scene-risk result as a JSON string and wraps the device-token setup and refresh calls.
 * getSceneRisk reads the token stored under the given key, combines it with the risk scene and the
 * caller's data into the payload to sign, and signs that payload. It then returns a JSON object
 * holding the token, the scene code and the signature. initSceneRisk and updateSceneRisk pass
 * listeners that do nothing, so callers never learn whether those calls succeeded. The class doc
 * gives the expected order: init, then get, then update.
 */
package com.alipay.alipaysecuritysdk.face;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComposeUtils;

/**
 * 场景风控接入： <br/>
 *      1). APSceneRisk.initSceneRisk(appkey, map) <br/>
 *      2). APSceneRisk.getSceneRisk(appkey, riskScene, signDataKey, signData, map) <br/>
 *      3). APSceneRisk.updateSceneRisk(appkey, map) <br/>
 */
public class APSceneRisk {
    public static final String KEY_TOKEN = "apdidToken";
    public static final String KEY_SIGN = "signature";
    public static final String KEY_SIGN_FACTOR = "signFactor";

    public static final String KEY_SCENE = "solutionRiskCode";

    /**
     * 获取云上Token
     *
     * @throws Exception
     */
    public static String getSceneRisk(int colorType, String apdidTokenKey, int riskScene, String signDataKey, String signData, Map<String,String> map) throws Exception {
        JSONObject sceneRisk = new JSONObject();
        String token = APDID.getApdidToken(apdidTokenKey);
        // A missing token becomes an empty string, so both the composed sign data and the token
        // field hold a non-null value.
        if (token == null) {
            token = "";
        }
        // The signed payload covers the scene and the token, so a token change alters the
        // signature.
        String signDataCt = ComposeUtils.composeSignData(riskScene, token, signData);
        String sign = APSign.getColorInfo(colorType,signDataKey,signDataCt,map);
        // A null signature is sent as an empty string rather than being left out of the JSON.
        sign = sign != null ? sign : "";
        try {
            sceneRisk.put(KEY_TOKEN, token );
            sceneRisk.put(KEY_SCENE, riskScene );
            sceneRisk.put(KEY_SIGN, sign );
        } catch (JSONException e) {
            throw new APSecException(APSecExceptionEnums.SCENE_RISK_BUILD_RESULT_ERR);
        }
        return sceneRisk.toString();
    }

    /**
     * 获取云上Token
     *
     * @throws Exception
     */
    public static String getSceneRisk(String apdidTokenKey, int riskScene, String signDataKey, String signData, Map<String,String> map) throws Exception {
        // Calls the full overload with color type 0.
        return getSceneRisk(0, apdidTokenKey, riskScene, signDataKey, signData , map);
    }

    /**
     * Token初始化
     */
    public static void initSceneRisk(String apdidTokenKey, Map<String,String> extMap) throws Exception{
        // The listener body is empty, so the success flag, token result and code are all
        // discarded.
        APDID.initToken(apdidTokenKey, extMap, new InitResultListener() {
            @Override
            public void onResult(Boolean bSuccess, TokenResult tokenResult, String code) {

            }
        });
    }

    /**
     * Token刷新
     */
    public static void updateSceneRisk(String apdidTokenKey, Map<String,String> extMap) throws Exception{
        // As with init, the refresh result is dropped; failures show up only as exceptions thrown
        // by the call itself.
        APDID.updateToken(apdidTokenKey , extMap, new InitResultListener() {
            @Override
            public void onResult(Boolean bSuccess, TokenResult tokenResult, String code) {
            }
        });
    }
}
