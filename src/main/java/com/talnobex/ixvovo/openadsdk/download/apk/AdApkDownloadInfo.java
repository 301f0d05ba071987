/*
 * Adapts an AdApkInfo to AppDownloadInfo. Each metadata getter forwards to the wrapped info, or
 * returns an empty string when it is null. The URL lists are stored separately through setters and
 * returned as they were set, which means null until set. getType returns the constant "0" for
 * every instance.
 */
package com.talnobex.ixvovo.openadsdk.download.apk;

import com.talnobex.ixvovo.openadsdk.download.AppDownloadInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdApkInfo;

import java.util.List;

public class AdApkDownloadInfo implements AppDownloadInfo {

    /**
     * May be null; each metadata getter checks it before forwarding.
     */
    public final AdApkInfo apkInfo;

    /**
     * Stored by reference and returned unchanged by getUrls; null until setUrls is called.
     */
    public List<String> urls;
    public List<String> trackUrls;

    public AdApkDownloadInfo(AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public void setUrls(List<String> mUrls) {
        this.urls = mUrls;
    }

    /**
     * Stored by reference; getTrackUrls returns null until this is called.
     */
    public void setTrackUrls(List<String> tackingUrls) {
        this.trackUrls = tackingUrls;
    }

    @Override
    public String getType() {
        return "0";
    }

    @Override
    public String getPackageName() {
        if (apkInfo != null) {
            return apkInfo.getPackageName();
        }
        return "";
    }

    @Override
    public String getAppName() {
        if (apkInfo != null) {
            return apkInfo.getAppName();
        }
        return "";
    }

    @Override
    public String getAppVersion() {
        if (apkInfo != null) {
            return apkInfo.getAppVersion();
        }
        return "";
    }

    @Override
    public String getAppIntroduction() {
        if (apkInfo != null) {
            return apkInfo.getAppIntroduction();
        }
        return "";
    }

    @Override
    public String getAppDeveloperName() {
        if (apkInfo != null) {
            return apkInfo.getAppDeveloperName();
        }
        return "";
    }


    @Override
    public String getAppPrivacyUrl() {
        if (apkInfo != null) {
            return apkInfo.getAppPrivacyUrl();
        }
        return "";
    }


    @Override
    public String getAppIconUrl() {
        if (apkInfo != null) {
            return apkInfo.getAppIconUrl();
        }
        return "";
    }

    @Override
    public String getDownloadUrl() {
        if (apkInfo != null) {
            return apkInfo.getDownloadUrl();
        }
        return "";
    }


    @Override
    public List<String> getUrls() {
        return this.urls;
    }

    @Override
    public List<String> getTrackUrls() {
        return this.trackUrls;
    }

    @Override
    public String getAppUpdateTime() {
        if (apkInfo != null) {
            return apkInfo.getAppUpdateTime();
        }
        return "";
    }

    @Override
    public String getAppPermissionInfo() {
        if (apkInfo != null) {
            return apkInfo.getAppPermissionInfo();
        }
        return "";
    }
}
