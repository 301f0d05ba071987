package com.talnobex.ixvovo.openadsdk.template.rendering.table.content;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

/**
 * The table-screen ad's content: the material image or video of the layout TableScreenRenderer
 * inflates into the ad view, with the ad label and the source logo. A tap on the material is the
 * ad click.
 */
public class TableScreenContentView extends BaseTemplate {

    public TableScreenContentView(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_table_screen_ad;
    }

    @Override
    public ImageView createImageView() {
        return (ImageView) adView.findViewById(R.id.fanti_ad_image_view);
    }

    @Override
    public InsightPlayerView createPlayerView() {
        return (InsightPlayerView) adView.findViewById(R.id.fanti_ad_video_view);
    }

    @Override
    public void setupSubViews() {
        bindTouchListener(imageView);
        bindTouchListener(playerView);
    }

    @Override
    public ImageView createCoverView() {
        return (ImageView) adView.findViewById(R.id.fanti_ad_dsp_logo);
    }

    @Override
    public TextView createAdLabel() {
        return (TextView) adView.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public ImageView createSoundButton() {
        return null;
    }
}
