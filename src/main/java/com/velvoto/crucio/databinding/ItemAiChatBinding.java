/*
 * Holds typed references to six child views of an inflated chat item layout, whose root must be a
 * FrameLayout. Callers either inflate the layout through inflate, which then calls bind, or pass
 * an existing view straight to bind. Bind looks each child up by resource id in a fixed order and
 * stops at the first one it cannot find. The getters at the end expose the same fields under other
 * names, so nameText and timeText can each be reached two ways.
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

import li.etc.skywidget.button.SkyStateImageView;

public final class ItemAiChatBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final SkyStateImageView stateImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView messageText;

    private ItemAiChatBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView avatar,
            @NonNull TextView nameText, @NonNull TextView timeText,
            @NonNull SkyStateImageView stateImage, @NonNull View divider,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
        this.stateImage = stateImage;
        this.divider = divider;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The root is the exact view given to bind, so it is the view a list adapter or parent
        // should hold and display.
        return rootView;
    }

    @NonNull
    public static ItemAiChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent; attaching is then done by hand. If attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(2131559038, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiChatBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that view's
        // id. For example, if avatar and nameText are found but timeText is not, id is left at the
        // timeText id and the error names it.
        missingId: {
            id = 2131362139;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131362598;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131362643;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = 2131363838;
            SkyStateImageView stateImage = ViewBindings.findChildViewById(rootView, id);
            if (stateImage == null) {
                break missingId;
            }

            id = 2131364064;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131364215;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast throws ClassCastException if the
            // root is not a FrameLayout.
            return new ItemAiChatBinding((FrameLayout) rootView, avatar, nameText, timeText,
                    stateImage, divider, messageText);
        }
        // The numeric id is turned into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read avatar under the name avatarView. */
    @NonNull
    public SimpleDraweeView getAvatarView() {
        return avatar;
    }

    /** Callers read nameText under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return nameText;
    }

    /** Callers read timeText under the name timeView. */
    @NonNull
    public TextView getTimeView() {
        return timeText;
    }

    /** Callers read timeText under the name time. */
    @NonNull
    public TextView getTime() {
        return timeText;
    }

    /** Callers read messageText under the name descView. */
    @NonNull
    public TextView getDescView() {
        return messageText;
    }

    /** Callers read nameText under the name title. */
    @NonNull
    public TextView getTitle() {
        return nameText;
    }
}
