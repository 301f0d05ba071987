/*
 * Holds the views of a portrait third-party feed ad whose root is a NativeAdContainer. Its fields
 * mirror ItemStoryDetailDiscussAdBinding under the same ivChannel and myad names, and add
 * myadInfoLl and a second NativeAdContainer, myadVideoNtv. It also types llContainer as a
 * CardLinearLayout and myadVideoFl as a ThirdPartyVideoGroup. The private constructor sets each
 * field once, and getRoot returns the root container with its own type.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ItemStoryFeedThirdpartyPortaitAdBinding implements ViewBinding {
    /**
     * Read only through getRoot. myadVideoNtv has the same type but is a separate field, and
     * nothing in this class ties the two together.
     */
    @NonNull
    private final NativeAdContainer rootView;

    @NonNull
    public final ImageView ivChannel;

    @NonNull
    public final CardLinearLayout llContainer;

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
    public final LinearLayout myadInfoLl;

    @NonNull
    public final TextView myadTitle;

    @NonNull
    public final ThirdPartyVideoGroup myadVideoFl;

    @NonNull
    public final NativeAdContainer myadVideoNtv;

    /**
     * Takes twelve arguments, root first, and stores each one unchanged in the field of the same
     * name; nothing checks them at runtime.
     */
    private ItemStoryFeedThirdpartyPortaitAdBinding(@NonNull NativeAdContainer rootView,
                                                    @NonNull ImageView ivChannel,
                                                    @NonNull CardLinearLayout llContainer,
                                                    @NonNull SkyStateButton myadCreativeBtn,
                                                    @NonNull TextView myadDesc,
                                                    @NonNull SkyStateButton myadDownloadBtn,
                                                    @NonNull SimpleDraweeView myadIcon,
                                                    @NonNull SimpleDraweeView myadImage,
                                                    @NonNull LinearLayout myadInfoLl,
                                                    @NonNull TextView myadTitle,
                                                    @NonNull ThirdPartyVideoGroup myadVideoFl,
                                                    @NonNull NativeAdContainer myadVideoNtv) {
        this.rootView = rootView;
        this.ivChannel = ivChannel;
        this.llContainer = llContainer;
        this.myadCreativeBtn = myadCreativeBtn;
        this.myadDesc = myadDesc;
        this.myadDownloadBtn = myadDownloadBtn;
        this.myadIcon = myadIcon;
        this.myadImage = myadImage;
        this.myadInfoLl = myadInfoLl;
        this.myadTitle = myadTitle;
        this.myadVideoFl = myadVideoFl;
        this.myadVideoNtv = myadVideoNtv;
    }

    @Override
    @NonNull
    public NativeAdContainer getRoot() {
        return rootView;
    }
}
