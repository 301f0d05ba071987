/*
 * Renders a feed ad template that sizes its image, optional player view and outer adView from the
 * size the layout reports, not from the screen width. onLayoutChanged stores a new width and
 * height in viewWidth and viewHeight and, for a non-empty size, posts resizeLayout onto adView;
 * resizeLayout reads those fields and requests a new layout. setupTouchJump decides which views
 * get touch listeners, and both onAdBind and onPrepare call it after their base versions.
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

public class BtFeedView extends BaseFeedTemplate {
    /**
     * Last size seen by onLayoutChanged. Zero means no layout has happened yet.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    public BtFeedView(Context context, BaseFeedView parent, AdSlot adSlot, INativeAd nativeAd) {
        super(context, parent, adSlot, nativeAd);
    }

    // 按当前宽度以16:9重设图片、视频和整体布局的尺寸
    private void resizeLayout() {
        // Shifting left by one doubles the 1dp inset. At density 3 with viewWidth 1080 the width
        // is 1074, while the height uses the full width: 1080 * 9 / 16 = 607 after integer
        // truncation.
        int width = viewWidth - ((int) DensityUtils.dpToPx(context, 1.0F) << 1);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int height = viewWidth * 9 / 16;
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

        adView.getLayoutParams().width = viewWidth;
        int picHeight = imageView.getHeight();
        // If the image is already taller than the new target, the surplus comes off the outer
        // height. With picHeight 700 and height 607 the offset is 93. A picHeight of 0 means the
        // image is not yet measured, so there is no offset.
        int heightOffset = (picHeight > 0 && picHeight - height > 0) ? picHeight - height : 0;
        adView.getLayoutParams().height = viewHeight - heightOffset;

        // The parameter changes above only take effect after another layout pass.
        adView.requestLayout();
    }

    private void postLayout() {
        // Posted so the resize runs after the current layout pass, not inside onLayoutChanged.
        adView.post(new Runnable() {
            @Override
            public void run() {
                resizeLayout();
            }
        });
    }

    /**
     * With touch-jump enabled, only rootView listens and deep-link checking is turned on.
     * Otherwise rootView is cleared and the image and player listen instead.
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
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        super.onLayoutChanged(left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Only a change of width does anything here. A later layout with the same width and a new
        // height leaves viewHeight stale and posts nothing. A zero-size layout is recorded but
        // never resized.
        if (viewWidth != w) {
            viewWidth = w;
            viewHeight = h;
            if (w > 0 && h > 0) {
                postLayout();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_bt;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setupTouchJump();
    }
}
