/*
 * Renders a feed ad template that resizes its image, optional player view and outer adView from
 * the measured layout size instead of the display. onLayoutChanged records a changed width and
 * height in viewWidth and viewHeight and, when both are positive, posts resizeLayout on adView.
 * resizeLayout sizes the image and player at 16:9 and trims adView's height by any surplus image
 * height. setupTouchJump chooses touch listeners and runs after both onAdBind and onPrepare.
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

public class TbFeedView extends BaseFeedTemplate {
    /**
     * Set by onLayoutChanged. Zero until the first non-empty layout.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    public TbFeedView(Context context, BaseFeedView parent, AdSlot adSlot, INativeAd nativeAd) {
        super(context, parent, adSlot, nativeAd);
    }

    // 按当前宽度以16:9重设图片、视频和整体布局的尺寸
    private void resizeLayout() {
        // The 1dp inset is doubled by the shift. With viewWidth 1080 at density 3 the width is
        // 1074, while the height is taken from the full width: 1080 * 9 / 16 = 607.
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
        // If the image currently measures taller than the target height, adView shrinks by the
        // difference. With picHeight 700 against 607 that is 93. A height of 0, meaning not yet
        // measured, gives no offset.
        int heightOffset = (picHeight > 0 && picHeight - height > 0) ? picHeight - height : 0;
        adView.getLayoutParams().height = viewHeight - heightOffset;

        // Needed so that the new width and height of adView and its children are applied.
        adView.requestLayout();
    }

    private void postLayout() {
        // Defers resizeLayout to adView's message queue so it runs after the layout callback
        // returns and reads imageView's height at that later point.
        adView.post(new Runnable() {
            @Override
            public void run() {
                resizeLayout();
            }
        });
    }

    /**
     * Enabled: only rootView listens, and the deep-link check is set. Disabled: rootView is
     * cleared, and the image and player listen.
     */
    private void setupTouchJump() {
        // 首先判断当前广告是否可以进行触点
        String slotId = adSlot != null ? adSlot.getSlotId() : "";
        // The cast requires nativeAd to be a NativeAdImpl, otherwise ClassCastException is thrown.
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
        // Keyed on width alone. A new height with the same width posts nothing and leaves
        // viewHeight unchanged. A zero-size layout stores its values without posting a resize.
        if (viewWidth != w) {
            viewWidth = w;
            viewHeight = h;
            if (w > 0 && h > 0) {
                postLayout();
            }
        }
    }

    @Override
    public void resetLayoutSize() {
        // Adds nothing to the base sizing. The style's own sizes come from resizeLayout after
        // layout.
        super.resetLayoutSize();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_tb;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setupTouchJump();
    }
}
