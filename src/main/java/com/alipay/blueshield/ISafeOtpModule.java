package com.alipay.blueshield;

/**
 * The one-time password module of the trusted terminal; SafeOtpModule implements it.
 */
public interface ISafeOtpModule extends ITrustedModule {
    String getOtpCommon(int sType, String key, String challenge, long movingFactor, int validTime, int outLen);

    String getOtpCommonWithSecret(int sType, byte[] key, String challenge, long movingFactor, int validTime, int outLen);
}
