/*
 * Inflates the right-side AI text message row; its fields, child ids and lookup order match the
 * left-side row, and only the layout file differs. The avatar, name, text and content views are
 * resolved in turn. The first missing one is logged by resource name before inflate returns null.
 * contentView is also offered as bubbleTextView.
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

import unnamed.Logger2;

public final class ItemDialogAiTextRightBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView textView;

    /**
     * contentView is distinct from textView: they come from content_view and text_view.
     */
    @NonNull
    public final TextView contentView;

    private ItemDialogAiTextRightBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView,
            @NonNull TextView textView, @NonNull TextView contentView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.textView = textView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemDialogAiTextRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Parent is passed for layout params only; the root is not attached.
        View rootView = inflater.inflate(R.layout.item_dialog_ai_text_right, parent, false);
        int id;
        // Each null result breaks here with id naming that view, so lookups after it are skipped.
        // For example, a missing name_view is reported before text_view is tried.
        missingId: {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.content_view;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout for this cast to succeed.
            return new ItemDialogAiTextRightBinding((RelativeLayout) rootView, avatarView, nameView,
                    textView, contentView);
        }
        // getResourceName turns the failed id into its package:type/name string for the log.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** The message bubble's text; callers read contentView under the name bubbleTextView. */
    @NonNull
    public TextView getBubbleTextView() {
        return contentView;
    }
}
