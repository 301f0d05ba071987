/*
 * Performs digital-envelope encryption and decryption by passing algorithm ids, master key,
 * session key, IV and data to native code. Native code answers with a JSON string whose fields
 * hold Base64 text. initialize records a native status in initStatus, which later reports carry as
 * their status, and creates a CryptoEngine. The public encrypt and decrypt check their inputs,
 * default the trace id to an empty string and delegate to doEncrypt or doDecrypt. Those decode the
 * JSON into an EvelopeCryptoResult, log failures and send sampled timing reports.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.encode.Base64Encode;
import com.alipay.alipaysecuritysdk.modules.crypto.CryptoEngine;
import com.alipay.alipaysecuritysdk.modules.crypto.CryptoProvider;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MiscUtils;

/**
 * 蓝盾数字信封加解密
 */
public class EvelopeCryptoModule implements IEvelopeCryptoModule {

    /**
     * CryptoEngine
     */
    public CryptoEngine cryptoInstance = null;

    /**
     * initStatus
     */
    private int initStatus = -1;

    /******************************************AS 数据******************************************/
    private static final String SESSION_KEY = "key";
    /**
     * These are the field names read from the native JSON answer: session key, IV and the
     * processed data, each Base64 encoded.
     */
    private static final String SESSION_IV = "iv";
    private static final String CRYPTO_DATA = "data";
    /******************************************AS 数据******************************************/

    @Override
    public int initialize(Context context) {
        long start = System.currentTimeMillis();
        int errorCode = -1;

        try {
            // A normal return leaves errorCode at -1. If native code throws, initStatus keeps its
            // earlier value and errorCode takes the exception's code.
            initStatus = (Integer) EdgeNativeImplBridge.scpInvokeEvent(-1904161268);
            errorCode = -1;
        } catch (EdgeException e) {
            errorCode = e.getErrorCode();
        }

        // Worked cases: status 0 with an engine gives 0, and status 3 gives -1. An exception with
        // code 7 before any success gives 7. A missing engine overrides all of these with -2.
        int ret = 0;
        if (initStatus != 0) {
            ret = errorCode;
        }

        cryptoInstance = CryptoProvider.getInstance().createCrypto();
        if (cryptoInstance == null) {
            ret = -2;
        }

        if (ret != 0) {
            TrustedException exception = new TrustedException(ret);
            LogUtils2.logger.e("SEC_SDK-ttm", "Envelope crypto init fail:", exception);
        }

        long end = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(ret)) {
            HashMap<String, String> params = MiscUtils.mapOfTwoPairs("cost", String.valueOf(end - start), "error", String.valueOf(ret));
            // The report status is initStatus, while the sampling decision and the error field use
            // ret.
            String mstatus = String.valueOf(initStatus);
            MdapReporter.reportTtmInfo("EvelopeCryptoModule", "initialize", mstatus, params);
        }

