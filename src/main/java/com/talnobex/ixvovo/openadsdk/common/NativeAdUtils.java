package com.talnobex.ixvovo.openadsdk.common;

import com.talnobex.ixvovo.openadsdk.deeplink.DeepLinkJumpMonitor;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdEtpConfig;
import com.talnobex.ixvovo.openadsdk.entity.insight.DelaySegmentResult;

import java.util.List;

/**
 * NativeAdImpl的空安全读写工具类
 */
public final class NativeAdUtils {
    
    /**
     * 判断广告是否需要重定向<br/>
     * 
     * @param ad NativeAdImpl的实例
     * @return 需要true，否则false
     */
    public static boolean isRedirectEnabled(NativeAdImpl ad) {
        // A null ad counts as not redirecting.
        return (ad != null ? ad.isRedirectEnabled() : false);
    }
    
    /**
     * 广告的点击区域类型<br/>
     * 
     * @param ad NativeAdImpl的实例
     */
    public static int getClickAreaType(NativeAdImpl ad) {
        // A null ad reports click area type 0, the same as an ad whose type was never set.
        return (ad != null ? ad.getClickAreaType() : 0);
    }

    public static DeepLinkJumpMonitor getPlayerHandler(NativeAdImpl ad) {
        // Null both for a null ad and for an ad with no handler set, so callers cannot tell the
        // two apart.
        return (ad != null ? ad.getPlayerHandler() : null);
    }

    public static List<DelaySegmentResult> getDelaySegments(NativeAdImpl ad) {
        // Null for a null ad as well as for an ad with no segments set.
        return (ad != null ? ad.getDelaySegments() : null);
    }

    /**
     * 设置广告是否可点击
     * @param ad NativeAdImpl的实例
     * @param clickable 大于0时可点击
     */
    public static void setClickable(NativeAdImpl ad, int clickable) {
        if (ad != null) {
            // Only strictly positive values enable clicking; 0 and negative values both set false,
            // for example 1 gives true and -1 gives false.
            ad.setClickable(clickable > 0 ? true : false);
        }
    }

    /**
     * 获取广告高度
     * @param ad NativeAdImpl的实例
     * @return 广告高度
     */
    public static int getAdHeight(NativeAdImpl ad) {
        // A null ad reads as height 0.
        return (ad != null ? ad.getAdHeight() : 0);
    }

    /**
     * 设置ETP配置
     * @param ad NativeAdImpl的实例
     * @param etpConfig ETP配置
     */
    public static void setEtpConfig(NativeAdImpl ad, AdEtpConfig etpConfig) {
        if (ad != null) {
            ad.setEtpConfig(etpConfig);
        }
    }
    /**
     * 设置跳过广告的时间
     * @param ad NativeAdImpl的实例
     * @param closeTime 时间
     */
    public static void setCloseTime(NativeAdImpl ad, int closeTime) {
        if (ad != null) {
            ad.setCloseTime(closeTime);
        }
    }

    /**
     * 设置广告高度
     * @param ad NativeAdImpl的实例
     * @param height 广告高度
     */
    public static void setAdHeight(NativeAdImpl ad, int height) {
        if (ad != null) {
            ad.setAdHeight(height);
        }
    }

    /**
     * 设置视频时长
     * @param ad NativeAdImpl的实例
     * @param duration 视频时长
     */
    public static void setVideoDuration(NativeAdImpl ad, int duration) {
        if (ad != null) {
            ad.setVideoDuration(duration);
        }
    }

    /**
     * 获取跳过广告的时间
     * @param ad NativeAdImpl的实例
     * @return 跳过广告的时间
     */
    public static int getCloseTime(NativeAdImpl ad) {
        // A null ad reads as close time 0.
        return (ad != null ? ad.getCloseTime() : 0);
    }

    /**
     * 设置广告位
     * @param ad NativeAdImpl的实例
     * @param index 广告位
     */
    public static void setAdIndex(NativeAdImpl ad, int index) {
        if (ad != null) {
            ad.setAdIndex(index);
        }
    }

    /**
     * 设置跳转监控
     * @param ad NativeAdImpl的实例
     * @param playerHandler 跳转监控
     */
    public static void setPlayerHandler(NativeAdImpl ad, DeepLinkJumpMonitor playerHandler) {
        if (ad != null) {
            ad.setPlayerHandler(playerHandler);
        }
    }

    /**
     * 设置跟踪链接
     * @param ad NativeAdImpl的实例
     * @param trackingUrls 跟踪链接
     */
    public static void setTrackingUrls(NativeAdImpl ad, List<String> trackingUrls) {
        if (ad != null) {
            ad.setTrackingUrls(trackingUrls);
        }
    }

    /**
     * 设置视频是否静音
     * @param ad NativeAdImpl的实例
     * @param isVideoMuted 是否静音
     */
    public static void setVideoMuted(NativeAdImpl ad, boolean isVideoMuted) {
        if (ad != null) {
           ad.setVideoMuted(isVideoMuted);
        }
    }

