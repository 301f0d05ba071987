/*
 * Wraps a native static encrypt/decrypt service behind six crypto methods that differ only in
 * direction, output form and whether they take bytes or strings. Each of them times a call to
 * doEncrypt or doDecrypt, both of which funnel into doTrustedStaticCrypto with a direction code.
 * That method hands the arguments to EdgeNativeImplBridge.scpInvokeEvent under one fixed selector.
 * Native failures arrive as EdgeException; the public methods catch them, log the code and return
 * null instead of rethrowing. After each call the elapsed time, error code and the switch read in
 * initialize go to MdapReporter when TrustedTerminalUtils.shouldSample agrees, so before
 * initialize runs the switch is reported as 0.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import unnamed.MiscUtils;

/**
 * Static crypto module
 */
public class StaticCryptoModule implements IStaticCryptoModule {

	private Context context;
	// switch of static crypto
	private int cryptoSwitch = 0;

    /**
     * Reads the crypto switch from global config as a decimal integer, so "1" gives 1. A null,
     * empty or non-numeric value throws inside parseInt and leaves the switch at 0. Always returns
     * 0, so a bad config value cannot be seen from the result.
     */
    @Override
    public int initialize(Context context) {
        this.context = context;
        
        // get switch from global config
        String errorConstStr = GlobalConfig.getGlobalSwitch("edge_security_guard_crypto_switch");
        try {
            cryptoSwitch = Integer.parseInt(errorConstStr);
        } catch (Throwable t) {
            cryptoSwitch = 0;
        }
        return 0;
    }

    /**
     * Holds nothing to release and always returns 0.
     */
    @Override
    public int finitialize() {
        return 0;
    }

    /**
     * Raw-output encryption, passing cryptoMode 0 to doEncrypt. Returns the native bytes, or null
     * when the native call throws. errorCode stays 0 on success and feeds both the sampling
     * decision and the report.
     */
    @Override
    public byte[] encrypt(int keyIndex, String algName, byte[] input, String info) {
        byte[] result = null;
        // Wall-clock start; the difference after the call becomes the reported cost, so readings
        // of 1000 and 1012 give cost "12".
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            result = doEncrypt(keyIndex, 0, algName, input, info);
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
            String errString = "Static crypto fail:" + e.getErrorCode();
            LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }

