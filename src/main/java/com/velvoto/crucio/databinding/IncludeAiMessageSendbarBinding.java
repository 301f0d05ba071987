/*
 * Gives typed access to the views of a message input bar. bind looks up ten required children of
 * the given root by id in a fixed order and passes them, with the root cast to ConstraintLayout,
 * to the private constructor. A null lookup ends the search, and the id it was for becomes a
 * resource name in the NullPointerException message. getEditView and getExtraViews return the
 * inputEdit and actionGroup fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

public final class IncludeAiMessageSendbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView sendText;

    /**
     * Bound from start_icon, not from an id that matches the field name.
     */
    @NonNull
    public final AppCompatImageView emojiIcon;

    /**
     * Also returned by getEditView, which hands back this same instance.
     */
    @NonNull
    public final EditText inputEdit;

    /**
     * A ConstraintLayout Group bound from action_group, also returned by getExtraViews.
     */
    @NonNull
    public final Group actionGroup;

    @NonNull
    public final SkyStateImageView imageButton;

    @NonNull
    public final SkyStateImageView voiceButton;

    @NonNull
    public final SkyStateImageView moreButton;

    /**
     * Bound from extra_button, the same id constant the detail toolbar uses for thirdIcon; each
     * binding searches only under its own root, so the two lookups do not interfere.
     */
    @NonNull
    public final SkyStateImageView sendButton;

    /**
     * Declared as a plain View and bound from spacer, so any view class with that id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final SkyStateImageView skinView;

    private IncludeAiMessageSendbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView sendText, @NonNull AppCompatImageView emojiIcon,
            @NonNull EditText inputEdit, @NonNull Group actionGroup,
            @NonNull SkyStateImageView imageButton, @NonNull SkyStateImageView voiceButton,
            @NonNull SkyStateImageView moreButton, @NonNull SkyStateImageView sendButton,
            @NonNull View divider, @NonNull SkyStateImageView skinView) {
        this.rootView = rootView;
        this.sendText = sendText;
        this.emojiIcon = emojiIcon;
        this.inputEdit = inputEdit;
        this.actionGroup = actionGroup;
        this.imageButton = imageButton;
        this.voiceButton = voiceButton;
        this.moreButton = moreButton;
        this.sendButton = sendButton;
        this.divider = divider;
        this.skinView = skinView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAiMessageSendbarBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the code after the block can name the one that was
        // missing.
        int id;
        // The lookups run in this order and stop at the first null; if input_edit is absent,
        // action_group and later ids are never looked up and the message names input_edit.
        missingId: {
            id = R.id.send_text;
            TextView sendText = ViewBindings.findChildViewById(rootView, id);
            if (sendText == null) {
                break missingId;
            }

            id = R.id.start_icon;
            AppCompatImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
            if (emojiIcon == null) {
                break missingId;
            }

            id = R.id.input_edit;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.action_group;
            Group actionGroup = ViewBindings.findChildViewById(rootView, id);
            if (actionGroup == null) {
                break missingId;
            }

            id = R.id.image_button;
            SkyStateImageView imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.voice_button;
            SkyStateImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
            if (voiceButton == null) {
                break missingId;
            }

            id = R.id.more_button;
            SkyStateImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.extra_button;
            SkyStateImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.spacer;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.skin_view;
            SkyStateImageView skinView = ViewBindings.findChildViewById(rootView, id);
            if (skinView == null) {
                break missingId;
            }

            // Reached only after all ten lookups return non-null; a root that is not a
            // ConstraintLayout throws a ClassCastException here instead of the missing-view error.
            return new IncludeAiMessageSendbarBinding((ConstraintLayout) rootView, sendText,
                    emojiIcon, inputEdit, actionGroup, imageButton, voiceButton, moreButton,
                    sendButton, divider, skinView);
        }
        // The label and this local variable share the name missingId, which compiles because Java
        // keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read inputEdit under the name editView. */
    @NonNull
    public EditText getEditView() {
        return inputEdit;
    }

    /** Callers read actionGroup under the name extraViews. */
    @NonNull
    public Group getExtraViews() {
        return actionGroup;
    }
}
