/*
 * Builds request-signature header values from a caller-supplied config map and returns them as a
 * string map keyed "x-djy-*". initialize reads two global switches into int fields; getSign
 * validates the map, then sends types 0 and 1 down a native path that returns only a signature
 * (with an optional device color label), and type 4 down a path that first brings up native state
 * once and then parses a JSON result. Every outcome, success or failure, returns a map carrying
 * the error code and the switch value in effect. Failures are always reported with timing,
 * successes only when sampled. Until initialize runs, both switches stay at 0 (off).
 */
package com.alipay.blueshield;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.alipaysecuritysdk.modules.crypto.SdkContext;
import com.alipay.alipaysecuritysdk.modules.crypto.SdkLog;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComposeUtils;
import unnamed.GeneralUtils;

public class TrustedSignatureModule implements ITrustedSignatureModule {

    /**
     * Compared against colorSwitch: only the exact value 1 turns the color label on.
     */
    private static final int OPEN = 1;
    private Context context;
    private String signSwitchStr = "0";
    /**
     * Parsed sign switch, used as the default "signSwi" when the config has none and echoed back
     * in "x-sg-switch".
     */
    private int signSwitch = 0;
    private String colorSwitchStr = "0";
    private int colorSwitch = 0;
    /**
     * Result of the one-time native init for type 4; 0 means not yet done, so any nonzero result
     * stops later calls from re-running it, and the value is reported as the init result.
     */
    private volatile int initStatus = 0;

    @Override
    public int initialize(Context context) {
        this.context = context;
        // use global config by default
        signSwitchStr = GlobalConfig.getGlobalSwitch("edge_security_guard_sign_switch");
        colorSwitchStr = GlobalConfig.getGlobalSwitch("edge_security_guard_color_switch");
        // Any parse failure, including null or non-numeric switch text, falls back to 0 (off); for
        // example "1" gives 1 and "on" gives 0.
        try {
            signSwitch = Integer.parseInt(signSwitchStr);
        } catch (Throwable ignored) {
            signSwitch = 0;
        }
        try {
            colorSwitch = Integer.parseInt(colorSwitchStr);
        } catch (Throwable ignored) {
            colorSwitch = 0;
        }
        return 0;
    }

    @Override
    public int finitialize() {
        return 0;
    }

    /**
     * Type 0 and 1 path; delegates straight to the native signer.
     */
    private HashMap<String, String> compatSecurityGuardSign(int type, String appKey, String authCode, String signData, int signSwi) throws EdgeException {
        return doTrustedSecurityGuardSign(type, appKey, authCode, signData);
    }

