/*
 * Inflates the AI-character-from-role item, whose root is a FrameLayout, and binds its avatar
 * image and its name and description text. The two-argument inflate checks avatar_view, desc_view
 * and name_view in that order and builds the binding only if all three exist; the three-argument
 * overload delegates and optionally adds the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiCharacterFromRoleBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SimpleDraweeView avatarView;

    public final TextView descView;

    public final TextView nameView;

    private ItemAiCharacterFromRoleBinding(
            FrameLayout rootView,
            SimpleDraweeView avatarView,
            TextView descView,
            TextView nameView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.descView = descView;
        this.nameView = nameView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterFromRoleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated detached, with parent used only for layout parameters.
        View rootView = inflater.inflate(R.layout.item_ai_character_from_role, parent, false);
        int id;
        // On a break, id holds the first of the three ids that was not found; if avatar_view is
        // absent, desc_view and name_view are never searched.
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the inflated root is a FrameLayout.
            return new ItemAiCharacterFromRoleBinding((FrameLayout) rootView, avatarView, descView, nameView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    public static ItemAiCharacterFromRoleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ItemAiCharacterFromRoleBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // addView is called on parent, so parent must be non-null when attachToParent is true.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
