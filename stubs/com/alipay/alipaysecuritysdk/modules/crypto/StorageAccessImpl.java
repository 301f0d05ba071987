// Stand-in for the Alipay security SDK's storage access implementation (not served by any registry): the one SdkContext
// creates; it collects nothing.
package com.alipay.alipaysecuritysdk.modules.crypto;

public class StorageAccessImpl implements StorageAccess {
}
