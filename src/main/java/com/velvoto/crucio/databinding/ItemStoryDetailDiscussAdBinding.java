/*
 * Holds final references to the views of an ad item whose root is a NativeAdContainer. Callers can
 * reach ivChannel, the myad title, description, icon, image and button views and the myadVideoFl
 * card directly, without searching the tree each time. The private constructor fills every field
 * once. getRoot returns the container typed as NativeAdContainer, so callers who need that type do
 * not have to cast.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemStoryDetailDiscussAdBinding implements ViewBinding {
    /**
     * Private and final, so the root can be read only through getRoot and can never be replaced
     * after construction.
     */
    @NonNull
    private final NativeAdContainer rootView;

    @NonNull
    public final ImageView ivChannel;

    @NonNull
    public final RelativeLayout llContainer;

    @NonNull
    public final SkyStateButton myadCreativeBtn;

    @NonNull
    public final TextView myadDesc;

    @NonNull
    public final SkyStateButton myadDownloadBtn;

    @NonNull
    public final SimpleDraweeView myadIcon;

    @NonNull
    public final SimpleDraweeView myadImage;

    @NonNull
    public final TextView myadTitle;

    @NonNull
    public final CardFrameLayout myadVideoFl;

    private ItemStoryDetailDiscussAdBinding(@NonNull NativeAdContainer rootView,
                                            @NonNull ImageView ivChannel,
                                            @NonNull RelativeLayout llContainer,
                                            @NonNull SkyStateButton myadCreativeBtn,
                                            @NonNull TextView myadDesc,
                                            @NonNull SkyStateButton myadDownloadBtn,
                                            @NonNull SimpleDraweeView myadIcon,
                                            @NonNull SimpleDraweeView myadImage,
                                            @NonNull TextView myadTitle,
                                            @NonNull CardFrameLayout myadVideoFl) {
        this.rootView = rootView;
        this.ivChannel = ivChannel;
        this.llContainer = llContainer;
        this.myadCreativeBtn = myadCreativeBtn;
        this.myadDesc = myadDesc;
        this.myadDownloadBtn = myadDownloadBtn;
        this.myadIcon = myadIcon;
        this.myadImage = myadImage;
        this.myadTitle = myadTitle;
        this.myadVideoFl = myadVideoFl;
    }

    @Override
    @NonNull
    public NativeAdContainer getRoot() {
        return rootView;
    }
}
