package com.alipay.blueshield;

/**
 * The static data store module of the trusted terminal; StaticStoreModule implements it.
 */
public interface IStaticStoreModule extends ITrustedModule {
    String getCustomData(String dataPhrase, String key);
}
