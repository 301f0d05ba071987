// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): the SDK version the adapters compare against.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private static final String VERSION = "4.600";

    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    public static String getIntegrationSDKVersion() {
        return VERSION;
    }
}
