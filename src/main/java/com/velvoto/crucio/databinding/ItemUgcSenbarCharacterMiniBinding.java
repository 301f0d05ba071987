/*
 * Has exactly the fields and types of ItemUgcSenbarCharacterBinding: ibAside, ivAvatar, ivSelected
 * and tvName under a LinearLayout root. Code written against one can be repeated for the other,
 * though the two share no type beyond ViewBinding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemUgcSenbarCharacterMiniBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SkyStateButton ibAside;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    /**
     * View-typed like its counterpart, so setting visibility or selection needs no cast, but
     * anything widget-specific does.
     */
    @NonNull
    public final View ivSelected;

    @NonNull
    public final TextView tvName;

    /**
     * Private. It stores the five arguments as passed.
     */
    private ItemUgcSenbarCharacterMiniBinding(@NonNull LinearLayout rootView,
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