    /**
     * Adds the color label as JSON {"x": label} under "x-djy-color" only when the color switch is
     * on; any exception is printed and the map is left without a color entry rather than failing
     * the signature.
     */
    private void appendDeviceColor(HashMap<String, String> signMap) {
        if (OPEN != colorSwitch) {
            return;
        }
        try {
            String colorStr = SdkContext.getInstance().sensorReader.getColorLabel(
                    0, SdkContext.getInstance().appKey, null);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("x", colorStr);
            signMap.put("x-djy-color", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 4 path: sends the UTF-8 bytes of signData with type, env, api, appKey and authCode to
     * native code and expects a JSON reply. "x-djy-sign" and "x-djy-color" are required, since
     * getString throws when either is absent and that maps to 403, while "x-djy-ca" defaults to
     * "". Native errors are rethrown as TrustedException carrying the same code.
     */
    private HashMap<String, String> computeTrustedSign(int type, int env, String api, String appKey, String authCode, String signData) throws EdgeException {
        HashMap<String, String> signResult = new HashMap<>();
        byte[] data = null;
        try {
            data = signData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new TrustedException(401);
        }
        String resultString = null;
        try {
            resultString = (String) EdgeNativeImplBridge.scpInvokeEvent(-1278760675, new Object[]{type, env, api, appKey, authCode, data});
        } catch (EdgeException e) {
            throw new TrustedException(e.getErrorCode());
        }
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            signResult.put("x-djy-sign", jsonObject.getString("x-djy-sign"));
            signResult.put("x-djy-color", jsonObject.getString("x-djy-color"));
            signResult.put("x-djy-ca", jsonObject.optString("x-djy-ca", ""));
            // A CA error does not fail the signature; it is only reported with code 6001 and the
            // api name, and a failing report is swallowed.
            if (jsonObject.has("x-djy-ca-error")) {
                try {
                    String errorMsg = jsonObject.getString("x-djy-ca-error");
                    MdapReporter.reportError("11", api,
                            errorMsg, 6001, null);
                } catch (Throwable e) {
                    e.toString();
                }
            }
            return signResult;
        } catch (JSONException e) {
            throw new TrustedException(403);
        }
    }

    /**
     * Unlike the type 4 path, the native result is taken whole as the signature with no JSON
     * parsing, so the map holds only "x-djy-sign".
     */
    private HashMap<String, String> doTrustedSecurityGuardSign(int type, String appKey, String message, String data) throws EdgeException {
        HashMap<String, String> securityGuardSign = new HashMap<>();
        byte[] dataArray = null;
        try {
            dataArray = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new TrustedException(401);
        }
        String resultString = null;
        try {
            resultString = (String) EdgeNativeImplBridge.scpInvokeEvent(719963126, new Object[]{type, appKey, message, dataArray});
        } catch (EdgeException e) {
            throw new TrustedException(e.getErrorCode());
        }
        securityGuardSign.put("x-djy-sign", resultString);
        return securityGuardSign;
    }

    @Override
    public HashMap<String, String> getSign(HashMap<String, Object> signConfig) {
        long now = SystemClock.elapsedRealtime();
        int resultCode = 0;
        HashMap<String, String> sign = null;
        // Declared before the loop so the tail can still report them after an early break; -1
        // marks a type or switch that was never read.
        int type = -1;
        int signKeyLen = 0;
        int signSwi = -1;
        do {
            if (null == signConfig) {
                resultCode = 401;
                break;
            }

            Object typeObj = signConfig.get("signType");
            if (null == typeObj) {
                resultCode = 401;
                break;
            }

            Object appKeyObj = signConfig.get("appKey");
            if (null == appKeyObj) {
                resultCode = 401;
                break;
            }

            Object signDataObj = signConfig.get("signData");
            if (null == signDataObj) {
                resultCode = 401;
                break;
            }

            // Optional per-call switch that overrides the global sign switch.
            Object slefSignSwiObj = signConfig.get("signSwi");
            Object authCodeObj = signConfig.get("authCode");

            String appKey = null;
            String authCode = "";
            String signData = null;
            // a parameter of the wrong type counts as invalid input
            try {
                type = (Integer) typeObj;
                appKey = (String) appKeyObj;
                signData = (String) signDataObj;
                // Length of signData in chars, reported later as "length".
                signKeyLen = signData.length();
                if (null != slefSignSwiObj) {
                    signSwi = (Integer) slefSignSwiObj;
                } else {
                    signSwi = signSwitch;
                }
                if (null != authCodeObj) {
                    authCode = (String) authCodeObj;
                }
            } catch (Throwable e) {
                resultCode = 401;
                break;
            }

            // Types 0 and 1 need neither native init nor an api value, so they finish here.
            if (0 == type || 1 == type) {
                try {
                    sign = compatSecurityGuardSign(type, appKey, authCode, signData, signSwi);
                    appendDeviceColor(sign);
                } catch (EdgeException e) {
                    resultCode = e.getErrorCode();
                }
                break;
            }

            // Any other type except 4 is rejected; for example type 2 gives 402.
            if (4 != type) {
                resultCode = 402;
                break;
            }

            long tInit = 0L;
            try {
                tInit = SystemClock.elapsedRealtime();
                // Runs native init only while the status is still 0; if init itself returns 0, the
                // next type 4 call tries again.
                if (0 == initStatus) {
                    initStatus = (Integer) EdgeNativeImplBridge.scpInvokeEvent(-2024760659);
                }
            } catch (EdgeException e) {
                resultCode = e.getErrorCode();
                SdkLog.logger.e("SEC_SDK-ttm", GeneralUtils.newBuilderIntStrings(resultCode, "sign blushield init failed：", " cost: ").append(SystemClock.elapsedRealtime() - tInit).toString());
                break;
            }

            int env = 0;
            String api = null;
            try {
                // env is optional and defaults to 0, but api is required for type 4, so a missing
                // api gives 401.
                Object envObj = signConfig.get("env");
                if (null != envObj) {
                    env = (Integer) envObj;
                }

                Object apiObj = signConfig.get("api");
                if (null != apiObj) {
                    api = (String) apiObj;
                } else {
                    resultCode = 401;
                    break;
                }
            } catch (Throwable e) {
                resultCode = 401;
                break;
            }

            try {
                sign = computeTrustedSign(type, env, api, appKey, authCode, signData);
            } catch (EdgeException e) {
                resultCode = e.getErrorCode();
            }
        } while (false);
        if (0 != resultCode) {
            SdkLog.logger.e("SEC_SDK-ttm", ComposeUtils.concatInt(resultCode, "sign blushield get sign failed："));
        }
        // sign is still null after any validation failure; an empty map is created so the caller
        // always receives "x-djy-error" and "x-sg-switch". For example, a missing appKey returns
        // {"x-djy-error":"401","x-sg-switch":"-1"}.
        if (null == sign){
            sign = new HashMap<>();
        }
        sign.put("x-djy-error", String.valueOf(resultCode));
        sign.put("x-sg-switch", String.valueOf(signSwi));
        long cost = SystemClock.elapsedRealtime() - now;
        // Nonzero codes are always reported; the sign and color entries may be null here when
        // signing failed.
        if (TrustedTerminalUtils.shouldSample(resultCode)) {
            String taskType = TrustedSignatureModule.class.getSimpleName();
            String face = "getSign";
            String initRet = String.valueOf(initStatus);
            String error = String.valueOf(resultCode);
            HashMap<String, String> map = new HashMap();
            map.put("type", String.valueOf(type));
            map.put("length", String.valueOf(signKeyLen));
            map.put("cost", String.valueOf(cost));
            map.put("error", error);
            map.put("switch", String.valueOf(signSwi));
            map.put("sign", sign.get("x-djy-sign"));
            map.put("color", sign.get("x-djy-color"));
            MdapReporter.reportTtmInfo(taskType, face, initRet, map);
        }
        return sign;
    }

}
