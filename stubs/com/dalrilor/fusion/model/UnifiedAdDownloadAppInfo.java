// Stand-in for the dalrilor fusion ad SDK (not served by any registry): the download-app details of a native ad (the stand-in never loads one).
package com.dalrilor.fusion.model;

public interface UnifiedAdDownloadAppInfo {
    String getAppName();

    String getAppDeveloper();

    String getAppIntro();

    String getAppPermission();

    String getAppPrivacy();

    String getAppVersion();
}
