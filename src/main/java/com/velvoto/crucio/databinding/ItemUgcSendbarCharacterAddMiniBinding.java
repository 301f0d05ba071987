/*
 * Keeps an ImageView ivAvatar and a TextView tvName under a LinearLayout root. Unlike
 * ItemUgcSenbarCharacterMiniBinding, ivAvatar here is a plain ImageView rather than a
 * SimpleDraweeView, and there is no ibAside or ivSelected.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemUgcSendbarCharacterAddMiniBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    /**
     * Stores the root and both children unchanged.
     */
    private ItemUgcSendbarCharacterAddMiniBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView ivAvatar,
                                                  @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
