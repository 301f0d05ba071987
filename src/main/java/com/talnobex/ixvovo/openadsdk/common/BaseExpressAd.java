package com.talnobex.ixvovo.openadsdk.common;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;

/**
 * Base of the SDK's express (template) ads: the slot and ad they were made for, and the interaction listener that
 * their renderers report to.
 */
public abstract class BaseExpressAd<T extends INativeAd, L> {
    public final AdSlot mAdSlot;
    public final T mNativeAd;
    public L listener;

    public BaseExpressAd(AdSlot adSlot, T nativeAd) {
        this.mAdSlot = adSlot;
        this.mNativeAd = nativeAd;
    }

    public void setInteractionListener(L listener) {
        this.listener = listener;
    }

    public abstract void showAd(ViewGroup container, Context context);

    public abstract void startRender();

    public abstract void destroy();
}
