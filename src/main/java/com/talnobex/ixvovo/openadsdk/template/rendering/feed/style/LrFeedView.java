/*
 * Lays out a feed ad template whose image has a fixed size derived from the display width, with no
 * secondary view. resetLayoutSize runs the base sizing first and then overrides the image size.
 * setupTouchJump chooses which views get touch listeners and runs after both the bind and prepare
 * hooks of the base class.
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

public class LrFeedView extends BaseFeedTemplate {

    public LrFeedView(Context context, BaseFeedView parent, AdSlot adSlot, INativeAd nativeAd) {
        super(context, parent, adSlot, nativeAd);
    }

    @Override
    public boolean hasSecondaryView() {
        // There is never a secondary view, so only the image is sized in resetLayoutSize.
        return false;
    }

    /**
     * The check casts nativeAd to NativeAdImpl, so any other INativeAd implementation throws
     * ClassCastException.
     */
    private void setupTouchJump() {
        // 首先判断当前广告是否可以进行触点
        String slotId = adSlot != null ? adSlot.getSlotId() : "";
        // If enabled, only rootView listens and the deep-link check is on. Otherwise rootView is
        // cleared and the image and player take touches.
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
        // Runs after the base bind, and onPrepare runs the same check again, so the listener
        // choice is re-evaluated at both points.
        setupTouchJump();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_lr;
    }

    @Override
    public void resetLayoutSize() {
        super.resetLayoutSize();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Uses the whole display width in pixels, not the view's own width. On a 1080px display
        // the image becomes 360 wide and 360 * 9 / 16 = 202 high, since each division truncates.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (layoutParams != null) {
            layoutParams.width = width / 3;
            layoutParams.height = width / 3 * 9 / 16;
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setupTouchJump();
    }
}
