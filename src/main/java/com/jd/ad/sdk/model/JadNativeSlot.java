/*
 * Holds the settings for one ad slot: placement id, requested size, ad type, skip time and
 * interaction type, plus image size, timestamps and other values set one by one through setters.
 * Builder collects what the caller asks for and copies it into a new slot; every field it does not
 * set keeps its default of 0 or null. Deep link support is a constant true. toString prints the
 * fields on separate lines for logging.
 */
package com.jd.ad.sdk.model;

/**
 * com.jd.ad.sdk.model.JadNativeSlot
 *
 */
public class JadNativeSlot {
    /**
     * Values accepted by setInteractionType; Builder uses NORMAL unless told otherwise.
     */
    public interface InteractionType {
        int NORMAL = 0;
        int SHAKE = 1;
        int SWIPE = 2;
    }

    /**
     * 广告位唯一标识
     */
    private String placementId;
    /**
     * 物料的宽度
     */
    private float width;
    /**
     * 物料的高度
     */
    private float height;
    /**
     * 是否支持deeplink
     */
    private final boolean isSupportDeepLink = true;

    /**
     * 广告类型
     */
    private int adType;

    /**
     * Kept apart from width and height; setImageSize in Builder fills width and height, so these
     * stay 0 unless their setters are called.
     */
    private float adImageWidth;
    private float adImageHeight;

    private String ak;
    private String sa;
    /**
     * 跳过时间
     */
    private int skipTime;
    /**
     * All default to 0 and are written only through their setters; nothing here assigns them.
     */
    private long loadTime;
    private long loadSucTime;
    private long showTime;
    private long clickTime;
    private long delayShowTime;
    private int sen;
    /**
     * Read back through getDynamicInteractionType; there is no getInteractionType on this class.
     */
    private int interactionType;

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadSucTime() {
        return loadSucTime;
    }

    public void setLoadSucTime(long loadSucTime) {
        this.loadSucTime = loadSucTime;
    }

    public long getDelayShowTime() {
        return delayShowTime;
    }

    public void setDelayShowTime(long delayShowTime) {
        this.delayShowTime = delayShowTime;
    }

    public String getAk() {
        return ak;
    }

    public String getSa() {
        return sa;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getAdType() {
        return adType;
    }

    public float getAdImageWidth() {
        return adImageWidth;
    }

    public float getAdImageHeight() {
        return adImageHeight;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdImageWidth(float adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public void setAdImageHeight(float adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public int getSen() {
        return sen;
    }

    public void setSen(int sen) {
        this.sen = sen;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The parameter is named adCode but is stored as placementId.
     */
    public void setPlacementId(String adCode) {
        this.placementId = adCode;
    }

    /**
     * Always true: the field is final, and Builder's setSupportDeepLink ignores its argument.
     */
    public boolean isSupportDeepLink() {
        return isSupportDeepLink;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getDynamicInteractionType() {
        return interactionType;
    }

    /**
     * 获取跳过时间
     *
     * @return 获取跳过时间
     */
    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    /**
     * Every build call makes a new slot, so one Builder can produce several independent slots with
     * the same settings.
     */
    public static class Builder {
        private String placementId;
        private float width;
        private float height;
        private int skipTime;
        private int interactionType = InteractionType.NORMAL;
        private int adType;

        /**
         * Keeps the chained call compiling but stores nothing.
         */
        @Deprecated
        public Builder setSupportDeepLink(boolean isSupportDeepLink) {
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        /**
         * 广告位唯一标识
         */
        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setInteractionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        /**
         * @param width  期望图片的宽度
         * @param height 期望图片的高度
         */
        public Builder setImageSize(float width, float height) {
            // Goes into the slot's width and height, not into adImageWidth or adImageHeight.
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Copies six values; ak, sa, sen, image size and all timestamps stay at 0 or null.
         */
        public JadNativeSlot build() {
            JadNativeSlot slot = new JadNativeSlot();
            slot.setPlacementId(placementId);
            slot.setAdType(adType);
            slot.setWidth(width);
            slot.setHeight(height);
            slot.setSkipTime(skipTime);
            slot.setInteractionType(interactionType);
            return slot;
        }
    }

    @Override
    public String toString() {
        // delayShowTime and sen are not printed.
        return "JadNativeSlot{" +
                "\nplacementId='" + placementId + '\'' +
                "\nisSupportDeepLink=" + isSupportDeepLink +
                "\nadType=" + adType +
                "\nak='" + ak + '\'' +
                "\nsa='" + sa + '\'' +
                "\nwidth=" + width +
                "\nheight=" + height +
                "\nadImageWidth=" + adImageWidth +
                "\nadImageHeight=" + adImageHeight +
                "\nskipTime=" + skipTime +
                "\nloadTime=" + loadTime +
                "\nloadSucTime=" + loadSucTime +
                "\nshowTime=" + showTime +
                "\nclickTime=" + clickTime +
                "\ninteractionType=" + interactionType +
                '}';
    }
}
