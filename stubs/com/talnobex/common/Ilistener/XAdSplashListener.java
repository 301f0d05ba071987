// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): splash ad callbacks.
package com.talnobex.common.Ilistener;

import com.talnobex.common.Ibase.XAdBaseListener;

public interface XAdSplashListener extends XAdBaseListener {
    void onAdDismissed();

    default void onExposureFailed(String message) {
    }

    default void onAdZoomOut() {
    }

    default void onAdZoomOutDismissed() {
    }

    default void onAdZoomOutClick() {
    }
}
