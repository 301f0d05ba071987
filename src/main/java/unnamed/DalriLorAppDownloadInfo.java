/*
 * Exposes a DalriLor download-app record through the mediation library's app-info getters, mapping
 * six fields. The mapping is name to name, developer to author, intro to function description URL,
 * permission to permissions URL, privacy to privacy agreement and version to version name. A
 * record that exists but lacks a field yields that field's null, not the base value.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.dalrilor.fusion.model.UnifiedAdDownloadAppInfo;

/**
 * Download-app details taken from the DalriLor info; each getter falls back to the base class only
 * when the whole info object is null.
 */
public final class DalriLorAppDownloadInfo extends MediationNativeAdAppInfo {
    /**
     * May be null. Because it is final, the choice between record and base values is the same on
     * every call.
     */
    public final UnifiedAdDownloadAppInfo downloadAppInfo;

    /**
     * Accepts a null record, since DalriLorNativeAd passes getDownloadAppInfo() straight in; each
     * getter handles the null itself.
     */
    public DalriLorAppDownloadInfo(UnifiedAdDownloadAppInfo downloadAppInfo) {
        super();
        this.downloadAppInfo = downloadAppInfo;
    }

    @Override
    public final String getAppName() {
        UnifiedAdDownloadAppInfo info = this.downloadAppInfo;
        return info == null ? super.getAppName() : info.getAppName();
    }

    @Override
    public final String getAuthorName() {
        UnifiedAdDownloadAppInfo info = this.downloadAppInfo;
        if(info != null) {
            String appDeveloper = info.getAppDeveloper();
            return appDeveloper;
        }

        String authorName = super.getAuthorName();
        return authorName;
    }

    @Override
    public final String getFunctionDescUrl() {
        UnifiedAdDownloadAppInfo info = this.downloadAppInfo;
        if(info != null) {
            String appIntro = info.getAppIntro();
            return appIntro;
        }

        String functionDescUrl = super.getFunctionDescUrl();
        return functionDescUrl;
    }

    @Override
    public final String getPermissionsUrl() {
        UnifiedAdDownloadAppInfo info = this.downloadAppInfo;
        if(info != null) {
            String appPermission = info.getAppPermission();
            return appPermission;
        }

        String permissionsUrl = super.getPermissionsUrl();
        return permissionsUrl;
    }

    @Override
    public final String getPrivacyAgreement() {
        UnifiedAdDownloadAppInfo info = this.downloadAppInfo;
        if(info != null) {
            String appPrivacy = info.getAppPrivacy();
            return appPrivacy;
        }

        String privacyAgreement = super.getPrivacyAgreement();
        return privacyAgreement;
    }

    @Override
    public final String getVersionName() {
        UnifiedAdDownloadAppInfo info = this.downloadAppInfo;
        if(info != null) {
            String appVersion = info.getAppVersion();
            return appVersion;
        }

        String versionName = super.getVersionName();
        return versionName;
    }
}
