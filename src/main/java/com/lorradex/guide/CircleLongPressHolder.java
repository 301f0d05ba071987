/*
 * Wraps a CircleLongPressView as a ViewHolder. The constructor sizes the view to a centered 180 dp
 * square and sets the ad's guide text. getView hands the view out, and start and stop delegate to
 * it.
 */
package com.lorradex.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.ad.AdInfo;
import com.lorradex.meta.Metadata2;
import com.lorradex.nq.DynamicBaseWidget;
import unnamed.DisplayUtil;
import com.lorradex.widget.CircleLongPressView;

@Metadata2(value = {0, 1, 1154, 32})
public class CircleLongPressHolder implements ViewHolder {
    public CircleLongPressView circleView;

    public CircleLongPressHolder(Context context, DynamicBaseWidget widget, AdInfo adInfo) {
        circleView = new CircleLongPressView(context);
        // Width and height use the same dp value converted to pixels for this screen, so the
        // circle stays square at any density; the gravity below applies only inside a FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) DisplayUtil.dp2px(context, 180.0F),
                (int) DisplayUtil.dp2px(context, 180.0F));
        params.gravity = Gravity.CENTER;
        circleView.setLayoutParams(params);
        circleView.setGuideText(adInfo.getGuideText());
    }

    @Override
    public ViewGroup getView() {
        return getCircleView();
    }

    @Override
    public void start() {
        circleView.start();
    }

    @Override
    public void stop() {
        circleView.stop();
    }

    public CircleLongPressView getCircleView() {
        return circleView;
    }
}
