/*
 * Shows one game element, either a Lottie animation or a bitmap, inside a FrameLayout sized to the
 * element. Translation moves the layout so its center sits at a dp position. The Lottie and
 * ImageView children are created lazily on first use and then kept, and each show path hides the
 * other child. applySize records half the size as the pivot that setPosition subtracts, so
 * setPosition relies on the size from the last show call.
 */
package com.lorradex.tya;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorradex.lottie.LottieAnimationView;
import com.lorradex.lottie.LottieComposition;
import com.lorradex.meta.Metadata2;

import org.json.JSONObject;

/**
 * 游戏元素渲染 View：显示 Lottie 动画或静态图片，按中心点定位。
 */
@Metadata2(ids = {0, 1, 228, 1955})
public class CSJGameRunnerView extends FrameLayout {

    public final float density;
    public LottieAnimationView animView;
    public ImageView imageView;
    // Half the last applied width and height in pixels; both stay 0 until a show path has run.
    public int pivotX;
    public int pivotY;
    public LottieComposition composition;
    public ImageAssetLoader assetLoader;

    public CSJGameRunnerView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(false);
        setFocusable(false);
    }

    /**
     * 动画通道：外层 FrameLayout 设为目标尺寸，Lottie 子 view 铺满。
     */
    public void show(LottieComposition composition, JSONObject templateData, double cxpx, double cypx, double wpx, double hpx) {
        if (composition == null) return;
        if (animView == null) {
            animView = new LottieAnimationView(getContext());
            animView.setMaintainOriginalImageBounds(true);
            addView(animView);
        }
        applySize(animView, wpx, hpx);
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        animView.setVisibility(VISIBLE);
        // A new loader is made for each new composition, so its images use that call's templateData.
        if (assetLoader == null || this.composition != composition) {
            assetLoader = new ImageAssetLoader(animView, templateData);
            animView.setImageAssetDelegate(assetLoader);
        }
        // Compositions are compared by reference, so passing the same object again keeps the
        // current composition and its loader.
        if (this.composition != composition) {
            this.composition = composition;
            animView.setComposition(composition);
        }
        animView.hl(true);
        animView.hl();
        setVisibility(VISIBLE);
        // Alpha is reset to fully opaque on each show.
        setPosition(cxpx, cypx, 1d);
    }

    /**
     * 静态图通道：把 Bitmap 放进铺满外层的 ImageView。
     */
    public void showBitmap(Bitmap bitmap, double cxpx, double cypx, double wpx, double hpx) {
        if (bitmap == null) return;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView);
        }
        imageView.setImageBitmap(bitmap);
        if (animView != null) {
            animView.rj();
            animView.setVisibility(GONE);
        }
        imageView.setVisibility(VISIBLE);
        applySize(imageView, wpx, hpx);
        setVisibility(VISIBLE);
        setPosition(cxpx, cypx, 1d);
    }

    /** 按中心点设置 translationX/Y 与透明度。 */
    public void setPosition(double x, double y, double alpha) {
        // For example, with density 2 and a 60dp width, pivotX is 60, so a center x of 100dp gives
        // a translationX of 140px.
        setTranslationX((float) (x * density) - pivotX);
        setTranslationY((float) (y * density) - pivotY);
        setAlpha((float) alpha);
    }

    // Only the animation child is acted on; both children stay attached for reuse by the next show
    // call.
    public void hide() {
        if (animView != null) {
            animView.rj();
        }
        setVisibility(GONE);
    }

    /** 设置外层尺寸并记录中心偏移，子 view 铺满外层。 */
    private void applySize(View child, double wpx, double hpx) {
        int wInt = (int) (wpx * density);
        int hInt = (int) (hpx * density);
        pivotX = wInt / 2;
        pivotY = hInt / 2;
        // New layout params carry no margins, so the view's position comes only from translation.
        setLayoutParams(new FrameLayout.LayoutParams(wInt, hInt));
        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        child.setLayoutParams(clp);
    }
}
