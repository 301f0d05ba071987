package com.alipay.blueshield;

/**
 * The dynamic-key crypto module of the trusted terminal; DynamicCryptoModule implements it.
 */
public interface IDynamicCryptoModule extends ITrustedModule {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
