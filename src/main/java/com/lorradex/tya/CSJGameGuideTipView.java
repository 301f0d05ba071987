/*
 * Positions a non-interactive Lottie animation by its center, given in dp, and plays it; hide
 * stops it and removes it from layout. show returns early for a null composition, which leaves the
 * view as it was.
 */
package com.lorradex.tya;

import android.content.Context;
import android.widget.FrameLayout;

import com.lorradex.lottie.LottieAnimationView;
import com.lorradex.lottie.LottieComposition;
import com.lorradex.meta.Metadata2;

import org.json.JSONObject;

/**
 * 游戏引导提示的 Lottie 动画 View，不可点击、不获取焦点。
 */
@Metadata2(ids = {0, 1, 228, 2167})
public class CSJGameGuideTipView extends LottieAnimationView {

    // Pixels per dp, read once from the display; every size and position given in dp is multiplied
    // by it.
    public final float density;

    public CSJGameGuideTipView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(false);
        setFocusable(false);
    }

    /**
     * 显示引导动画。
     *
     * @param composition 动画数据，为空时不显示
     * @param templateData 用于解析图片资源的模板数据
     * @param cxpx 中心点 x（dp）
     * @param cypx 中心点 y（dp）
     * @param wpx 宽度（dp）
     * @param hpx 高度（dp）
     */
    public void show(LottieComposition composition, JSONObject templateData,
                     double cxpx, double cypx, double wpx, double hpx) {
        if (composition == null) return;
        setMaintainOriginalImageBounds(true);
        // A new ImageAssetLoader is set on each call, so images resolve against this call's
        // template data.
        setImageAssetDelegate(new ImageAssetLoader(this, templateData));
        int wInt = (int) (wpx * density);
        int hInt = (int) (hpx * density);
        // For example, with density 2, a 60dp width and a center x of 100dp give a 120px width and
        // a left margin of 200 - 60 = 140px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wInt, hInt);
        // 以中心点定位
        lp.leftMargin = (int) (cxpx * density - wInt / 2f);
        lp.topMargin = (int) (cypx * density - hInt / 2f);
        setLayoutParams(lp);
        setComposition(composition);
        hl(true);
        setVisibility(VISIBLE);
        hl();
    }

    /**
     * 停止动画并隐藏。
     */
    public void hide() {
        rj();
        setVisibility(GONE);
    }
}
