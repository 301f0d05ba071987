// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): the material of a native ad: texts, images, video size and the app it may offer.
package com.talnobex.common.nativepot;

import java.util.Collections;
import java.util.List;

public class AdBaseInfo {
    public enum MaterialType {
        NORMAL,
        HTML,
        VIDEO
    }

    public enum InteractionType {
        BROWSER,
        DOWNLOAD
    }

    private String title;
    private String desc;
    private String iconURL;
    private String imageUrl;
    private List<String> imageUrls = Collections.emptyList();
    private int pictureWidth;
    private int pictureHeight;
    private int videoWidth;
    private int videoHeight;
    private MaterialType materialType = MaterialType.NORMAL;
    private InteractionType interactionType = InteractionType.BROWSER;
    private WMDownloadAppInfo downloadAppInfo;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public InteractionType getInteractionType() {
        return interactionType;
    }

    public WMDownloadAppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }

    /** The app a download ad offers. */
    public static class WMDownloadAppInfo {
        private String appName;
        private String appDescUrl;
        private String appDeveloper;
        private String appVersion;
        private String permissionUrl;
        private String privacyUrl;
        private long appSize;

        public String getAppName() {
            return appName;
        }

        public String getAppDescUrl() {
            return appDescUrl;
        }

        public String getAppDeveloper() {
            return appDeveloper;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        /** In KB. */
        public long getAppSize() {
            return appSize;
        }
    }
}
