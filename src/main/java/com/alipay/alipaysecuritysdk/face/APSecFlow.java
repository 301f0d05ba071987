/*
 * Adds signed security headers to outgoing requests and reads a response header back into a
 * per-app cache. getHeaders takes the api, app key, app name and sign data from the request map.
 * It encodes the current time, reads the device id and token, and signs a canonical string through
 * the trusted signature module. It returns eight x-bs headers, or an empty map when a switch or a
 * required field blocks it. parseResponse runs only when both global switches allow it and the
 * response map names the app and api. It then caches the x-dispose-dcl header value for that app
 * and api and always returns the headers it was given. Bits of the shared switch
 * mraas_apsec_main_flow_switch gate each direction: bit 1 for requests and bit 2 for responses.
 * Its default of 7 sets both.
 */
package com.alipay.alipaysecuritysdk.face;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.crypto.BaseEncoder;
import com.alipay.alipaysecuritysdk.modules.crypto.CacheManager;
import app.device.probe.DeviceIdProvider;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.SdkContext;
import com.alipay.blueshield.ITrustedSignatureModule;
import com.alipay.blueshield.TrustedTerminalManager;

import java.util.HashMap;

public class APSecFlow {

    private static final String HEADER_KEY_TS = "Ts";
    public static final String HEADER_KEY_OPERATION_TYPE = "Operation-Type";
    /**
     * The response header whose value parseResponse passes to the cache.
     */
    public static String DJY_DCL = "x-dispose-dcl";
    public static final String HEADER_KEY_RESULT_STATUS = "result-status";
    private static final String HEADER_KEY_REQ_DATA = "Request-Data";
    public static final String KEY_BS_COLOR = "x-bs-color";
    public static final String KEY_BS_SIGN = "x-bs-sign";
    public static final String KEY_BS_CA = "x-bs-ca";
    public static final String KEY_BS_API = "x-bs-api";
    public static final String KEY_BS_DID = "x-bs-did";
    public static final String KEY_BS_APP_KEY = "x-bs-appkey";
    public static final String KEY_BS_TS = "x-bs-ts";
    public static final String KEY_BS_TOKEN = "x-bs-token";
    public static final String KEY_FC_USERID = "x-fc-userid";
    public static final String KEY_FC_SOURCE = "x-fc-source";

    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_SIGN_DATA = "signData";
    public static final String KEY_API = "api";
    /**
     * Reads api, appKey, appName and signData from reqData. appName is optional and only feeds the
     * token and the signature module lookup.
     */
    public static HashMap<String, String> getHeaders(Context context, HashMap<String, String> reqData){
        HashMap<String, String> headers = new HashMap<String, String>();
        try{
            int flowSwitch = (int) GlobalConfig.getGlobalSwitchInt("mraas_apsec_main_flow_switch", 7);
            // Only bit 1 of the switch matters here; with the default of 7, header building is on.
            boolean mainFlowEnable = (flowSwitch&1)==1;
            if(!mainFlowEnable){
                return headers;
            }
            if(reqData == null){
                return headers;
            }
            String api = reqData.get(KEY_API);
            String appKey = reqData.get(KEY_APP_KEY);
            String appName = reqData.get(KEY_APP_NAME);
            String signData = reqData.get(KEY_SIGN_DATA);
            // A missing api, appKey or signData returns an empty map rather than partial headers.
            if(TextUtils.isEmpty(api) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(signData)){
                return headers;
            }

            String ts = "";
            String signatures = "";
            String color = "";
            String ca = "";
            String djyToken = "";
            // ts
            synchronized (BaseEncoder.class) {
                // Encodes the millisecond time in base 64, six bits per character and least
                // significant group first into the end of the buffer. For example, a value of 65
                // yields ALPHABET[1] twice. The do-while still emits one character for 0.
                long value = System.currentTimeMillis();
                char[] buf = new char[64];
                int charPos = 64;
                do {
                    buf[--charPos] = BaseEncoder.ALPHABET[(int) (value & 0x3F)];
                    value >>>= 6;
                } while (value != 0);
                ts = new String(buf, charPos, (64 - charPos));
            }

            // did
            String did = DeviceIdProvider.getDeviceId(context);
            // token
            if(!TextUtils.isEmpty(appName)) {
                djyToken = APDID.getApdidToken(appName);
            }

            // sign
            StringBuilder tempSign = new StringBuilder();
            // The signed string has the form
            // Operation-Type=api&Request-Data=base64(signData)&Ts=ts. The same ts also goes into
            // the x-bs-ts header, so both must come from this one value.
            tempSign.append(HEADER_KEY_OPERATION_TYPE).append("=").append(api);
            tempSign.append("&").append(HEADER_KEY_REQ_DATA).append("=").append(Base64.encodeToString(signData.getBytes(), Base64.NO_WRAP));
            tempSign.append("&").append(HEADER_KEY_TS).append("=").append(ts);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appKey", appKey);
            params.put("signType", 4);
            params.put("signData", tempSign.toString());
            params.put("api", api);
            params.put("env", 0);
            ITrustedSignatureModule signModule = (ITrustedSignatureModule)TrustedTerminalManager.getInstance( context, appName).getModule(ITrustedSignatureModule.class);
            HashMap<String, String> signMap = null;
            try {
                // Any error from signing leaves signMap null, and the color, sign and ca headers
                // are then sent as empty strings.
                signMap = signModule.getSign(params);
            } catch (Throwable throwable) {
            }
            if (signMap != null) {
                signatures = signMap.get("x-djy-sign");
                color = signMap.get("x-djy-color");
                ca = signMap.get("x-djy-ca");
            }

            // Every header is written only after all the values have been gathered. An exception
            // thrown earlier therefore returns an empty map.
            headers.put(KEY_BS_COLOR, TextUtils.isEmpty(color) ? "" : color);
            headers.put(KEY_BS_SIGN, TextUtils.isEmpty(signatures) ? "" : signatures);
            headers.put(KEY_BS_CA, TextUtils.isEmpty(ca) ? "" : ca);
            headers.put(KEY_BS_TS, ts);
            headers.put(KEY_BS_API, api);
            headers.put(KEY_BS_TOKEN, djyToken);
            headers.put(KEY_BS_DID, did);
            headers.put(KEY_BS_APP_KEY, appKey);
        }
        catch (Throwable e){
        }
        return headers;
    }

