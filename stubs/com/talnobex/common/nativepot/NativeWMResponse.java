// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): a loaded native ad. This build never loads one, so no instance reaches the app; the view calls build plain views and register nothing.
package com.talnobex.common.nativepot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.IWMAppDownloadListener;

import java.util.List;

public class NativeWMResponse {
    private final Context context;
    private final AdBaseInfo baseInfo;
    private IWMAppDownloadListener downloadListener;

    public NativeWMResponse(Context context, AdBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
    }

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setAppDownloadListener(IWMAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** An empty container the ad's views are put in. */
    public ViewGroup buildContainer() {
        return new FrameLayout(context);
    }

    /** Puts the ad's container into the app's container. */
    public void bindToAdContainer(ViewGroup container, ViewGroup adContainer) {
        if (container == null || adContainer == null || adContainer.getParent() == container) {
            return;
        }
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        container.addView(adContainer);
    }

    /** No video: the bean holds no view. */
    public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener listener) {
        return new WMVideoBean(null);
    }

    /** No html material: the bean holds no view. */
    public WMHtmlBean buildHtmlView() {
        return new WMHtmlBean(null);
    }

    public void registerClickableViews(List<View> views) {
    }

    public void notifyAdViewShow() {
    }

    public void destroy() {
        downloadListener = null;
    }
}
