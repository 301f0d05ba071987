// Stand-in for the JD ad SDK (not served by any registry): watches a native ad's views for exposure and clicks; no ad is shown here, so it only holds them until release.
package com.jd.ad.sdk.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.data.AdData;

import java.util.List;

public class NativeInteractionHandler {
    private ViewGroup adView;
    private List<View> creativeViews;
    private List<View> closeViews;
    private JadNativeAdInteractionListener listener;

    public NativeInteractionHandler(AdData adData, ViewGroup adView, List<View> creativeViews, List<View> closeViews,
                                    JadNativeAdInteractionListener listener, Object ad) {
        this.adView = adView;
        this.creativeViews = creativeViews;
        this.closeViews = closeViews;
        this.listener = listener;
    }

    public void release() {
        adView = null;
        creativeViews = null;
        closeViews = null;
        listener = null;
    }
}
