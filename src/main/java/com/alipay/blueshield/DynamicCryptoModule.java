/*
 * Wraps a CryptoEngine from CryptoProvider for plain byte encryption and decryption, logs init
 * failures and sends sampled timing reports through MdapReporter.reportTtmInfo. initialize must
 * run first: until it has stored an engine, encrypt and decrypt return null.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.crypto.CryptoEngine;
import com.alipay.alipaysecuritysdk.modules.crypto.CryptoProvider;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;

import java.util.HashMap;

import unnamed.MiscUtils;

/**
 * 蓝盾动态加解密
 */
public class DynamicCryptoModule implements IDynamicCryptoModule {

    /**
     * CryptoEngine
     */
    public CryptoEngine cryptoInstance = null;

    @Override
    public int initialize(Context context) {
        long start = System.currentTimeMillis();
        int ret = -1;

        // The result is 0 when an engine was created and -1 otherwise; a failure is logged with a
        // TrustedException carrying that code.
        cryptoInstance = CryptoProvider.getInstance().createCrypto();
        if (cryptoInstance != null) {
            ret = 0;
        }

        if (ret != 0) {
            TrustedException exception = new TrustedException(ret);
            LogUtils2.logger.e("SEC_SDK-ttm", "Dynamic crypto init fail:", exception);
        }

        long end = System.currentTimeMillis();
        // TrustedTerminalUtils.shouldSample decides from the result code whether this call is
        // reported.
        if (TrustedTerminalUtils.shouldSample(ret)) {
            HashMap<String, String> params = MiscUtils.mapOfTwoPairs("cost", String.valueOf(end - start), "error", String.valueOf(ret));
            String mstatus = String.valueOf(ret);
            MdapReporter.reportTtmInfo("DynamicCryptoModule", "initialize", mstatus, params);
        }
        return ret;
    }

    @Override
    public int finitialize() {
        // Releases the engine if one was created and always returns 0.
        if (cryptoInstance != null) {
            cryptoInstance.release();
        }

        return 0;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        if (cryptoInstance == null || data == null) {
            return null;
        }

        long start = System.currentTimeMillis();
        byte[] ret = cryptoInstance.encrypt(data);
        long end = System.currentTimeMillis();

        // Sampling and the reported error both use a fixed 0, whatever the engine returned; the
        // input length is added to the report.
        if (TrustedTerminalUtils.shouldSample(0)) {
            HashMap<String, String> params = MiscUtils.mapOfTwoPairs("cost", String.valueOf(end - start),
                    "error", String.valueOf(0));
            params.put("length", String.valueOf(data.length));
            String mstatus = String.valueOf(0);
            MdapReporter.reportTtmInfo("DynamicCryptoModule", "encrypt", mstatus, params);
        }

        return ret;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        if (cryptoInstance == null || data == null) {
            return null;
        }

        long start = System.currentTimeMillis();
        // Follows the same flow as encrypt: null for a missing engine or input, otherwise the
        // engine's output plus a sampled report of cost and input length.
        byte[] ret = cryptoInstance.decrypt(data);
        long end = System.currentTimeMillis();

        if (TrustedTerminalUtils.shouldSample(0)) {
            HashMap<String, String> params = MiscUtils.mapOfTwoPairs("cost", String.valueOf(end - start),
                    "error", String.valueOf(0));
            params.put("length", String.valueOf(data.length));
            String mstatus = String.valueOf(0);
            MdapReporter.reportTtmInfo("DynamicCryptoModule", "decrypt", mstatus, params);
        }

        return ret;
    }

}
