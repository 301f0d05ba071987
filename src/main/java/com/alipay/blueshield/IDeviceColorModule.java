package com.alipay.blueshield;

import java.util.Map;

/**
 * The device colour (risk label) module of the trusted terminal; DeviceColorModule implements it.
 */
public interface IDeviceColorModule extends ITrustedModule {
    String getColorInfo(String appid, int updateType, String event, String eventData, Map<String, String> bizExtData);

    String getColorInfo(int updateType, String event, String eventData, Map<String, String> bizExtData);

    String getColorLabel(int updateType);

    String getColorLabel(int updateType, String params);

    String getColorLabel(int updateType, String params, String rpcContext, Map<String, String> stsMap);

    int initColorInfo(int scene);

    void updateColorCode(String updateScene, String colorCode);

    void updateColorCode(String updateScene);

    void updateColorLabel(String updateScene, String updateData);
}