        long timeVar2 = System.currentTimeMillis();
        // Whether to report is left to shouldSample, given the error code. When it agrees, the map
        // holds cost, error and switch and is reported under this module and method name.
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(cryptoSwitch));
            MdapReporter.reportTtmInfo("StaticCryptoModule",
                    "encrypt", String.valueOf(0), mapEx); 
        }

        return result;
    }

    /**
     * Mirror of encrypt for raw data: it goes through doDecrypt with cryptoMode 0, and a failure
     * likewise yields null plus a logged code.
     */
    @Override
    public byte[] decrypt(int keyIndex, String algName, byte[] input, String info) {
        byte[] result = null;
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            result = doDecrypt(keyIndex, 0, algName, input, info);
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
            String errString = "Static crypto fail:" + e.getErrorCode();
            LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }

        long timeVar2 = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(cryptoSwitch));
            MdapReporter.reportTtmInfo("StaticCryptoModule",
                    "decrypt", String.valueOf(0), mapEx);   
        }
        return result;
    }
    
    /**
     * Same flow as encrypt but with cryptoMode 1, which the note on doTrustedStaticCrypto marks as
     * Base64. The result is still returned as bytes.
     */
    @Override
    public byte[] encryptBase64(int keyIndex, String algName, byte[] input, String info) {
        byte[] result = null;
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            result = doEncrypt(keyIndex, 1, algName, input, info);
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
            String errString = "Static crypto fail:" + e.getErrorCode();
            LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }

        long timeVar2 = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(cryptoSwitch));
            MdapReporter.reportTtmInfo("StaticCryptoModule",
                    "encryptBase64", String.valueOf(0), mapEx); 
        }
        return result;
    }

    /**
     * The cryptoMode 1 variant of decrypt. The input bytes are passed as they are, marked as
     * Base64 only by the mode flag.
     */
    @Override
    public byte[] decryptBase64(int keyIndex, String algName, byte[] input, String info) {
        byte[] result = null;
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            result = doDecrypt(keyIndex, 1, algName, input, info);
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
            String errString = "Static crypto fail:" + e.getErrorCode();
            LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }

        long timeVar2 = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(cryptoSwitch));
            MdapReporter.reportTtmInfo("StaticCryptoModule",
                    "decryptBase64", String.valueOf(0), mapEx); 
        }
        return result;
    }

    /**
     * String form of encryptBase64. The input is encoded as UTF-8 before the call, and the
     * returned bytes become a String in the platform default charset. input must not be null,
     * since getBytes is called on it directly and the resulting NullPointerException is not
     * caught.
     */
    @Override
    public String encryptStringBase64(int keyIndex, String algName, String input, String info) {
        byte[] result = null;
        String outputStr = null;
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            result = doEncrypt(keyIndex, 1, algName, input.getBytes("UTF-8"), info);
            // A null from the native side and a caught exception both end as a null return, so
            // callers cannot tell them apart from the result.
            if (null != result) {
                outputStr = new String(result);
            }
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
            String errString = "Static crypto fail:" + e.getErrorCode();
            LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }  catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// UTF-8 is a charset every Java runtime must support, so this branch is not expected
			// to run. It still marks the call with 301, so the report shows a non-zero error.
			errorCode = 301;
		}

        long timeVar2 = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(cryptoSwitch));
            MdapReporter.reportTtmInfo("StaticCryptoModule",
                    "encryptStringBase64", String.valueOf(0), mapEx);             			
        }
        return outputStr;
    }

    /**
     * Decrypt counterpart of encryptStringBase64. The Base64 text is taken as UTF-8 bytes and the
     * result is decoded with the platform default charset. The same non-null rule applies to
     * input.
     */
    @Override
    public String decryptStringBase64(int keyIndex, String algName, String input, String info) {
        byte[] result = null;
        String outputStr = null;
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            result = doDecrypt(keyIndex, 1, algName, input.getBytes("UTF-8"), info);
            if (null != result) {
                outputStr = new String(result);
            }
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
            String errString = "Static crypto fail:" + e.getErrorCode();
            LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }  catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			errorCode = 301;
		}

        long timeVar2 = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(cryptoSwitch));
            MdapReporter.reportTtmInfo("StaticCryptoModule",
                    "decryptStringBase64", String.valueOf(0), mapEx);
        }
        
        return outputStr;
    }

    /**
     * Fixes the direction to 2, encrypt per the mode note below, and passes everything else
     * through unchanged.
     */
    private byte[] doEncrypt(int keyIndex, int cryptoMode,
            String algName, byte[] input, String info) throws EdgeException {
        return doTrustedStaticCrypto(2, keyIndex, cryptoMode, algName, input, info);
    }

    /**
     * Fixes the direction to 1, decrypt per the mode note below.
     */
    private byte[] doDecrypt(int keyIndex, int cryptoMode,
            String algName, byte[] input, String info) throws EdgeException {
        return doTrustedStaticCrypto(1, keyIndex, cryptoMode, algName, input, info);
    }

	// crpytMode: 1 decrypt, 2 encrypt; cryptoMode: 0 raw data, 1 Base64
	private byte[] doTrustedStaticCrypto(int crpytMode, int keyIndex, int cryptoMode,
            String algName, byte[] input, String info) throws EdgeException {
        // The native result is cast straight to byte[], so any other result type throws
        // ClassCastException to the caller.
        try {
            return (byte[]) EdgeNativeImplBridge.scpInvokeEvent(-637368573, crpytMode, keyIndex, cryptoMode, algName, input);
        } catch (EdgeException e) {
            // A non-zero code is wrapped in TrustedException only so it is logged with a stack
            // trace. The original EdgeException is rethrown either way, so callers keep its code.
            if(e.getErrorCode() != 0) {
                TrustedException trustedException = new TrustedException(e.getErrorCode());
                LogUtils2.logger.e("SEC_SDK-ttm", "Static crypto fail:", trustedException);
            }
            throw e;
        }
	}	
}
