package com.alipay.blueshield;

/**
 * The signature module of the trusted terminal; SafeSignatureModule implements it.
 */
public interface ISafeSignatureModule extends ITrustedModule {
    byte[] sign(int type, String keyId, byte[] orgBuf);

    String signString(int type, String keyId, String orgStr);

    boolean verify(int type, String keyId, byte[] orgBuf, byte[] signature);

    @Deprecated
    byte[] sign(int type, byte[] keyName, byte[] orgBuf);

    @Deprecated
    String signString(int type, byte[] keyName, String orgStr);

    @Deprecated
    boolean verify(int type, byte[] keyName, byte[] orgBuf, byte[] signature);
}
