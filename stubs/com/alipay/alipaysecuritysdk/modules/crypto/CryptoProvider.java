// Stand-in for the Alipay security SDK's crypto engine provider (not served by any registry): the engine is
// unavailable in this build, so no engine is created.
package com.alipay.alipaysecuritysdk.modules.crypto;

public final class CryptoProvider {
    private static final CryptoProvider INSTANCE = new CryptoProvider();

    private CryptoProvider() {
    }

    public static CryptoProvider getInstance() {
        return INSTANCE;
    }

    /** A new crypto engine: none (not available). */
    public CryptoEngine createCrypto() {
        return null;
    }
}
