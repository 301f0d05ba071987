/*
 * Renders the interstitial template: it builds the outer ad view, sizes it to the creative, and
 * places a content view plus an inflated ad layout inside it. The base renderer supplies the
 * shared fields (context, slot, ad, adView) and calls the create hooks overridden here. Size is
 * chosen from the video dimensions if present, else the image dimensions, scaled to 80 percent of
 * the screen's shorter side while keeping the aspect ratio. When the creative reports no size on
 * the scaled side, the view keeps its wrap-content size.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.table.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IImageInfo;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.IVideoInfo;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.TableScreenAdView;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.content.TableScreenContentView;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

public class TableScreenRenderer extends BaseTemplateRenderer {

    public TableScreenContentView renderView;

    public TableScreenRenderer(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        super(context, adSlot, nativeAd, listener);
    }

    @Override
    public BaseTemplate createDelegate(Context context) {
        // Keeps the content view in a field as well as returning it, so other code can reach it
        // through the renderer.
        renderView = createRenderView();
        return renderView;
    }

    public TableScreenContentView createRenderView() {
        // Uses the base-class adView, which must already exist here; both the content view and the
        // inflated layout attach to it.
        renderView = new TableScreenContentView(adView.getContext(), adView, adSlot, nativeAd);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout root's own layout parameters are dropped and
        // addView gives it default ones.
        View view = inflater.inflate(R.layout.fanti_xadsdk_layout_table_screen_ad, null);
        adView.addView(view);
        return renderView;
    }

    @Override
    public InsightAdView createAdView(Context context) {
        TableScreenAdView tableScreenAdView = new TableScreenAdView(context);
        // Wrap-content is the fallback size that adjustViewSize keeps when no creative size is
        // known.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableScreenAdView.setLayoutParams(layoutParams);
        adjustViewSize(tableScreenAdView);
        return tableScreenAdView;
    }

    /**
     * 调整视图大小
     */
    private void adjustViewSize(TableScreenAdView adView) {
        IVideoInfo videoInfo = nativeAd.getVideoInfo();
        IImageInfo imageInfo = nativeAd.getImageInfo();
        int width = 0;
        int height = 0;
        if (imageInfo != null) {
            width = imageInfo.getWidth();
            height = imageInfo.getHeight();
        }
        // Video size replaces image size when both exist; with neither, width and height stay 0.
        if (videoInfo != null) {
            width = videoInfo.getWidth();
            height = videoInfo.getHeight();
        }

        int originWidth = context.getResources().getDisplayMetrics().widthPixels;
        int originHeight = context.getResources().getDisplayMetrics().heightPixels;
        // A square screen falls into the portrait branch. In landscape the height is fixed first:
        // a 2400x1080 screen and a 1280x720 creative give imgHeight 864 and imgWidth 1280*864/720
        // = 1536.
        if (originWidth > originHeight) {
            // 没有素材尺寸时保留自适应大小
            if (height == 0) {
                return;
            }
            int imgHeight = (int) (originHeight * 0.8f);
            // Multiplying before dividing keeps integer precision; the division is safe only
            // because height 0 returned above.
            int imgWidth = width * imgHeight / height;

            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
            } else {
                adView.setLayoutParams(new ViewGroup.LayoutParams(imgWidth, imgHeight));
            }
        } else {
            // 没有素材尺寸时保留自适应大小
            if (width == 0) {
                return;
            }
            // In portrait the width is fixed first: a 1080x2400 screen and a 1280x720 creative
            // give imgWidth 864 and imgHeight 720*864/1280 = 486.
            int imgWidth = (int) (originWidth * 0.8f);
            int imgHeight = height * imgWidth / width;

            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            // The parameters set in createAdView are normally present and are changed in place;
            // new ones are created only when none exist.
            if (layoutParams != null) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
            } else {
                adView.setLayoutParams(new ViewGroup.LayoutParams(imgWidth, imgHeight));
            }
        }
    }

}
