// Stand-in for the Alipay security SDK's sensor reader implementation (not served by any registry): no sensor data is
// collected here, so there is no colour label (null).
package com.alipay.alipaysecuritysdk.modules.crypto;

public class SensorReaderImpl implements SensorReader {
    @Override
    public String getColorLabel(int type, String appKey, Object extra) {
        return null;
    }
}
