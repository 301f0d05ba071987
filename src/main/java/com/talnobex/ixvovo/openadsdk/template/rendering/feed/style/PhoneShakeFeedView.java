package com.talnobex.ixvovo.openadsdk.template.rendering.feed.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.media.VideoScaleMode;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.BaseFeedView;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;
import com.talnobex.ixvovo.openadsdk.util.ViewUtils;

/**
 * 手机摇一摇样式引导方式
 *
 * 在BaseFeedTemplate基础上加了额外功能：
 *  摇一摇提示
 *
 * 视频播放时的UI交互
 */
public class PhoneShakeFeedView extends BaseFeedTemplate {
    /**
     * Null until setupSubViews runs; the layout is shown only when AdUtils.canShake is true for the
     * ad.
     */
    public View shakeLayout;
    public ImageView shakeImage;
    public TextView shakeText;

    /**
     * Feed item with a shake prompt. It uses a 16:9 box with rounded corners and a looping,
     * fit-center video.
     */
    public PhoneShakeFeedView(Context context, BaseFeedView parent, AdSlot adSlot, INativeAd nativeAd) {
        super(context, parent, adSlot, nativeAd);
    }

    /**
     * Only hides the cover image; it is a no-op when the layout has no image view.
     */
    private void hideCover() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        super.init();

        // The cover stays visible for 500 ms after init, then is hidden, which reveals the view
        // below it. The delay runs on mainHandler, so it executes on that handler's thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideCover();
            }
        }, 500L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_pause;
    }

    @Override
    public void setupSubViews() {
        super.setupSubViews();
        // Visibility is fixed once per bind. A later change in the ad's shake state is not picked
        // up until setupSubViews runs again.
        boolean isShakeAd = AdUtils.canShake(nativeAd);
        shakeLayout = adView.findViewById(R.id.feed_ad_phone_shake_layout);
        shakeImage = adView.findViewById(R.id.feed_ad_phone_image_shake);
        shakeText = adView.findViewById(R.id.feed_ad_phone_shake_text_view);
        shakeLayout.setVisibility(isShakeAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetLayoutSize() {
        super.resetLayoutSize();
        View viewGroup = (RelativeLayout) adView.findViewById(R.id.tm_feed_view_group);
        ViewGroup.LayoutParams viewGroupLayoutParams = viewGroup.getLayoutParams();
        // Two 12 dp side margins are taken from the screen width. For example, 1080 px at density
        // 3 gives 1080 - 72 = 1008 wide and 1008 * 9 / 16 = 567 high.
        int width = context.getResources().getDisplayMetrics().widthPixels - (((int) DensityUtils.dpToPx(12.0F)) << 1);
        int height = width * 9 / 16;
        if (viewGroupLayoutParams != null) {
            viewGroupLayoutParams.width = width;
            viewGroupLayoutParams.height = height;
        }
        ViewUtils.setRoundCornerOutline(viewGroup, 7.0F);
    }

    @Override
    public ImageView createSoundButton() {
        return (ImageView) adView.findViewById(R.id.feed_ad_mute);
    }

    @Override
    public InsightPlayerView createPlayerView() {
        return (InsightPlayerView) adView.findViewById(R.id.feed_ad_video);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The info view is hidden here, so any layout that depends on it must be visible before
        // prepare.
        infoView.setVisibility(View.GONE);
        if (playerView != null) {
            playerView.setLooping(true);
        }
        // The cover takes touches even when there is no player.
        bindTouchListener(imageView);
        if (playerView != null) {
            playerView.setVideoScaleMode(VideoScaleMode.FIT_CENTER);
            bindTouchListener(playerView);
        }
    }
}
