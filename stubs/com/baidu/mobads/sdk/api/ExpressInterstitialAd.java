// Stand-in for the Baidu mobads SDK (not served by any registry): every load answers onNoAd; nothing is shown.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private boolean dialogFrame;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener loadListener) {
        listener = loadListener;
    }

    public void setDialogFrame(boolean frame) {
        dialogFrame = frame;
    }

    public void load() {
        ExpressInterstitialListener target = listener;
        if (target != null) {
            NoAd.post(() -> target.onNoAd(NoAd.CODE, NoAd.MESSAGE));
        }
    }

    public void show(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
