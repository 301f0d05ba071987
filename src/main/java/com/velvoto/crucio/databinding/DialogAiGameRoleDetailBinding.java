/*
 * Wraps a detail layout under a FrameLayout root with an avatar image, description and name texts,
 * and a close icon. bind collects the four children through a chain of lookups, and only then
 * casts the root and builds the binding. Any miss makes it pass Logger2.i the missing id's
 * resource name and return null. Three getters expose the avatar, description and name under
 * shorter names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogAiGameRoleDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView nameView;

    /**
     * An AppCompatImageView; a view of another class under the close id throws ClassCastException
     * during bind.
     */
    @NonNull
    public final AppCompatImageView close;

    private DialogAiGameRoleDetailBinding(
            @NonNull FrameLayout root,
            @NonNull SimpleDraweeView avatarView,
            @NonNull TextView descView,
            @NonNull TextView nameView,
            @NonNull AppCompatImageView close
    ) {
        this.root = root;
        this.avatarView = avatarView;
        this.descView = descView;
        this.nameView = nameView;
        this.close = close;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiGameRoleDetailBinding bind(@NonNull View view) {
        // Avatar, description, name and close button are looked up in that order. A miss stops the chain, and id
        // then names that view in the log.
        int id = R.id.avatar_view;
        SimpleDraweeView avatarView = ViewBindings.findChildViewById(view, id);
        if (avatarView != null) {
            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(view, id);
            if (descView != null) {
                id = R.id.name_view;
                TextView nameView = ViewBindings.findChildViewById(view, id);
                if (nameView != null) {
                    id = R.id.close;
                    AppCompatImageView close = ViewBindings.findChildViewById(view, id);
                    if (close != null) {
                        // The root is cast to FrameLayout only after all four lookups pass; a root
                        // of another class throws ClassCastException.
                        return new DialogAiGameRoleDetailBinding(
                                (FrameLayout) view,
                                avatarView,
                                descView,
                                nameView,
                                close
                        );
                    }
                }
            }
        }

        // Reached with id still set to the first view not found; null is returned, so callers must
        // check it.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read descView under the name desc. */
    @NonNull
    public TextView getDesc() {
        return descView;
    }

    /** Callers read avatarView under the name avatar. */
    @NonNull
    public SimpleDraweeView getAvatar() {
        // getAvatar, getDesc and getName return the same instances as the public fields, so either
        // access path reaches one view.
        return avatarView;
    }

    /** Callers read nameView under the name name. */
    @NonNull
    public TextView getName() {
        return nameView;
    }
}
