package com.alipay.blueshield;

/**
 * The static-key crypto module of the trusted terminal; StaticCryptoModule implements it.
 */
public interface IStaticCryptoModule extends ITrustedModule {
    byte[] encrypt(int keyIndex, String algName, byte[] input, String info);

    byte[] decrypt(int keyIndex, String algName, byte[] input, String info);

    byte[] encryptBase64(int keyIndex, String algName, byte[] input, String info);

    byte[] decryptBase64(int keyIndex, String algName, byte[] input, String info);

    String encryptStringBase64(int keyIndex, String algName, String input, String info);

    String decryptStringBase64(int keyIndex, String algName, String input, String info);
}
