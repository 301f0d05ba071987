/*
 * Wraps a HandLongPressView as a guide: the constructor builds the view and its layout, and start,
 * stop and getGuideView all pass straight to that one view.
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
import com.lorradex.widget.HandLongPressView;

/**
 * 长按引导
 */
@Metadata2(ids = {0, 1, 1154, 124})
public class HandLongPressGuide implements GuideWidget {

    // Created once in the constructor and returned as the guide view.
    public HandLongPressView view;

    public HandLongPressGuide(Context ctx, DynamicBaseWidget widget, GuideConfig guideData) {
        view = new HandLongPressView(ctx);
        // The view is a 180dp square centered in a FrameLayout parent; the widget argument is not
        // used.
        final int size = (int) DisplayUtil.dp2px(ctx, 180);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        view.setGuideText(guideData.getGuideText());
    }

    @Override
    public void stop() {
        view.stopGuideAnim();
    }

    @Override
    public void start() {
        view.startGuideAnim();
    }

    @Override
    public ViewGroup getGuideView() {
        return view;
    }
}
