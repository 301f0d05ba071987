/*
 * Holds final, non-null references to the views of a staff entry under a LinearLayout root:
 * avatar, name, a BadgesLayout, a FollowStrokeButtonV5 and a CyveNia action button. Compared with
 * the other staff bindings, it adds the badges view and uses a different follow button type.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;
import com.velvoto.crucio.view.widget.follow.FollowStrokeButtonV5;

import li.etc.skywidget.button.CyveNia;

public final class ItemVideoStoryStaffDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final BadgesLayout badges;

    @NonNull
    public final CyveNia actionButton;

    @NonNull
    public final FollowStrokeButtonV5 followButton;

    @NonNull
    public final TextView name;

    /**
     * The parameters follow the field order, and each view is stored unchanged with no null check.
     * Every parameter has a distinct type, so a misordered call fails to compile.
     */
    private ItemVideoStoryStaffDialogBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView avatar, @NonNull BadgesLayout badges,
            @NonNull CyveNia actionButton, @NonNull FollowStrokeButtonV5 followButton,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.badges = badges;
        this.actionButton = actionButton;
        this.followButton = followButton;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
