/*
 * Holds a FrameLayout root with a SimpleDraweeView for an avatar and a plain ImageView, both
 * exposed as final fields.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemRoleUserAvatarViewBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    /**
     * SimpleDraweeView is the image view class from the Fresco library.
     */
    public final SimpleDraweeView avatarView;
    public final ImageView imageView;

    private ItemRoleUserAvatarViewBinding(FrameLayout rootView, SimpleDraweeView avatarView, ImageView imageView) {
        this.rootLayout = rootView;
        this.avatarView = avatarView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

}
