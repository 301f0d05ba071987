// Stand-in for the Alipay security SDK's cache manager (not served by any registry): SdkContext holds one; nothing calls its
// members.
package com.alipay.alipaysecuritysdk.modules.crypto;

public interface CacheManager {
}
