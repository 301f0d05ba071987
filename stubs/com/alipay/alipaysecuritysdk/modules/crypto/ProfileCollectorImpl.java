// Stand-in for the Alipay security SDK's device-profile collector implementation (not served by any registry): the one SdkContext
// creates; it collects nothing.
package com.alipay.alipaysecuritysdk.modules.crypto;

public class ProfileCollectorImpl implements ProfileCollector {
}
