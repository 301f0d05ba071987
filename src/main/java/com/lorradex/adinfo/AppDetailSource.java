/*
 * Declares getters for an app's name, version, developer, package and links, plus three int
 * values: type, style and position.
 */
package com.lorradex.adinfo;

public interface AppDetailSource {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPackageName();

    int getType();

    String getIconUrl();

    String getPrivacyUrl();

    String getPermissionUrl();

    String getDescriptionUrl();

    int getStyle();

    int getPosition();
}
