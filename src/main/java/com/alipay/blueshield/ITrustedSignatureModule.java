package com.alipay.blueshield;

import java.util.HashMap;

/**
 * The trusted request signing module of the trusted terminal; TrustedSignatureModule implements it.
 */
public interface ITrustedSignatureModule extends ITrustedModule {
    HashMap<String, String> getSign(HashMap<String, Object> signConfig);
}
