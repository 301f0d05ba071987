// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the app an ad downloads.
package com.talnobex.ixvovo.openadsdk.api;

import java.util.Map;

public interface IDownloadAppInfo {
    String getAppVersion();

    String getAppIntroduction();

    String getAppName();

    String getAppPermissionInfo();

    String getAppPrivacyUrl();

    String getAppUpdateTime();

    Map<String, String> getPermissionsMap();

    String getAppDeveloperName();

    String getDownloadUrl();

    String getAppIconUrl();
}
