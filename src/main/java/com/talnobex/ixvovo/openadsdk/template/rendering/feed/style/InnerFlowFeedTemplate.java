/*
 * Full-screen feed template with a looping, auto-playing video, a shake prompt, and an app info
 * row with an icon, a subtitle and a download button. The button's label depends on the ad's APK
 * info and on whether that package is installed. setupSubViews extends the base binding, then
 * positions the shake and info blocks using margins from the slot's ext map. Playback follows the
 * view's window attachment: attaching resumes or starts playback and arms the shake sensor, and
 * detaching pauses playback and releases shake resources.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;


import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.ixvovo.openadsdk.media.InsightPlayerFactory;
import com.talnobex.ixvovo.openadsdk.media.VideoScaleMode;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayerImpl;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerState;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;
import com.talnobex.ixvovo.openadsdk.util.PackageUtils;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.BaseFeedView;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

import java.util.Map;

import unnamed.DispatchRunnable3;

/**
 * @description: 信息流新增插屏样式(内流)
 */
public class InnerFlowFeedTemplate extends BaseFeedTemplate {

    /**
     * Assigned in bindShakeView, which the base constructor calls, so it is set before
     * setupSubViews and applyMargins use it.
     */
    public View shakeLayout;
    public ImageView appIconView;
    public TextView shakeTextView;
    public TextView subtitleView;
    public TextView downloadButton;

    public LinearLayout appInfoLayout;

    // 延时任务隐藏Logo的回调入口
    public static void dispatchHideLogo(InnerFlowFeedTemplate template) {
        template.hideLogo();
    }

    public InnerFlowFeedTemplate(Context context, BaseFeedView baseFeedView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, baseFeedView, adSlot, nativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_count_down_ad;
    }

