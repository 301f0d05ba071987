// Stand-in for the JD ad SDK (not served by any registry): every load answers onLoadFailure "no ad" on the main thread.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    static final int NO_AD = 10001;
    static final String NO_AD_MESSAGE = "no ad";

    private JADSplashListener listener;

    public JADSplash(Context context, JADSlot slot) {
    }

    public void loadAd(JADSplashListener loadListener) {
        listener = loadListener;
        if (loadListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> loadListener.onLoadFailure(NO_AD, NO_AD_MESSAGE));
        }
    }

    public void destroy() {
        listener = null;
    }
}
