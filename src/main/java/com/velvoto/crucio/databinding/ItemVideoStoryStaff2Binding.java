/*
 * Holds final, non-null references to the views of a staff item under a LinearLayout root: an
 * avatar image, a name text, a FollowButtonV5 and a CyveNia action button. Code that fills the
 * item reads these fields directly rather than looking the views up.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.follow.FollowButtonV5;

import li.etc.skywidget.button.CyveNia;

public final class ItemVideoStoryStaff2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final FollowButtonV5 followButton;

    @NonNull
    public final TextView name;

    @NonNull
    public final CyveNia actionButton;

    /**
     * Each view is stored exactly as passed, with no null check. This is why the NonNull marks
     * depend on the caller.
     */
    private ItemVideoStoryStaff2Binding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView avatar, @NonNull FollowButtonV5 followButton,
            @NonNull TextView name, @NonNull CyveNia actionButton) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.followButton = followButton;
        this.name = name;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
