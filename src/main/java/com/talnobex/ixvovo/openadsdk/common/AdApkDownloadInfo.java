/*
 * Presents an AdApkInfo through the IDownloadAppInfo interface handed to callers. Each getter
 * forwards to the wrapped object at call time, so later edits to that object show through. The
 * permissions map is the only value not taken from it.
 */
package com.talnobex.ixvovo.openadsdk.common;

import com.talnobex.ixvovo.openadsdk.api.IDownloadAppInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdApkInfo;

import java.util.Collections;
import java.util.Map;

public class AdApkDownloadInfo implements IDownloadAppInfo {

    /**
     * Fixed at construction. Every forwarding getter dereferences it, so a null here makes them
     * throw NullPointerException.
     */
    public final AdApkInfo apkInfo;

    @Override
    public String getAppVersion() {
        return apkInfo.getAppVersion();
    }

    @Override
    public String getAppIntroduction() {
        return apkInfo.getAppIntroduction();
    }

    @Override
    public String getAppName() {
        return apkInfo.getAppName();
    }

    @Override
    public String getAppPermissionInfo() {
        return apkInfo.getAppPermissionInfo();
    }

    @Override
    public String getAppPrivacyUrl() {
        return apkInfo.getAppPrivacyUrl();
    }

    @Override
    public String getAppUpdateTime() {
        return apkInfo.getAppUpdateTime();
    }

    @Override
    public Map<String, String> getPermissionsMap() {
        // Always an immutable empty map, whatever apkInfo holds, so calling put on it throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public String getAppDeveloperName() {
        return apkInfo.getAppDeveloperName();
    }

    @Override
    public String getDownloadUrl() {
        return apkInfo.getDownloadUrl();
    }

    @Override
    public String getAppIconUrl() {
        return apkInfo.getAppIconUrl();
    }

    public AdApkDownloadInfo(AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

}
