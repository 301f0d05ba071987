// Stand-in for the Alipay security SDK's OTP crypto engine factory (not served by any registry): the engine is
// unavailable in this build, so no engine is created.
package com.alipay.alipaysecuritysdk.modules.crypto;

public final class CryptoFactory {
    private static final CryptoFactory INSTANCE = new CryptoFactory();

    private CryptoFactory() {
    }

    public static CryptoFactory getInstance() {
        return INSTANCE;
    }

    /** A new crypto engine: none (not available). */
    public CryptoEngine create() {
        return null;
    }
}
