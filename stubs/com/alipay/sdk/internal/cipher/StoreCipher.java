// Stand-in for the Alipay SDK's internal storage cipher (not served by any registry): the cipher is not available in
// this build, so nothing is encrypted or decrypted (each call answers null and the secure store keeps no value).
package com.alipay.sdk.internal.cipher;

public final class StoreCipher {
    private StoreCipher() {
    }

    /** The store's key: none in this build. */
    public static String getKey() {
        return null;
    }

    public static String encrypt(String key, String value) {
        return null;
    }

    public static String decrypt(String key, String value) {
        return null;
    }
}
