/*
 * Holds the views of a character entry rooted in a LinearLayout: the ivAvatar image, a tvName
 * text, an ibAside button and ivSelected, which is typed only as View. The private constructor
 * stores them once, and getRoot returns the LinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemUgcSenbarCharacterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SkyStateButton ibAside;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    /**
     * Declared as plain View, so only View methods such as setVisibility or setSelected are
     * available on it without a cast.
     */
    @NonNull
    public final View ivSelected;

    @NonNull
    public final TextView tvName;

    /**
     * Private. Each of the five arguments is stored unchanged.
     */
    private ItemUgcSenbarCharacterBinding(@NonNull LinearLayout rootView,
                                          @NonNull SkyStateButton ibAside,
                                          @NonNull SimpleDraweeView ivAvatar,
                                          @NonNull View ivSelected,
                                          @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ibAside = ibAside;
        this.ivAvatar = ivAvatar;
        this.ivSelected = ivSelected;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
