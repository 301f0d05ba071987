/*
 * Base for ad platforms that holds an app id, an app key, an app name and a numeric platform id;
 * getPlatformName turns that id into a short lowercase platform name.
 */
package com.lorradex.ads;

import com.lorradex.meta.Metadata2;

/**
 * 广告平台抽象类
 */
@Metadata2({0, 1, 817, 124})
public abstract class AdPlatform {
    public String appId;
    public int platformId;
    public String appKey;
    public String appName;

    public String getAppId() {
        return appId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * 获取平台名称
     */
    public String getPlatformName() {
        // Id 2 and any id outside 1 to 10 fall to the default and give an empty string, so callers
        // never get null.
        switch (getPlatformId()) {
            case 1:
                return "pangle";
            case 3:
                return "gdt";
            case 4:
                return "mintegral";
            case 5:
                return "unity";
            case 6:
                return "baidu";
            case 7:
                return "ks";
            case 8:
                return "sigmob";
            case 9:
                return "klevin";
            case 10:
                return "xiaomi";
            default:
                return "";
        }
    }
}
