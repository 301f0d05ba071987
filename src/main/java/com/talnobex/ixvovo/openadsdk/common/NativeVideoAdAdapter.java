package com.talnobex.ixvovo.openadsdk.common;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.INativeVideoAdListener;

/**
 * The video listener an ad uses when the app sets none: every event is ignored.
 */
public class NativeVideoAdAdapter implements INativeVideoAdListener {
    @Override
    public void onProgressUpdate(int position, int duration) {
    }

    @Override
    public void onVideoError(int what, int extra) {
    }

    @Override
    public void onVideoPrepared(INativeAd ad) {
    }

    @Override
    public void onVideoPlay(INativeAd ad) {
    }

    @Override
    public void onVideoPaused(INativeAd ad) {
    }

    @Override
    public void onVideoResume(INativeAd ad) {
    }

    @Override
    public void onVideoComplete(INativeAd ad) {
    }

    @Override
    public void onVideoStopped(INativeAd ad) {
    }
}
