// Stand-in for the Kuaishou ad SDK (not served by any registry): extra options of a native ad request.
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    private boolean enableShake;
    private boolean enableRotate;
    private int showLiveStatus;
    private int showLiveStyle;

    public NativeAdExtraData setEnableShake(boolean enable) {
        enableShake = enable;
        return this;
    }

    public NativeAdExtraData setEnableRotate(boolean enable) {
        enableRotate = enable;
        return this;
    }

    public NativeAdExtraData setShowLiveStatus(int status) {
        showLiveStatus = status;
        return this;
    }

    public NativeAdExtraData setShowLiveStyle(int style) {
        showLiveStyle = style;
        return this;
    }
}
