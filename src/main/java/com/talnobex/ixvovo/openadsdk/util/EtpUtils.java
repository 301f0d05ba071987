/*
 * Reads a native ad's ETP configuration: whether ETP is switched on with somewhere to report to,
 * and the configured duration for video or image impressions. Both methods treat a null ad or
 * missing config as off.
 */
package com.talnobex.ixvovo.openadsdk.util;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdEtpConfig;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdImpEtpConfig;

public class EtpUtils {
    /**
     * 是否开启ETP且存在对应的上报地址
     */
    public static boolean hasEtp(NativeAdImpl nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        if (nativeAd.etpConfig() == null) {
            return false;
        }
        if (nativeAd!= null && nativeAd.etpConfig() != null && !nativeAd.etpConfig().isEtpSwitch()) {
            return false;
        }
        // Ads whose DSP id is "4" need tracking URLs; all others need click trackers.
        if (AdUtils.isDspIdFour(nativeAd)) {
            return nativeAd.getTrackingUrls() != null && !nativeAd.getTrackingUrls().isEmpty();
        }
        return nativeAd.getClickTrackers() != null && !nativeAd.getClickTrackers().isEmpty();
    }

    // 获取ETP时长，视频与图片分别配置
    public static int getEtpDuration(NativeAdImpl nativeAd, boolean isVideo) {
        int duration = 0;
        if (nativeAd == null || nativeAd.etpConfig() == null) {
            return duration;
        }
        AdEtpConfig adEtpConfig = nativeAd.etpConfig();
        if (isVideo) {
            AdImpEtpConfig videoImpEtp = adEtpConfig.getVideoImpEtp();
            // A missing per-type config counts as 0.
            duration = videoImpEtp == null ? 0 : videoImpEtp.getDurationEtp();
        }
        else {
            AdImpEtpConfig imageImpEtp = adEtpConfig.getImageImpEtp();
            duration = imageImpEtp == null ? 0 : imageImpEtp.getDurationEtp();
        }
        // Negative configured durations are clamped, so -5 gives 0.
        return Math.max(0, duration);
    }
}
