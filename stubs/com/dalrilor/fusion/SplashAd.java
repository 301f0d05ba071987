// Stand-in for the dalrilor fusion ad SDK (not served by any registry): a splash ad; every load answers onAdFailedToLoad (no ad), nothing is shown.
package com.dalrilor.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String spaceId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    /** Width and height of the space (px). */
    public void loadAd(int width, int height) {
        if (listener != null) {
            NoAd.post(() -> listener.onAdFailedToLoad(NoAd.CODE));
        }
    }

    public void show(ViewGroup container) {
    }

    /** Tells the SDK a loaded ad was not shown. */
    public void reportNotShow() {
    }
}
