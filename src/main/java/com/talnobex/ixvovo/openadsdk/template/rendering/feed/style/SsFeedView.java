/*
 * Lays out a feed ad template whose image, and player view when a secondary view exists, fill the
 * display width less a 12dp margin on each side at a 16:9 ratio. Sizing happens in resetLayoutSize
 * after the base sizing. setupTouchJump places touch listeners and runs after both the base bind
 * and prepare hooks.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed.style;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.BaseFeedView;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;

public class SsFeedView extends BaseFeedTemplate {
    public SsFeedView(Context context, BaseFeedView parent, AdSlot adSlot, INativeAd nativeAd) {
        super(context, parent, adSlot, nativeAd);
    }

    /**
     * If touch-jump is enabled, only rootView gets a listener and touchJumpFlag is set.
     * Otherwise rootView's listener is cleared and the image and player listen directly.
     */
    private void setupTouchJump() {
        // 首先判断当前广告是否可以进行触点
        String slotId = adSlot != null ? adSlot.getSlotId() : "";
        // nativeAd must be a NativeAdImpl, or this cast throws ClassCastException.
        if (TouchJumpHelper.isTouchJumpEnabled((NativeAdImpl) nativeAd, slotId)) {
            SdkLogger.logDebug(TAG, "isTouchJumpEnable: true, slotId = " + slotId);
            bindTouchListener(rootView);
            touchJumpFlag = true;
        } else {
            unbindTouchListener(rootView);
            bindTouchListener(imageView);
            bindTouchListener(playerView);
        }
    }

    @Override
    public void onAdBind() {
        super.onAdBind();
        setupTouchJump();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_ss;
    }

    @Override
    public void resetLayoutSize() {
        super.resetLayoutSize();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Twice the 12dp margin comes off the display width. At density 3 on a 1080px display that
        // is 1080 - 72 = 1008 wide and 1008 * 9 / 16 = 567 high.
        int width = context.getResources().getDisplayMetrics().widthPixels - (((int) DensityUtils.dpToPx(12.0F)) << 1);
        int height = width * 9 / 16;
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // 重设secondary View的布局参数
        if (hasSecondaryView() && playerView != null) {
            ViewGroup.LayoutParams playerViewLayoutParams = playerView.getLayoutParams();
            if (playerViewLayoutParams != null) {
                playerViewLayoutParams.width = width;
                playerViewLayoutParams.height = height;
            }
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Runs the same touch check as onAdBind again, so listeners are re-chosen at prepare time.
        setupTouchJump();
    }
}