        return ret;
    }

    @Override
    public int finitialize() {

        return 0;
    }

    @Override
    public EvelopeCryptoResult encrypt(EvelopeCryptoParams params, byte[] data) {
        return this.encrypt(params, "", data);
    }

    @Override
    public EvelopeCryptoResult encrypt(EvelopeCryptoParams params, String tid, byte[] data) {
        // Null params, or null or empty data, return null instead of a result object.
        if (params == null || data == null || data.length == 0) {
            return null;
        }

        // Keys and IV are passed from params as they are; sessionFactor is used only for
        // decryption.
        return this.doEncrypt(params.masterAlgo, params.sessionAlgo, tid, params.masterKey,
                params.sessionKey, params.seesionIV, data);
    }

    @Override
    public EvelopeCryptoResult decrypt(EvelopeCryptoParams params, byte[] data) {
        return this.decrypt(params, "", data);
    }

    @Override
    public EvelopeCryptoResult decrypt(EvelopeCryptoParams params, String tid, byte[] data) {
        if (params == null || data == null || data.length == 0) {
            return null;
        }

        return this.doDecrypt(params.masterAlgo, params.sessionAlgo, tid, params.masterKey,
                params.sessionKey, params.seesionIV, params.sessionFactor, data);
    }

    /**
     * 数字信封加密 - 内部实现
     *
     * @param masterAlgo  masterAlgo
     * @param sessionAlgo sessionAlgo
     * @param tid         tid
     * @param masterKey   masterKey
     * @param sessionKey  sessionKey
     * @param seesionIV   seesionIV
     * @param data        data
     * @return 加密结果
     */
    private EvelopeCryptoResult doEncrypt(int masterAlgo, int sessionAlgo, String tid, byte[] masterKey,
                                          byte[] sessionKey, byte[] seesionIV, byte[] data) {
        EvelopeCryptoResult result = new EvelopeCryptoResult();
        // errorCode starts at -1 and becomes 0 only when key, IV and data are all present. An
        // early return below keeps -1 but may leave sessionKey or seesionIV already filled.
        result.errorCode = -1;

        long start = System.currentTimeMillis();

        try {
            String jsonResult = (String) EdgeNativeImplBridge.scpInvokeEvent(-1995311534, masterAlgo,
                    sessionAlgo, masterKey, sessionKey, seesionIV, tid, data);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                // This and the other early returns leave the try directly, so the failure log and
                // sampled report below are skipped for them.
                return result;
            }

            String keyString = jsonObject.optString(SESSION_KEY);
            String ivString = jsonObject.optString(SESSION_IV);
            String dataString = jsonObject.optString(CRYPTO_DATA);

            if (keyString == null || keyString.length() == 0) {
                // key is null
                return result;
            }

            result.sessionKey = Base64Encode.decode(keyString);
            if (ivString == null || ivString.length() == 0) {
                // iv is null
                return result;
            }

            result.seesionIV = Base64Encode.decode(ivString);
            if (dataString == null || dataString.length() == 0) {
                // data is null
                return result;
            }

            result.cryptoData = Base64Encode.decode(dataString);
            result.errorCode = 0;
        } catch (EdgeException e) {
            result.errorCode = e.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.errorCode != 0) {
            TrustedException exception = new TrustedException(result.errorCode);
            LogUtils2.logger.e("SEC_SDK-ttm", "Envelope encrypt fail:", exception);
        }

        long end = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(result.errorCode)) {
            HashMap<String, String> params = MiscUtils.mapOfTwoPairs("cost", String.valueOf(end - start), "error", String.valueOf(result.errorCode));
            // data is non-null here because the public entry points reject null input, so its
            // length can be reported.
            params.put("length", String.valueOf(data.length));
            String mstatus = String.valueOf(initStatus);
            MdapReporter.reportTtmInfo("EvelopeCryptoModule", "encrypt", mstatus, params);
        }

        return result;
    }

    /**
     * 数字信封解密 - 内部实现
     *
     * @param masterAlgo    masterAlgo
     * @param sessionAlgo   sessionAlgo
     * @param tid           tid
     * @param masterKey     masterKey
     * @param sessionKey    sessionKey
     * @param seesionIV     seesionIV
     * @param sessionFactor sessionFactor
     * @param data          data
     * @return 解密结果
     */
    private EvelopeCryptoResult doDecrypt(int masterAlgo, int sessionAlgo, String tid, byte[] masterKey,
                                          byte[] sessionKey, byte[] seesionIV, byte[] sessionFactor, byte[] data) {
        // errorCode is not preset here, unlike in doEncrypt, so a path that never assigns it
        // returns whatever a new EvelopeCryptoResult holds.
        EvelopeCryptoResult result = new EvelopeCryptoResult();

        long start = System.currentTimeMillis();

        try {
            // Unlike encryption, sessionFactor is also sent to native code.
            String jsonResult = (String) EdgeNativeImplBridge.scpInvokeEvent(607456952, masterAlgo,
                    sessionAlgo, masterKey, sessionKey, seesionIV, sessionFactor, tid, data);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An answer that is not JSON returns at once and skips the log and report below.
            if (jsonObject == null) {
                return result;
            }

            // Only "data" is read; a missing or empty field returns early with -1.
            String dataString = jsonObject.optString(CRYPTO_DATA);
            if (dataString == null || dataString.length() == 0) {
                // data is null
                result.errorCode = -1;
                return result;
            }

            result.cryptoData = Base64Encode.decode(dataString);
            result.errorCode = 0;
        } catch (EdgeException e) {
            // Handled the same way as in doEncrypt: the native code is stored, and other
            // exceptions are only printed.
            result.errorCode = e.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.errorCode != 0) {
            TrustedException exception = new TrustedException(result.errorCode);
            LogUtils2.logger.e("SEC_SDK-ttm", "Envelope decrypt fail:", exception);
        }

        long end = System.currentTimeMillis();
        // Sampled like encryption, reporting cost, error, input length and initStatus.
        if (TrustedTerminalUtils.shouldSample(result.errorCode)) {
            HashMap<String, String> params = MiscUtils.mapOfTwoPairs("cost", String.valueOf(end - start), "error", String.valueOf(result.errorCode));
            params.put("length", String.valueOf(data.length));
            String mstatus = String.valueOf(initStatus);
            MdapReporter.reportTtmInfo("EvelopeCryptoModule", "decrypt", mstatus, params);
        }

        return result;
    }
}