    @Override
    public void setupSubViews() {
        super.setupSubViews();
        // Runs after super.setupSubViews, which has already set playerView from feed_ad_video, so
        // the playerView calls below have a target.
        appIconView = (ImageView) adView.findViewById(R.id.feed_app_image_logo);
        subtitleView = (TextView) adView.findViewById(R.id.feed_ad_txt_subtitle);
        playerView.setVideoScaleMode(VideoScaleMode.FIT_CENTER);
        downloadButton = (TextView) adView.findViewById(R.id.feed_ad_btn_download);
        playerView.setLooping(true);
        appInfoLayout = (LinearLayout) adView.findViewById(R.id.feed_app_info_layout);
        String subTitle = nativeAd.getSubtitle();
        // Text is set only when a subtitle is present. Otherwise the view is simply hidden and any
        // earlier text stays in it.
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
        }
        subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        updateDownloadButton();
        loadAppIcon();
        applyMargins();
    }

    private void updateDownloadButton() {
        // Casting to NativeAdImpl throws ClassCastException for other INativeAd types.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        AdApkInfo adApkInfo = nativeAdImpl.getApkInfo();
        String downloadComponentText = adApkInfo != null ? "立即下载" : "查看详情"; // 应用已安装时显示"打开应用"
        // Label rules: no APK info gives "查看详情", APK info gives "立即下载", and APK info plus a
        // non-empty package name that getInstalledPackageInfo finds gives "打开应用". An empty package
        // name keeps "立即下载".
        if (adApkInfo != null) {
            String packageName = adApkInfo.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                Object apkInfo = PackageUtils.getInstalledPackageInfo(InsightProxy.getApplication(), packageName);
                if(apkInfo != null){
                    downloadComponentText = "打开应用";
                }
            }
        }
        downloadButton.setText(downloadComponentText);
        // The touch listener is bound whichever label was chosen.
        bindTouchListener(downloadButton);
    }

    /**
     * 从广告位扩展参数中获取指定页面的边距配置
     */
    private void applyMargins() {
        // With no ext map, or an empty one, no margins are touched and the layout's own margins
        // remain.
        Map<String, String> extMap = adSlot.getExtMap();
        if (extMap == null || extMap.isEmpty()) {
            return;
        }
        // 获取摇一摇布局的边距配置
        int adMarginTop = getExtInt("ad_margin_top", 70);
        // adMarginRight is used twice: for the shake block's right margin and for the info block's
        // right margin.
        int adMarginRight = getExtInt("ad_margin_right", 20);
        // The params are changed in place. The casts require RelativeLayout.LayoutParams; any
        // other params type throws ClassCastException.
        RelativeLayout.LayoutParams shakeParams = (RelativeLayout.LayoutParams) shakeLayout.getLayoutParams();
        // Each value is converted from dp and then truncated to int by the cast. Example: an ext
        // map of {"ad_margin_top":"90"} sets 90 dp here and leaves right, left and bottom at their
        // defaults of 20, 20 and 100 dp.
        shakeParams.topMargin = (int) DensityUtils.dpToPx(adMarginTop);
        shakeParams.rightMargin = (int) DensityUtils.dpToPx(adMarginRight);

        // 获取应用信息布局的边距配置
        int adMarginLeft = getExtInt("ad_margin_left", 20);
        int adMarginBottom = getExtInt("ad_margin_bottom", 100);
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) appInfoLayout.getLayoutParams();
        infoParams.leftMargin = (int) DensityUtils.dpToPx(adMarginLeft);
        infoParams.rightMargin = (int) DensityUtils.dpToPx(adMarginRight);
        infoParams.bottomMargin = (int) DensityUtils.dpToPx(adMarginBottom);
    }

    /**
     * 安全地解析扩展参数中的整数值
     *
     * @param key          参数键名
     * @param defaultValue 默认值
     * @return 解析后的整数值，解析失败则返回默认值
     */
    private int getExtInt(String key, int defaultValue) {
        // Returns defaultValue for a missing key, a null or empty value, or any text that parseInt
        // rejects, such as " 12" or "12dp". "-5" parses, which gives a negative margin.
        Map<String, String> extMap = adSlot.getExtMap();
        if (extMap != null && extMap.containsKey(key)) {
            String value = extMap.get(key);
            if (value != null && !value.isEmpty()) {
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    SdkLogger.logError("FeedCountDownTemplateA", "Invalid value for " + key + ": " + value, e);
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    private void hideLogo() {
        // imageView is inherited and may be null, in which case nothing happens.
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    private void loadAppIcon() {
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        String appIconUrl;
        // Icon source: the APK's icon URL when APK info exists and has a non-empty one, otherwise
        // the ad logo URL.
        if (nativeAdImpl.getApkInfo() != null && !TextUtils.isEmpty(nativeAdImpl.getApkInfo().getAppIconUrl())) {
            appIconUrl = nativeAdImpl.getApkInfo().getAppIconUrl();
        } else {
            appIconUrl = nativeAdImpl.getAdLogoUrl();
        }
        // Hidden before loading, so a missing URL, a failed load or an unusable bitmap leaves the
        // icon hidden. Only a successful, non-recycled bitmap shows it.
        appIconView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(appIconUrl)) {
            return;
        }
        loadImage(appIconUrl, new ImageResultCallback() {
            @Override
            public void onImageResult(boolean success, Bitmap bitmap, String url) {
                if (success && bitmap != null && !bitmap.isRecycled()) {
                    appIconView.setImageBitmap(bitmap);
                    appIconView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Runs on mainHandler 500 ms after init (the renderer's notifyShown).
        mainHandler.postDelayed(new DispatchRunnable3(this,(byte) 12), 500);
    }

    @Override
    public void onAttached() {
        // Replaces the parent's onAttached without calling super, so the BaseTemplate and
        // BaseFeedTemplate attach steps are skipped. Playback starts before the shake sensor is
        // armed.
        SdkLogger.logDebug(TAG, "onViewAttachedToWindow ... " + this);
        resumeOrPlay();
        initShakeSensor();
    }

    @Override
    public void onDetached() {
        // Also skips super.onDetached. Playback pauses only when isRenderable, but
        // releaseResources always runs.
        SdkLogger.logDebug(TAG, "onViewDetachedFromWindow ... " + this);
        if (isRenderable()) {
            pausePlayback();
        }
        releaseResources();
    }

    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public InsightPlayerImpl createVideoPlayer() {
        SdkLogger.logDebug(TAG, "createInsightPlayer ... " + this);
        // Players come from the shared factory singleton rather than being constructed here.
        InsightPlayerImpl insightPlayer = InsightPlayerFactory.getInstance().obtainPlayer();
        // Autoplay is always on because isAutoPlay always returns true.
        insightPlayer.setAutoPlay(isAutoPlay());
        return insightPlayer;
    }

    @Override
    public void bindShakeView() {
        // Replaces the base version. All three shake views are looked up, and visibility is set on
        // the whole shake layout rather than just the icon, so the text hides with it.
        // shakeImageView is still assigned so the base animation can find it.
        shakeLayout = adView.findViewById(R.id.feed_ad_phone_shake_layout);
        shakeImageView = (ImageView) adView.findViewById(R.id.feed_ad_phone_image_shake);
        shakeTextView = (TextView) adView.findViewById(R.id.feed_ad_phone_shake_text_view);
        boolean canShake = AdUtils.canShake(nativeAd);
        shakeLayout.setVisibility(canShake ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetLayoutSize() {
        // Full-size instead of the base's WRAP_CONTENT. The base setupSubViews reaches this
        // override through dynamic dispatch.
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public InsightPlayerView createPlayerView() {
        // Unlike the base, returns the video view found in the layout.
        return (InsightPlayerView) adView.findViewById(R.id.feed_ad_video);
    }

    public void resumeOrPlay() {
        // When the template is not renderable, neither resume nor first render happens.
        if (isRenderable()) {
            InsightPlayer player = playerView.getInsightPlayer();
            // Only a PAUSED player resumes. Any other state, or no player yet, goes through
            // renderMaterial.
            if (player != null && player.getState() == PlayerState.PAUSED) {
                startPlayback(); // 续播
            } else {
                renderMaterial(); // 首次播放
            }
        }
    }
}