    /**
     * 设置视频是否竖屏
     * @param ad NativeAdImpl的实例
     * @param isVertical 是否竖屏
     */
    public static void setVertical(NativeAdImpl ad, boolean isVertical) {
        if (ad != null) {
            ad.setVertical(isVertical);
        }
    }

    /**
     * 设置离线广告状态
     * @param ad NativeAdImpl的实例
     * @param isOfflineAd 是否为离线广告
     */
    public static void setOfflineAd(NativeAdImpl ad, boolean isOfflineAd) {
        if (ad != null) {
            ad.setOfflineAd(isOfflineAd);
        }
    }

    /**
     * 设置摇一摇状态
     * @param ad NativeAdImpl的实例
     * @param isShakeEnabled 是否支持摇一摇
     */
    public static void setShakeEnabled(NativeAdImpl ad, boolean isShakeEnabled) {
        if (ad != null) {
            ad.setShakeEnabled(isShakeEnabled);
        }
    }

    /**
     * 设置广告片段列表
     * @param ad NativeAdImpl的实例
     * @param mediaInfoList 广告片段列表
     */
    public static void setDelaySegments(NativeAdImpl ad, List<DelaySegmentResult> mediaInfoList) {
        if (ad != null) {
            ad.setDelaySegments(mediaInfoList);
        }
    }

    /**
     * 设置广告跳转
     * @param ad NativeAdImpl的实例
     * @param isRedirectEnabled 是否重定向
     */
    public static void setRedirectEnabled(NativeAdImpl ad,boolean isRedirectEnabled) {
        if (ad != null) {
            ad.setRedirectEnabled(isRedirectEnabled);
        }
    }

    /**
     * 设置是否显示广告标識
     * @param ad NativeAdImpl的实例
     * @param isShowAdMark 是否显示广告标識
     */
    public static void setShowAdMark(NativeAdImpl ad,boolean isShowAdMark) {
        if (ad != null) {
            ad.setShowAdMark(isShowAdMark);
        }
    }

    /**
     * 设置点击区域类型
     * @param ad NativeAdImpl的实例
     * @param clickAreaType 点击区域类型
     */
    public static void setClickAreaType(NativeAdImpl ad,int clickAreaType) {
        if (ad != null) {
            ad.setClickAreaType(clickAreaType);
        }
    }

    /**
     * 获取视频时长
     * @param ad NativeAdImpl的实例
     * @return 视频时长
     */
    public static int getVideoDuration(NativeAdImpl ad) {
        // A null ad reads as duration 0.
        return (ad != null ? ad.getVideoDuration() : 0);
    }

    /**
     * 获取视频是否静音
     * @param ad NativeAdImpl的实例
     * @return 视频是否静音
     */
    public static boolean isVideoMuted(NativeAdImpl ad) {
        return (ad != null ? ad.isVideoMuted() : false);
    }

    /**
     * 获取视频是否竖屏
     * @param ad NativeAdImpl的实例
     * @return 视频是否竖屏
     */
    public static boolean isVertical(NativeAdImpl ad) {
        return (ad != null ? ad.isVertical() : false);
    }

    /**
     * 获取广告位
     * @param ad NativeAdImpl的实例
     * @return 广告位
     */
    public static int getAdIndex(NativeAdImpl ad) {
        // A null ad reads as index 0.
        return (ad != null ? ad.getAdIndex() : 0);
    }

    /**
     * 获取是否显示广告标識
     * @param ad NativeAdImpl的实例
     * @return isShowAdMark 是否显示广告标識
     */
    public static boolean isShowAdMark(NativeAdImpl ad) {
        return (ad != null ? ad.isShowAdMark() : false);
    }

    /**
     * 获取广告是否可点击
     * @param ad NativeAdImpl的实例
     * @return clickable 是否可点击
     */
    public static boolean isClickable(NativeAdImpl ad) {
        return (ad != null ? ad.isClickable() : false);
    }

    /**
     * 获取是否为离线广告
     * @param ad NativeAdImpl的实例
     * @return isOfflineAd 是否为离线广告
     */
    public static boolean isOfflineAd(NativeAdImpl ad) {
        return (ad != null ? ad.isOfflineAd() : false);
    }

    /**
     * 获取是否支持摇一摇
     * @param ad NativeAdImpl的实例
     * @return isShakeEnabled 是否支持摇一摇
     */
    public static boolean isShakeEnabled(NativeAdImpl ad) {
        return (ad != null ? ad.isShakeEnabled() : false);
    }


    /**
     * Whether a cancelled deep link still counts as a click (1) or not (other values).
     * @param ad NativeAdImpl的实例
     */
    public static int getCancelClickType(NativeAdImpl ad) {
        return (ad != null ? ad.getCancelClickType() : 0);
    }

    /**
     * Whether a click is kept from the media's click callback (1) or handed on (other values).
     * @param ad NativeAdImpl的实例
     */
    public static int getSilentClickFlag(NativeAdImpl ad) {
        return (ad != null ? ad.getSilentClickFlag() : 0);
    }

}
