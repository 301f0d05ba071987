// Stand-in for the JD ad SDK (not served by any registry): the shake hint shown on a native ad; a plain empty view here.
package com.jd.ad.sdk.animation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ShakeAnimationView {
    private final View view;

    public ShakeAnimationView(Context context) {
        view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }
}
