// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): a native ad's video playback.
package com.talnobex.ixvovo.openadsdk.api.listener;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

public interface INativeVideoAdListener {
    void onProgressUpdate(int position, int duration);

    void onVideoError(int what, int extra);

    void onVideoPrepared(INativeAd ad);

    void onVideoPlay(INativeAd ad);

    void onVideoPaused(INativeAd ad);

    void onVideoResume(INativeAd ad);

    void onVideoComplete(INativeAd ad);

    void onVideoStopped(INativeAd ad);
}