    /**
     * Always returns resHeaders unchanged. The only side effect is caching the dcl header for the
     * app and api.
     */
    public static HashMap<String, String> parseResponse(Context context, HashMap<String, String> resData, HashMap<String, String> resHeaders){
        String appName;
        String api;
        try {
            if(resData == null || resData.isEmpty()){
                return resHeaders;
            }
            int flowSwitch = (int) GlobalConfig.getGlobalSwitchInt("mraas_apsec_main_flow_switch", 7);
            // Uses bit 2 of the same switch that getHeaders tests with bit 1.
            boolean mainFlowEnable = (flowSwitch&2)==2;
            if(!mainFlowEnable)
                return resHeaders;
            appName = resData.get(KEY_APP_NAME);
            api = resData.get(KEY_API);
            if(TextUtils.isEmpty(appName) || TextUtils.isEmpty(api)){
                return resHeaders;
            }
            int iDisable = (int) GlobalConfig.getGlobalSwitchInt("edge_tiny_cloud_interceptor_disable", 0);
            // Bit 2 of edge_tiny_cloud_interceptor_disable turns off response handling.
            boolean bDisable = (iDisable&2)==2;
            if(bDisable){
                return resHeaders;
            }
        }catch (Throwable e){
            return resHeaders;
        }
        try {
            // A null resHeaders throws here. The exception is logged and null is returned.
            String dcl = resHeaders.get(DJY_DCL);
            int iFuncDisable = (int) GlobalConfig.getGlobalSwitchInt("edge_tiny_cloud_function_disable", 0);
            // Bit 8 of edge_tiny_cloud_function_disable skips caching, as does a missing dcl
            // header.
            boolean bFuncDisable = (iFuncDisable&8)==8;
            if(bFuncDisable || TextUtils.isEmpty(dcl) || TextUtils.isEmpty(api)){
                return resHeaders;
            }
            CacheManager cacheManager = SdkContext.getInstance().cacheManager;
            if(cacheManager != null) {
                cacheManager.cacheTinyAppCloud(appName, dcl, api);
            }
        }catch (Throwable e){
            try {
                LogUtils2.logger.e("tiny_app_cloud", "TinyAppCloudHttpInterceptor after Exception =", e);
            } catch (Throwable e2){
            }
        }

        return resHeaders;
    }
}
