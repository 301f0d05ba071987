/*
 * Gives callers ready references to the views of a third-party feed ad card rooted in a
 * NativeAdContainer. These are the content and info layouts, the title and description texts, the
 * icon and image views and two SkyStateButton actions. The constructor stores the root and nine
 * child views once. getRoot returns the root with its concrete type, and adContainer is kept as a
 * separate field of the same type.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ItemStoryFeedThirdpartyAdBinding implements ViewBinding {
    @NonNull
    private final NativeAdContainer rootView;

    @NonNull
    public final CardLinearLayout contentLayout;

    @NonNull
    public final SkyStateButton creativeButton;

    @NonNull
    public final TextView descView;

    @NonNull
    public final SkyStateButton downloadButton;

    @NonNull
    public final SimpleDraweeView iconView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView titleView;

    /**
     * Same type as rootView but passed in and stored on its own. The constructor does not check
     * whether it and rootView are the same view, so code that needs this container should read
     * this field rather than rely on getRoot.
     */
    @NonNull
    public final NativeAdContainer adContainer;

    private ItemStoryFeedThirdpartyAdBinding(@NonNull NativeAdContainer rootView,
                                             @NonNull CardLinearLayout contentLayout,
                                             @NonNull SkyStateButton creativeButton,
                                             @NonNull TextView descView,
                                             @NonNull SkyStateButton downloadButton,
                                             @NonNull SimpleDraweeView iconView,
                                             @NonNull SimpleDraweeView imageView,
                                             @NonNull LinearLayout infoLayout,
                                             @NonNull TextView titleView,
                                             @NonNull NativeAdContainer adContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.creativeButton = creativeButton;
        this.descView = descView;
        this.downloadButton = downloadButton;
        this.iconView = iconView;
        this.imageView = imageView;
        this.infoLayout = infoLayout;
        this.titleView = titleView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public NativeAdContainer getRoot() {
        return rootView;
    }
}
