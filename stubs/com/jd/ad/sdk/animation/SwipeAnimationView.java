// Stand-in for the JD ad SDK (not served by any registry): the swipe hint shown on a native ad; a plain empty view here.
package com.jd.ad.sdk.animation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeAnimationView {
    private final View view;

    public SwipeAnimationView(Context context) {
        view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }
}
