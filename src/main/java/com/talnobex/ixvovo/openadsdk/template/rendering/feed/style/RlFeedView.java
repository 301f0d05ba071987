/*
 * Lays out a feed ad template with an image sized as a fixed fraction of the display width and no
 * secondary view. resetLayoutSize applies the base sizing and then overrides the image size.
 * setupTouchJump places touch listeners and runs after the base versions of both onAdBind and
 * onPrepare.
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

public class RlFeedView extends BaseFeedTemplate {

    public RlFeedView(Context context, BaseFeedView parent, AdSlot adSlot, INativeAd nativeAd) {
        super(context, parent, adSlot, nativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_rl;
    }

    @Override
    public void resetLayoutSize() {
        super.resetLayoutSize();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Takes the display width in pixels rather than the view's width. For 1080 the image is
        // 360 wide and 360 * 9 / 16 = 202 high, with integer truncation at each step.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (layoutParams != null) {
            layoutParams.width = width / 3;
            layoutParams.height = width / 3 * 9 / 16;
        }
    }

    @Override
    public boolean hasSecondaryView() {
        return false;
    }

    /**
     * The check casts nativeAd to NativeAdImpl, so a different INativeAd implementation throws
     * ClassCastException here.
     */
    private void setupTouchJump() {
        // 首先判断当前广告是否可以进行触点
        String slotId = adSlot != null ? adSlot.getSlotId() : "";
        // If enabled, touches go only to rootView and the deep-link check is on. Otherwise
        // rootView is cleared and the image and player listen.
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
    public void onPrepare() {
        super.onPrepare();
        // Repeats the touch check made in onAdBind, so the listener layout is decided again at
        // prepare time.
        setupTouchJump();
    }
}
