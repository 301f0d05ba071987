/*
 * Binds the item_dialog_text_left layout by inflating a tree under a RelativeLayout root. inflate
 * then resolves the avatar, comment-count button, name, text and expandable content views in that
 * order. Only when all five are found does it construct the binding, which keeps them as final
 * public fields. On the first absent id it passes that id's resource name to Logger2.i and returns
 * null, so callers must handle a null result. getCommentCountView returns the same button object
 * as the commentCountButton field.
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

import li.etc.skywidget.button.SkyStateThemeButton;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class ItemDialogTextLeftBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final SkyStateThemeButton commentCountButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ExpandableTextView contentView;

    private ItemDialogTextLeftBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView avatarView,
            @NonNull SkyStateThemeButton commentCountButton, @NonNull TextView nameView,
            @NonNull TextView textView, @NonNull ExpandableTextView contentView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.commentCountButton = commentCountButton;
        this.nameView = nameView;
        this.textView = textView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDialogTextLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing false leaves the tree unattached; parent, if given, only shapes the root's
        // layout parameters.
        View root = inflater.inflate(R.layout.item_dialog_text_left, parent, false);
        int id;
        // Any failed lookup breaks out of this block with id left at the id that failed, which
        // skips the constructor call.
        missingId: {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            // The field name and the layout id differ here: the button is looked up as
            // dialog_comment_count.
            id = R.id.dialog_comment_count;
            SkyStateThemeButton commentCountButton = ViewBindings.findChildViewById(root, id);
            if (commentCountButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.content_view;
            ExpandableTextView contentView = ViewBindings.findChildViewById(root, id);
            if (contentView == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. nameView and textView share
            // the TextView type, so swapping them would still compile but would bind the wrong
            // views.
            return new ItemDialogTextLeftBinding((RelativeLayout) root, avatarView,
                    commentCountButton, nameView, textView, contentView);
        }
        // Example: if name_view is absent, avatar_view and dialog_comment_count have already
        // matched, so id equals R.id.name_view and the reported name ends in id/name_view.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read commentCountButton under the name commentCountView. */
    @NonNull
    public SkyStateThemeButton getCommentCountView() {
        return commentCountButton;
    }
}
