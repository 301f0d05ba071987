/*
 * Inflates the item_follow_ai_character layout and resolves its four required children (avatar,
 * description, follow button and name) into final fields of one holder. Callers get an instance
 * only through inflate. inflate returns null after reporting the first id it cannot find, and
 * getRoot hands back the FrameLayout that inflate produced.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterStrokeButton;

import unnamed.Logger2;

public final class ItemFollowAiCharacterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final FollowAiCharacterStrokeButton followButton;

    @NonNull
    public final TextView nameView;

    private ItemFollowAiCharacterBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView avatarView,
                                         @NonNull TextView descView,
                                         @NonNull FollowAiCharacterStrokeButton followButton,
                                         @NonNull TextView nameView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.descView = descView;
        this.followButton = followButton;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemFollowAiCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing parent lets the inflater build layout params for the root, while false keeps the
        // root detached so the caller decides when to attach it.
        View root = inflater.inflate(R.layout.item_follow_ai_character, parent, false);

        // id always holds the id being looked up at that moment, so after a break it names the
        // first absent view, which is what the message at the end reports.
        int id;
        missingId:
        {
            id = R.id.avatar_view;
            // findChildViewById searches the descendants of root, not root itself; the result type
            // comes from this assignment, so a view of another class under this id throws
            // ClassCastException.
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.follow_button;
            FollowAiCharacterStrokeButton followButton = ViewBindings.findChildViewById(root, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast requires the layout's root
            // element to be a FrameLayout.
            return new ItemFollowAiCharacterBinding((FrameLayout) root, avatarView, descView, followButton, nameView);
        }
        // getResourceName turns the int id into its full name, of the form package:id/desc_view
        // when desc_view is the missing view, and that text goes to Logger2.i before null is
        // returned.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

}
