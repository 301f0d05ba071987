/*
 * Inflates item_follow_role and binds the avatar, follow button, name and sign views under a
 * RelativeLayout root. inflate checks the children in declaration order and returns null at the
 * first one that is absent, after passing its resource name to Logger2.i. The two getters at the
 * end expose signView under other names, so they and the field all return the same TextView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.role.FollowRoleButtonV2;

import unnamed.Logger2;

public final class ItemFollowRoleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final FollowRoleButtonV2 followButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView signView;

    private ItemFollowRoleBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView avatarView,
                                  @NonNull FollowRoleButtonV2 followButton,
                                  @NonNull TextView nameView,
                                  @NonNull TextView signView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.followButton = followButton;
        this.nameView = nameView;
        this.signView = signView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemFollowRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_follow_role, parent, false);

        // id is reassigned before each lookup and read only after a break, so it always identifies
        // the view that failed.
        int id;
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            // Lookups run in a fixed order; if both follow_button and name_view were missing, only
            // follow_button would be reported.
            id = R.id.follow_button;
            FollowRoleButtonV2 followButton = ViewBindings.findChildViewById(root, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.sign_view;
            TextView signView = ViewBindings.findChildViewById(root, id);
            if (signView == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if the layout's root tag is a
            // different type.
            return new ItemFollowRoleBinding((RelativeLayout) root, avatarView, followButton, nameView, signView);
        }
        // Reached only through a break; the method then yields null, so callers must check the
        // result.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }


    /** Callers read signView under the name descView. */
    @NonNull
    public TextView getDescView() {
        return signView;
    }

    /** Callers read signView under the name descriptionView. */
    @NonNull
    public TextView getDescriptionView() {
        // Returns the same instance as getDescView and the signView field, so text set through any
        // of the three shows in one view.
        return signView;
    }
}
