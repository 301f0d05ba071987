// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): a built html material view, or none.
package com.talnobex.common.nativepot;

import android.view.View;

public class WMHtmlBean {
    private final View view;

    public WMHtmlBean(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
