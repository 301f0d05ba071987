package com.alipay.alipaysecuritysdk.modules.crypto;

/**
 * A crypto engine of the security SDK (NativeCryptoEngine implements it): init gives 0 on
 * success or an error code; encrypt and decrypt give null on failure; release frees it.
 */
public interface CryptoEngine {
    int init();

    byte[] decrypt(byte[] inputData);

    byte[] encrypt(byte[] inputData);

    void release();
}
