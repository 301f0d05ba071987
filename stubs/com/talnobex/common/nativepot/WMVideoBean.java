// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): a built video view, or none.
package com.talnobex.common.nativepot;

import android.view.View;

public class WMVideoBean {
    private final View videoView;

    public WMVideoBean(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }
}
