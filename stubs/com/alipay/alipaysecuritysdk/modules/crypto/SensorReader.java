// Stand-in for the Alipay security SDK's sensor reader (not served by any registry): SdkContext holds one;
// TrustedSignatureModule asks it for the device colour label.
package com.alipay.alipaysecuritysdk.modules.crypto;

public interface SensorReader {
    /** The device colour label for the given type and app key, or null when none is available. */
    String getColorLabel(int type, String appKey, Object extra);
}
