// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): the callbacks every ad load has; in this build only onNoAd is ever called.
package com.talnobex.common.Ibase;

public interface XAdBaseListener {
    void onAdRequest();

    void onNoAd(String message);

    void onClick();

    void onExposure();

    default void onAdDownloadSuccess() {
    }

    default void onAdDownloadFail(String message) {
    }
}
