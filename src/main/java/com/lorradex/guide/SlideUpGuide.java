/*
 * Builds a full-width SlideUpView guide anchored near the bottom of a FrameLayout parent and
 * exposes it through GuideWidget. The constructors store their arguments and then call initView,
 * which creates the view, sizes it and sets its text. start and stop drive the view's guide
 * animation.
 */
package com.lorradex.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.nq.DynamicBaseWidget;
import com.lorradex.meta.Metadata2;
import com.lorradex.model.GuideConfig;
import unnamed.DisplayUtil;
import com.lorradex.widget.SlideUpView;

@Metadata2(ids = {0, 1, 1154, 6})
public class SlideUpGuide<E extends SlideUpView> implements GuideWidget {

    // Raises the view by lowering its bottom margin from 100dp; the short constructor passes 0.
    public int offset;
    public SlideUpView view;
    public Context ctx;
    public DynamicBaseWidget widget;
    public GuideConfig guideData;

    public SlideUpGuide(Context ctx, DynamicBaseWidget widget, GuideConfig guideData) {
        this(ctx, widget, guideData, 0);
    }

    public SlideUpGuide(Context ctx, DynamicBaseWidget widget, GuideConfig guideData, int offset) {
        this.offset = offset;
        this.ctx = ctx;
        this.widget = widget;
        this.guideData = guideData;
        // Must run after the fields are set, because initView reads ctx, guideData and offset.
        initView();
    }

    @Override
    public void stop() {
        view.stopGuideAnim();
    }

    @Override
    public void start() {
        view.startGuideAnim();
    }

    public void initView() {
        view = new SlideUpView(ctx, guideData.getSlideType());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)  DisplayUtil.dp2px(ctx, 200));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // For example, an offset of 20 gives an 80dp margin.
        lp.bottomMargin = (int) DisplayUtil.dp2px(ctx, 100 - offset);
        view.setLayoutParams(lp);
        // Any error while setting the text is swallowed, so the view is still built without its
        // text.
        try {
            view.setGuideText(guideData.getGuideText());
        } catch(Throwable ignored) {}
    }

    @Override
    public ViewGroup getGuideView() {
        return getView();
    }

    @SuppressWarnings("unchecked")
    public E getView() {
        return (E) view;
    }
}
