/*
 * Inflates the AI-character draft item, whose root is a FrameLayout, and binds typed references to
 * its avatar and cover images and its name, description and state text. The two-argument inflate
 * creates the view detached and checks six ids in order, building the binding only when all are
 * found; the three-argument overload delegates to it and then optionally adds the root to the
 * parent. getStatusView gives stateView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiCharacterDraftBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SimpleDraweeView avatarView;

    public final SimpleDraweeView coverView;

    public final TextView descView;

    public final TextView nameView;

    public final TextView stateView;

    private ItemAiCharacterDraftBinding(
            FrameLayout rootView,
            SimpleDraweeView avatarView,
            LinearLayout contentLayout,
            SimpleDraweeView coverView,
            TextView descView,
            TextView nameView,
            TextView stateView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.descView = descView;
        this.nameView = nameView;
        this.stateView = stateView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterDraftBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters; whether the root is
        // added is decided by the caller or by the overload below.
        View rootView = inflater.inflate(R.layout.item_ai_character_draft, parent, false);
        // Set before each lookup, so on a break it names the missing view; if desc_view is absent,
        // the message names desc_view and name_view and state_view are not searched.
        int id;
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            // content_layout must exist for the inflate to succeed, like every other id here.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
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

            id = R.id.state_view;
            TextView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the inflated root is a FrameLayout.
            return new ItemAiCharacterDraftBinding((FrameLayout) rootView, avatarView, contentLayout, coverView,
                    descView, nameView, stateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    public static ItemAiCharacterDraftBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ItemAiCharacterDraftBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Runs only after binding; with attachToParent true the parent must be non-null
            // because addView is called on it.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read stateView under the name statusView. */
    public TextView getStatusView() {
        return stateView;
    }
}
