package com.talnobex.ixvovo.openadsdk.entity.insight;

import com.talnobex.ixvovo.openadsdk.json.annotation.FieldAlias;

import java.io.Serializable;

/**
 * The app an ad offers for download, with the details the download dialog shows, bound from JSON
 * by the snake_case names in FieldAlias.
 */
public class AdApkInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    @FieldAlias(name = "app_name")
    public String appName;

    @FieldAlias(name = "package_name")
    public String packageName;

    @FieldAlias(name = "app_version")
    public String appVersion;

    @FieldAlias(name = "app_developer_name")
    public String appDeveloperName;

    @FieldAlias(name = "app_introduction")
    public String appIntroduction;

    @FieldAlias(name = "app_permission_info")
    public String appPermissionInfo;

    @FieldAlias(name = "app_privacy_url")
    public String appPrivacyUrl;

    @FieldAlias(name = "app_update_time")
    public String appUpdateTime;

    @FieldAlias(name = "app_icon_url")
    public String appIconUrl;

    @FieldAlias(name = "download_url")
    public String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppDeveloperName() {
        return appDeveloperName;
    }

    public String getAppIntroduction() {
        return appIntroduction;
    }

    public String getAppPermissionInfo() {
        return appPermissionInfo;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
