// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): one native ad.
package com.talnobex.ixvovo.openadsdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.ixvovo.openadsdk.api.listener.INativeVideoAdListener;

import java.util.List;
import java.util.Map;

public interface INativeAd {
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, INativeInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            INativeInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View downloadButton, INativeInteractionListener listener);

    void registerPlayerViewForInteraction(ViewGroup container, INativeVideoAdListener listener);

    void win(Double winPrice);

    void loss(Double winPrice, FanTiBidLossCode lossCode);

    boolean canShake();

    void destroy();

    String getAdLogoUrl();

    IDownloadAppInfo getDownloadAppInfo();

    Map<String, Object> getExtraInfo();

    IImageInfo getImageInfo();

    List<IImageInfo> getImageList();

    int getImageMode();

    int getInteractionType();

    INativeVideoAdListener getNativeVideoAdListener();

    double getPrice();

    String getSource();

    String getSubtitle();

    String getTitle();

    IVideoInfo getVideoInfo();
}
