package com.talnobex.ixvovo.openadsdk.etp;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;

/**
 * ETP 策略
 * <p>
 * 定义 ETP 上报的策略，统一处理三方和新美等不同类型广告的行为。
 */
public abstract class EtpStrategy {

    public final NativeAdImpl adInfo;
    public final boolean isVideoAd;

    /**
     * isVideoAd is fixed at construction and decides whether video-position or show-based timing
     * applies.
     */
    public EtpStrategy(NativeAdImpl adInfo,  boolean isVideoAd) {
        this.adInfo = adInfo;
        this.isVideoAd = isVideoAd;
    }

    /**
     * 销毁时调用
     */
    public abstract void destroy();

    /**
     * 视频位置变化
     *
     * @param position 播放位置（毫秒）
     */
    public abstract void onVideoPositionChanged(int position);

    /**
     * 广告展示
     *
     * @param adView 广告视图
     */
    public abstract void onAdShow(View adView);

    /**
     * 广告点击
     */
    public abstract void onAdClicked();

    /**
     * 广告关闭
     */
    public abstract void onAdClosed();

    /**
     * 视频播放完成
     */
    public abstract void onVideoComplete();

    /**
     * 视频开始播放
     */
    public abstract void onVideoStart();
}
