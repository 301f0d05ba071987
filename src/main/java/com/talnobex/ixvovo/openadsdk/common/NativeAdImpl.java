/*
 * Holds every attribute of one native ad, from creative text and media to tracker URL lists,
 * display flags and timing, as public fields. The fields are filled through setters or the
 * null-tolerant NativeAdUtils helpers and served to the media through INativeAd.
 * registerViewForInteraction reports the registration to ExposeManager and binds a lazily created
 * ViewInteractionHandler. registerPlayerViewForInteraction binds a lazily created
 * VideoInteractionHandler only when AdUtils.hasVideo accepts the ad. destroy releases and clears
 * both handlers, so a later registration builds fresh ones. Image mode, interaction type and
 * download info are derived on demand from videoInfo, apkInfo and the two URLs.
 */
package com.talnobex.ixvovo.openadsdk.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.FanTiBidLossCode;
import com.talnobex.ixvovo.openadsdk.api.IDownloadAppInfo;
import com.talnobex.ixvovo.openadsdk.api.IImageInfo;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.IVideoInfo;
import com.talnobex.ixvovo.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.ixvovo.openadsdk.api.listener.INativeVideoAdListener;
import com.talnobex.ixvovo.openadsdk.deeplink.DeepLinkJumpMonitor;
import com.talnobex.ixvovo.openadsdk.delay.DelaySegmentSession;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdEtpConfig;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdMiniAppInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.DelaySegmentResult;
import com.talnobex.ixvovo.openadsdk.entity.insight.DynamicComponentInfo;
import com.talnobex.ixvovo.openadsdk.interaction.handler.ViewInteractionHandler;
import com.talnobex.ixvovo.openadsdk.interaction.handler.VideoInteractionHandler;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdImpl implements INativeAd {
    /**
     * Static and not final, so one value is shared by every instance and any code in the process
     * can replace it.
     */
    public static String sdkKey = "yN5D8X70Ncsudaky";
    /**
     * Stored as given. canShake() does not return it directly but passes the whole ad to
     * AdUtils.canShake.
     */
    public boolean isShakeEnabled;
    public boolean isOfflineAd = false;
    public AdMiniAppInfo miniAppInfo;
    /**
     * NativeAdUtils.isRedirectEnabled reports false both for this default and for a null ad, so
     * callers cannot tell the two apart.
     */
    public boolean isRedirectEnabled = false;
    /**
     * NativeAdUtils.getDelaySegments returns this list, or null for a null ad, so a null result
     * can mean either case.
     */
    public List<DelaySegmentResult> delaySegments;
    public AdApkInfo apkInfo;
    public AdDspDisplayInfo dspDisplayInfo;
    /**
     * Returned as-is by getImpressionUrls. Like the other tracker lists it has no initializer and
     * stays null until its setter runs.
     */
    public List<String> impressionUrls;
    public List<String> lossUrls;
    public IImageInfo imageInfo;
    public IVideoInfo videoInfo;
    public String webUrl;
    public String interactionUrl;
    public String adLogoUrl;
    public String source;
    public String sourceDesc;
    public String brandName;
    public String subtitle;
    public String tagline;
    public String title;
    public List<String> adClickUrls;
    public List<String> viewTrackers;
    public List<String> playTrackers;
    public List<String> videoUrls;
    /**
     * Written and read through NativeAdUtils.setCloseTime and getCloseTime. The getter there
     * answers 0 for a null ad, the same as an unset value here.
     */
    public int closeTime;
    public boolean isInteractive;
    public boolean isDirectDownload;
    public boolean showCloseButton;
    public boolean isSkippable;
    public boolean isVideoMuted;
    public boolean isVertical;
    public boolean hasVideoCover;
    public boolean isShowAdMark = false;
    /**
     * NativeAdUtils.setClickable turns an int flag into this boolean: any value above 0 gives
     * true, so 1 or 7 set it and 0 or -1 clear it.
     */
    public boolean clickable;
    public int adHeight;
    public int videoDuration;
    public int skipDelay;
    public int adIndex;
    public boolean isAutoDownload;
    public List<DynamicComponentInfo> dynamicComponents;
    public List<String> exposureUrls;
    public List<MonitorItem> subAds;

    public boolean isRedirectEnabled() {
        return isRedirectEnabled;
    }

    public boolean isInteractive() {
        return isInteractive;
    }
    public boolean isDirectDownload() {
        return isDirectDownload;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isSkippable() {
        return isSkippable;
    }

    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public boolean hasVideoCover() {
        return hasVideoCover;
    }

    public boolean isShakeEnabled() {
        return isShakeEnabled;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public boolean isShowAdMark() {
        return isShowAdMark;
    }

    public boolean isOfflineAd() {
        return isOfflineAd;
    }

    /**
     * Set only through setMediaInfo and read back unchanged by getMediaInfo; nothing in this class
     * interprets it.
     */
    public DelaySegmentSession mediaInfo;

    /**
     * Defaults to 0, which is also what NativeAdUtils.getClickAreaType returns for a null ad.
     */
    public int clickAreaType;

    public AdEtpConfig etpConfig;

    /**
     * Holds a DeepLinkJumpMonitor. Its getter and the NativeAdUtils accessors hand it through
     * unchanged.
     */
    public DeepLinkJumpMonitor playerHandler;
    public String deeplinkUrl;

    public void setClickAreaType(int clickAreaType) {
        this.clickAreaType = clickAreaType;
    }

    public String packageName;

    public AdInteractInfo interactInfo;

    /**
     * Final and created with the instance, so the click and view extras maps are never null. The
     * getters hand out these same HashMaps, so entries added by any caller are seen by all.
     */
    public final Map<String, String> clickExtras = new HashMap<>();
    public final Map<String, String> viewExtras = new HashMap<>();
    /**
     * Filled only by buildReverseMap in this class. getReverseMap hands out the live map, which
     * the next rebuild empties.
     */
    public final Map<String, String> reverseMap = new HashMap<>();

    /**
     * 以value为键、key为值重建反向映射
     */
    public void buildReverseMap(Map<String, String> paramMap) {
        // Cleared before the null and empty checks, so a call with null or an empty map leaves the
        // reverse map empty instead of keeping the previous entries.
        reverseMap.clear();
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        // Pairs with a null key or null value are skipped. When two keys share a value, the key
        // iterated last wins: {a=x, b=x} ends as x→a or x→b depending on paramMap's iteration
        // order.
        for (String key : paramMap.keySet()) {
            String value = paramMap.get(key);
            if (value != null && key!=null) {
                reverseMap.put(value, key);
            }
        }
    }

    public void setAdHeight(int i) {
        adHeight = i;
    }

    /**
     * 设置视频时长
     * @param duration 视频时长
     */
    public void setVideoDuration(int duration) {
        this.videoDuration = duration;
    }

    /**
     * 设置跳过延时
     * @param delay 跳过延时
     */
    public void setSkipDelay(int delay) {
        this.skipDelay = delay;
    }

    /**
     * 设置广告位数
     * @param index 广告位数
     */
    public void setAdIndex(int index) {
        this.adIndex = index;
    }

    public List<DynamicComponentInfo> dynamicComponents() {
        return dynamicComponents;
    }

    /**
     * Cache for getDownloadAppInfo. It stays null until that method first runs with apkInfo set.
     */
    public IDownloadAppInfo downloadAppInfo;

    public AdEtpConfig etpConfig() {
        return etpConfig;
    }

    public AdApkInfo getApkInfo() {
        return apkInfo;
    }

    public AdDspDisplayInfo getDspDisplayInfo() {
        return dspDisplayInfo;
    }

    public AdInteractInfo getInteractInfo() {
        return interactInfo;
    }

    /**
     * Like the other list getters here, this returns the stored list itself, so changes a caller
     * makes to it show up in this ad.
     */
    public List<String> getImpressionUrls(){
        return this.impressionUrls;
    }

    public int getClickAreaType() {
        return clickAreaType;
    }

    public List<String> clickTrackers;

    public List<String> getClickTrackers() {
        return this.clickTrackers;
    }

    /**
     * Not consulted by getInteractionType, which looks only at apkInfo, webUrl and interactionUrl.
     */
    public String landingPageUrl;

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    /**
     * @param container      广告容器
     * @param clickViews     广告点击views
     * @param adInteractionListener interactionListener
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, INativeInteractionListener adInteractionListener) {
        SdkLogger.logDebug("ViewInteractionHandler", "registerViewForInteraction = " + container + ", listener = " + adInteractionListener+", clickViews = "+ clickViews);
        // Reported on every call, including a repeat registration of the same ad, and before the
        // handler is bound.
        ExposeManager.getInstance().reportRegisterView(this);
        // One handler per ad: a later call rebinds the existing handler with the new container,
        // views and listener. A new one is built only after destroy() clears the field.
        this.interactionHandler = this.interactionHandler == null ? new ViewInteractionHandler(this) : this.interactionHandler;
        this.interactionHandler.bind(container, clickViews, adInteractionListener);
    }

    public void setImageInfo(IImageInfo image) {
        this.imageInfo =image;
    }
    public void setWebUrl(String url) {
        this.webUrl = url;
    }
    public void setInteractionUrl(String url){
        this.interactionUrl = url;
    }
    public void setAdLogoUrl(String url) {
        this.adLogoUrl = url;
    }
    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    /**
     * 设置包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置deeplink地址
     */
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }
    /**
     * 设置品牌名
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 设置子标题
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 设置标语
     */
    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public void setSubAds(List<MonitorItem> subAds) {
        this.subAds = subAds;
    }
    public void setAdClickUrls(List<String> adClickUrls) {
        this.adClickUrls = adClickUrls;
    }

    /**
     * creativeViews and downloadButton are dropped. Only the container, clickViews and listener
     * reach the handler, and the exposure report runs as in the three-argument form.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View downloadButton, INativeInteractionListener adInteractionListener) {
        registerViewForInteraction(container, clickViews, adInteractionListener);
    }
    /**
     * Setting any non-null video switches getImageMode from 3 to 5.
     */
    public void setVideoInfo(IVideoInfo video) {
        this.videoInfo =video;
    }
    public void setClickTrackers(List<String> clickTrackers) {
        this.clickTrackers =clickTrackers;
    }
    public void setLossUrls(List<String> lossUrls) {
        this.lossUrls = lossUrls;
    }
    public void setDelaySegments(List<DelaySegmentResult> delaySegments) {
        this.delaySegments = delaySegments;
    }
    public void setViewTrackers(List<String> viewTrackers) {
        this.viewTrackers = viewTrackers;
    }
    public void setPlayTrackers(List<String> playTrackers) {
        this.playTrackers = playTrackers;
    }
    /**
     * Separate from videoInfo, so filling this list does not change getImageMode, which checks
     * videoInfo only.
     */
    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }
    public void setDynamicComponents(List<DynamicComponentInfo> dynamicComponents) {
        this.dynamicComponents = dynamicComponents;
    }
    public List<String> trackingUrls;
    public void setTrackingUrls(List<String> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public List<String> closeTrackers;
    /** Event tracking URLs; __MTYPE__ in each is replaced by the event name. */
    public List<String> customEventUrls;
    /** Set once the ad has been clicked. */
    public boolean clicked;
    /** Set once the ad has been reported as exposed. */
    public boolean exposed;

    public List<String> getCustomEventUrls() {
        return customEventUrls;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    /** Set while a coupon password of this ad sits on the clipboard; the template clears both. */
    public boolean hasCouponPassword;

    /** How the reward of this ad is verified ("server": by the reward server; else locally). */
    public String rewardValidType;

    public String getRewardValidType() {
        return rewardValidType;
    }

    /** 1: a cancelled deep link still counts as a click. */
    public int cancelClickType;
    /** 1: clicks are not called back to the media. */
    public int silentClickFlag;

    public int getCancelClickType() {
        return cancelClickType;
    }

    public int getSilentClickFlag() {
        return silentClickFlag;
    }

    public boolean hasCouponPassword() {
        return hasCouponPassword;
    }

    public void setHasCouponPassword(boolean hasCouponPassword) {
        this.hasCouponPassword = hasCouponPassword;
    }
    public void setCloseTrackers(List<String> closeTrackers) {
        this.closeTrackers = closeTrackers;
    }
    public void setExposureUrls(List<String> exposureUrls) {
        this.exposureUrls = exposureUrls;
    }
    public void setHasVideoCover(boolean hasVideoCover) {
        this.hasVideoCover = hasVideoCover;
    }

    public void setShakeEnabled(boolean isShakeEnabled) {
        this.isShakeEnabled = isShakeEnabled;
    }

    /**
     * creativeView is dropped, so the call reduces to the three-argument registration.
     */
    @Override
    public void registerViewForInteraction(ViewGroup view, List<View> clickView, List<View> creativeView, INativeInteractionListener adInteractionListener) {
        registerViewForInteraction(view, clickView, adInteractionListener);
    }

    public void setMediaInfo(DelaySegmentSession mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public void setRedirectEnabled(boolean isRedirectEnabled) {
        this.isRedirectEnabled = isRedirectEnabled;
    }

    public void setSkippable(boolean isSkippable) {
        this.isSkippable = isSkippable;
    }

    public void setDirectDownload(boolean isDirectDownload) {
        this.isDirectDownload = isDirectDownload;
    }

    public void setAutoDownload(boolean isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setVideoMuted(boolean isVideoMuted) {
        this.isVideoMuted = isVideoMuted;
    }

    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOfflineAd(boolean isOfflineAd) {
        this.isOfflineAd = isOfflineAd;
    }

    /**
     * Replaces the field only. A download info already built by getDownloadAppInfo keeps the
     * previous AdApkInfo.
     */
    public void setApkInfo(AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public void setShowAdMark(boolean isShowAdMark) {
        this.isShowAdMark = isShowAdMark;
    }

    public void setDspDisplayInfo(AdDspDisplayInfo dspDisplayInfo) {
        this.dspDisplayInfo = dspDisplayInfo;
    }

    public void setEtpConfig(AdEtpConfig etpConfig) {
        this.etpConfig = etpConfig;
    }

    public void setInteractInfo(AdInteractInfo interactInfo) {
        this.interactInfo = interactInfo;
    }

    public void setMiniAppInfo(AdMiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    public void setPlayerHandler(DeepLinkJumpMonitor playerHandler) {
        this.playerHandler = playerHandler;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setImpressionUrls(List<String> impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    /**
     * Stores the caller's map itself, and getExtraInfo returns the same reference.
     */
    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInteractive(boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    public List<String> getCloseTrackers() {
        return closeTrackers;
    }

    public Map<String, String> getViewExtras() {
        return viewExtras;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getInteractionUrl() {
        return interactionUrl;
    }

    /**
     * Returns the same adLogoUrl field as getAdLogoUrl.
     */
    public String getLogoUrl() {
        return adLogoUrl;
    }

    public List<String> getExposureUrls() {
        return exposureUrls;
    }

    public Map<String, String> getReverseMap() {
        return reverseMap;
    }

    public AdMiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public List<MonitorItem> getSubAds() {
        return subAds;
    }

    public int getSkipDelay() {
        return skipDelay;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTagline() {
        return tagline;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public List<String> getAdClickUrls() {
        return adClickUrls;
    }

    public List<String> getLossUrls() {
        return lossUrls;
    }

    public DeepLinkJumpMonitor getPlayerHandler() {
        return playerHandler;
    }

    public List<DelaySegmentResult> getDelaySegments() {
        return delaySegments;
    }

    public DelaySegmentSession getMediaInfo() {
        return mediaInfo;
    }

    public List<String> getViewTrackers() {
        return viewTrackers;
    }

    public List<String> getPlayTrackers() {
        return playTrackers;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public List<String> getTrackingUrls() {
        return trackingUrls;
    }

    public Map<String, String> getClickExtras() {
        return clickExtras;
    }

    /**
     * Both handlers are created lazily by the registration methods and set back to null by
     * destroy().
     */
    public VideoInteractionHandler playerViewHandler;
    public ViewInteractionHandler interactionHandler;
    @Override
    public void registerPlayerViewForInteraction(ViewGroup container, INativeVideoAdListener videoAdListener) {
        // 有视频的才可以使用playerview
        if (!AdUtils.hasVideo((INativeAd) this)) {
            return;
        }
        // Reused across calls like interactionHandler, so a second registration rebinds the same
        // handler to the new container and listener.
        playerViewHandler = playerViewHandler == null ? new VideoInteractionHandler(this) : playerViewHandler;
        playerViewHandler.bindView(container, videoAdListener);
    }
    @Override
    public void win(Double winPrice) {

    }

    @Override
    public void loss(Double winPrice, FanTiBidLossCode fanTiBidLossCode) {

    }

    @Override
    public boolean canShake() {
        return AdUtils.canShake((INativeAd) this);
    }

    @Override
    public void destroy() {
        // Each handler is released before its field is nulled, so no released handler is reused.
        // The null checks make a second destroy() do nothing.
        if (playerViewHandler != null) {
            playerViewHandler.release();
            playerViewHandler = null;
        }
        if (interactionHandler != null) {
            interactionHandler.release();
            interactionHandler = null;
        }
    }

    @Override
    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    @Override
    public IDownloadAppInfo getDownloadAppInfo() {
        // Built once and cached. The wrapper keeps the AdApkInfo it was built with, so a later
        // setApkInfo, even to null, does not change what is returned. Null comes back only while
        // nothing is cached and apkInfo is null.
        if (downloadAppInfo == null && getApkInfo() != null) {
            downloadAppInfo = new AdApkDownloadInfo(getApkInfo());
        }
        return downloadAppInfo;
    }

    public Map<String, Object> extraInfo;
    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public IImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public List<IImageInfo> getImageList() {
        // Always null, not an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public int getImageMode() {
        // Depends only on videoInfo: any non-null video gives 5, even when imageInfo is also set;
        // otherwise the result is 3, even when imageInfo is null.
        if (videoInfo != null) {
            return 5;
        }
        return 3;
    }

    @Override
    public int getInteractionType() {
        // Checked in fixed order: apkInfo gives 4, then a non-empty webUrl gives 3, then a
        // non-empty interactionUrl gives 2, else -1. An ad with both apkInfo and webUrl reports 4.
        // An ad with webUrl "" and interactionUrl set reports 2, since TextUtils.isEmpty treats
        // null and "" alike.
        if (apkInfo != null) {
            return 4;
        }
        if (!TextUtils.isEmpty(webUrl)) {
            return 3;
        }
        if (!TextUtils.isEmpty(interactionUrl)) {
            return 2;
        }
        return -1;
    }

    public INativeVideoAdListener videoAdListener;

    @Override
    public INativeVideoAdListener getNativeVideoAdListener() {
        // The listener passed to registerPlayerViewForInteraction goes to the handler, not to this
        // field. Unless code assigns the field, this returns a NativeVideoAdAdapter created on the
        // first call and reused afterwards.
        videoAdListener = videoAdListener == null ? new NativeVideoAdAdapter() : videoAdListener;
        return videoAdListener;
    }

    @Override
    public double getPrice() {
        // Computed by AdUtils.getPrice from the whole ad on each call; no price is stored in this
        // class.
        return AdUtils.getPrice((INativeAd) this);
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return videoInfo;
    }

}
