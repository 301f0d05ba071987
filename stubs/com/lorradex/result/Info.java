// Stand-in for the ad SDK's ad-info base class (not served by any registry; the SDK copy's info/EmptyInfo extends
// it and info/*Provider hand it out): the getters every ad info answers.
package com.lorradex.result;

import java.util.Map;

public abstract class Info {
    public abstract int getType();

    public abstract String getIconUrl();

    public abstract String getVideoUrl();

    public abstract Map<String, String> getExtras();

    public abstract String getPrivacyUrl();

    public abstract String getDeveloperName();

    public abstract String getVersionName();

    public abstract String getLandingUrl();

    public abstract String getPackageName();

    public abstract String getImageUrl();

    public abstract String getSource();

    public abstract String getButtonText();

    public abstract String getTitle();

    public abstract String getAppName();

    public abstract String getDeepLink();

    public abstract String getDescription();

    public abstract String getPermissionUrl();
}
