/*
 * Holds what is needed to start an ad APK download: the URL, the ad data, whether to download
 * directly, a scene type tag and a landing-page flag. Instances come only from the nested Builder,
 * because the constructor is private and there are no setters. build() passes the Builder's
 * current values to that constructor. The Builder presets the scene type to "ad_download"; the
 * other fields start as null or false.
 */
package com.tencent.klevin.ads.bean;

/**
 * 广告apk下载信息
 * <li>包含内容：apk下载信息、落地页信息
 */
public class ApkDownloadInfo {
    private String url;
    private AdInfo adInfo;
    private boolean downloadDirectly;
    private String downloadSceneType;
    private boolean isLandPage = false;

    private ApkDownloadInfo(String url, AdInfo adInfo, boolean downloadDirectly, String downloadSceneType, boolean isLandPage) {
        this.url = url;
        this.adInfo = adInfo;
        this.downloadDirectly = downloadDirectly;
        this.downloadSceneType = downloadSceneType;
        this.isLandPage = isLandPage;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    public String getDownloadSceneType() {
        return this.downloadSceneType;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDownloadDirectly() {
        return downloadDirectly;
    }

    public boolean isLandPage() {
        return isLandPage;
    }

    @Override
    public String toString() {
        // adInfo is left out of the text, so two instances for different ads with equal other
        // fields print the same.
        return "DownloadInfo=" + "[" +
                "url=" + url +
                ", downloadDirectly=" + downloadDirectly +
                ", downloadSceneType=" + downloadSceneType +
                ", isLandPage=" + isLandPage +
                "]";
    }

    /**
     * Each setter stores its value and returns this same Builder so calls can be chained. build()
     * can be called more than once; each call makes a new instance from the values held at that
     * moment.
     */
    public static final class Builder {
        private String url;
        private AdInfo adInfo;
        private boolean downloadDirectly;
        private String downloadSceneType;
        private boolean isLandPage = false;

        public Builder() {
            // Default scene type when downloadSceneType() is never called. Passing null to
            // downloadSceneType() replaces it with null, not with this default.
            downloadSceneType = "ad_download";
        }

        public Builder adInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public ApkDownloadInfo build() {
            return new ApkDownloadInfo(this.url, this.adInfo, this.downloadDirectly, this.downloadSceneType, this.isLandPage);
        }

        public Builder downloadDirectly(boolean downloadDirectly) {
            this.downloadDirectly = downloadDirectly;
            return this;
        }

        public Builder downloadSceneType(String downloadSceneType) {
            this.downloadSceneType = downloadSceneType;
            return this;
        }

        public Builder isLandPage(boolean isLandPage) {
            this.isLandPage = isLandPage;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
