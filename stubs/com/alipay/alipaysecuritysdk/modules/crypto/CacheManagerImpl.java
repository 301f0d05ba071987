// Stand-in for the Alipay security SDK's cache manager implementation (not served by any registry): the one SdkContext
// creates; it collects nothing.
package com.alipay.alipaysecuritysdk.modules.crypto;

public class CacheManagerImpl implements CacheManager {
}
