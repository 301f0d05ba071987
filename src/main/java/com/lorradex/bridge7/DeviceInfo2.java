/*
 * Declares read-only queries for device, build, hardware, storage, network, SIM, locale and
 * installer details, plus an AppConfig profile. The interface is marked deprecated and has no
 * implementation here.
 */
package com.lorradex.bridge7;

import app.dto.AppConfig;

@Deprecated
public interface DeviceInfo2 {
    String getSdkVersion();
    String getCodename();
    String getBuildId();
    String getHardwareName();
    String getFingerprint();
    String getManufacturer();
    String getVendor();
    String getDeviceModel();
    String getBrand();
    String getDisplayName();
    String getTag();
    int getApiLevel();
    /**
     * Boxed Boolean parameters such as refresh accept null, unlike the primitive boolean debug
     * flags; what null means is left to the implementation.
     */
    String getTimeZone(Boolean refresh);
    String getLocale(Boolean refresh);

    String getGpuRenderer();
    int getCpuCount();
    String getKernelVersion();
    String getBootId();
    int getScreenWidth();

    int getStorageSize();

    int getRamSize();

    int getBatteryLevel();

    String getProcessName(boolean debug);
    String getOsVersion();
    String getAndroidId();
    String[] getHostList(boolean debug);
    String getDeviceId();
    String getImei();
    String getSerial();
    String getMacAddress();
    String getIpAddress();
    String getUuid();
    String getCarrierName();
    String getSimSerial(Boolean refresh);
    String getSimOperator();
    String getRegion(Boolean refresh);
    String getUserAgent(Boolean refresh);
    String getInstallerPackage();


    int getNetworkType(boolean debug);

    String getPlatform();

    String getCountry();
    AppConfig getProfile();
}
