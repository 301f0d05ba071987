/*
 * Holds final, non-null references to a staff item's avatar, name text and CyveNia action button,
 * rooted in a CornerLinearLayout. Unlike the other staff bindings, it has no follow button.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class ItemVideoStoryStaffBinding implements ViewBinding {
    @NonNull
    public final CornerLinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final CyveNia actionButton;

    private ItemVideoStoryStaffBinding(@NonNull CornerLinearLayout rootView,
            @NonNull SimpleDraweeView avatar, @NonNull TextView name,
            @NonNull CyveNia actionButton) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.actionButton = actionButton;
    }

    /**
     * Returns the CornerLinearLayout type itself, so callers reach its own methods without
     * casting.
     */
    @Override
    @NonNull
    public CornerLinearLayout getRoot() {
        return rootView;
    }
}
