/*
 * Builds a WriggleGuideAnimationView guide at the bottom center of a FrameLayout parent and turns
 * a completed shake into a click on the widget's DynamicClickListener. The constructor stores its
 * arguments and calls setupView. setupView updates the listener's params, creates and lays out the
 * view, and registers the shake callback. start begins the guide animation and stop clears the
 * view's animation.
 */
package com.lorradex.guide;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.nq.DynamicBaseWidget;
import com.lorradex.listener.DynamicClickListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.model.GuideConfig;
import com.lorradex.model.InteractConfig;
import com.lorradex.res.ResourceHelper;
import unnamed.DisplayUtil;
import com.lorradex.widget.WriggleGuideAnimationView;

import org.json.JSONObject;

/**
 * 摇晃手机(点击图标) 引导
 */
@Metadata2(ids = {0, 1, 1154, 10})
public class WriggleGuide implements GuideWidget {

    public WriggleGuideAnimationView animView;

    public String templateType;
    public int animStyle;
    public Context ctx;
    public DynamicBaseWidget widget;
    public GuideConfig guideData;

    public InteractConfig clickInfo;

    public boolean showFrame;

    public WriggleGuide(Context ctx, DynamicBaseWidget widget, GuideConfig guideData,
                        String templateType, InteractConfig clickInfo, boolean showFrame, int animStyle) {
        this.ctx = ctx;
        this.widget = widget;
        this.guideData = guideData;
        this.templateType = templateType;
        this.clickInfo = clickInfo;
        this.showFrame = showFrame;
        this.animStyle = animStyle;

        setupView();
    }

    private void setupView() {
        // This Y offset in dp is applied below as an upward translation, not as a margin.
        int maginTop = guideData.getOffsetY();
        final DynamicClickListener clickListener = widget.getDynamicClickListener();
        // A failure while updating the listener's params is ignored, so the view is still built.
        try {
            final JSONObject json = new JSONObject();
            json.put("convertActionType", 2);
            clickListener.updateParams(json);
        } catch (Throwable e) {}

        // Both branches create the view the same way. Only template type "18" also makes the
        // wriggle layout clickable and fills the top text, using a built-in default when the
        // config has none.
        if("18".equals(templateType)){
            animView = new WriggleGuideAnimationView(ctx, ResourceHelper.resolveStyle(ctx), clickInfo, showFrame, animStyle);
            if(null != animView.getWriggleLayout()) {
                animView.getWriggleLayout().setOnClickListener((View.OnClickListener) clickListener);
            }
            if(null != animView.getTopTextView()) {
                if(TextUtils.isEmpty(guideData.getTopText()))
                    animView.getTopTextView().setText("扭动手机 或 点击图标");
                else
                    animView.getTopTextView().setText(guideData.getTopText());
            }

        }else{
            animView = new WriggleGuideAnimationView(ctx, ResourceHelper.resolveStyle(ctx), clickInfo, showFrame, animStyle);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // For example, an offset of 30 moves the view up by 30dp converted to pixels.
        animView.setTranslationY(-(int) DisplayUtil.dp2px(ctx, maginTop));
        animView.setLayoutParams(lp);
        animView.setShakeText(guideData.getGuideText());
        // Lets children draw outside the view's bounds.
        animView.setClipChildren(false);

        // The progress view is read once here; if it is null, every shake is ignored.
        final View progressView = animView.getWriggleProgressIv();
        //摇动完成后触发点击
        animView.setOnShakeViewListener(new WriggleGuideAnimationView.OnShakeViewListener() {
            @Override
            public void onShake() {
                if(progressView == null){
                    return;
                }
                if(null != animView){
                    // The listener is attached to the whole view only when a shake completes, so
                    // performClick fires it once per shake.
                    animView.setOnClickListener((View.OnClickListener) clickListener);
                    animView.performClick();
                }
                if(null != guideData && guideData.shouldDisableClick()){
                    // When the config disables clicks, the listener is removed again, so taps on
                    // the outer view do nothing until the next shake.
                    animView.setOnClickListener(null);
                }
            }
        });
    }

    @Override
    public void stop() {
        animView.clearAnimation();
    }

    @Override
    public void start() {
        animView.startGuideAnim();
    }

    public WriggleGuideAnimationView getAnimView() {
        return animView;
    }

    @Override
    public ViewGroup getGuideView() {
        return getAnimView();
    }
}
