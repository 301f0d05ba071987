/*
 * Wraps an inflated chat editor layout: bind takes its root view, finds six required children by
 * resource id and keeps them, with the root, in public final fields. The lookups run as one chain,
 * and only when every one succeeds is the root cast to FrameLayout and handed with the children to
 * the private constructor. At the first missing child, bind passes Logger2.i a message naming that
 * id and returns null, so callers must test the result. The getters after bind return the same
 * send button and text field under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.constraintlayout.widget.Barrier;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.input.InputSendCircleButtonNight;

import unnamed.Logger2;

public final class DialogAiChatDialogEditorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final InputSendCircleButtonNight sendView;

    @NonNull
    public final Barrier barrier;

    /**
     * Declared as plain View, so any view class that carries the bottom_layout id passes the
     * lookup with no cast check.
     */
    @NonNull
    public final View bottomLayout;

    /**
     * Private, so instances come only from bind; it stores the references as given and checks
     * nothing.
     */
    private DialogAiChatDialogEditorBinding(
            @NonNull FrameLayout root,
            @NonNull FrameLayout contentLayout,
            @NonNull EditText editText,
            @NonNull TextView messageView,
            @NonNull InputSendCircleButtonNight sendView, @NonNull Barrier barrier, @NonNull View bottomLayout) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.editText = editText;
        this.messageView = messageView;
        this.sendView = sendView;
        this.barrier = barrier;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiChatDialogEditorBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when the chain breaks it still holds the id
        // that was not found, for the message below.
        int id = R.id.content_layout;
        // findChildViewById searches the children of view, so the root itself never matches; its
        // generic result is cast to FrameLayout on assignment, which throws ClassCastException if
        // a view of another class has this id.
        FrameLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.edit_text_view;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = R.id.message_view;
                TextView messageView = ViewBindings.findChildViewById(view, id);
                if (messageView != null) {
                    id = R.id.send_view;
                    InputSendCircleButtonNight sendView = ViewBindings.findChildViewById(view, id);
                    if (sendView != null) {
                        id = R.id.barrier;
                        Barrier barrier = ViewBindings.findChildViewById(view, id);
                        if (barrier != null) {
                            id = R.id.bottom_layout;
                            View bottomLayout = ViewBindings.findChildViewById(view, id);
                            if (bottomLayout != null) {
                                // The root is cast only after all six children are found; a root
                                // that is not a FrameLayout throws ClassCastException here instead
                                // of returning null.
                                return new DialogAiChatDialogEditorBinding(
                                (FrameLayout) view,
                                contentLayout,
                                editText,
                                messageView,
                                sendView
                        , barrier, bottomLayout);
                            }
                        }
                    }
                }
            }
        }

        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read sendView under the name sendButton. */
    @NonNull
    public InputSendCircleButtonNight getSendButton() {
        // getSendButton, getSubmitTextView and getSubmitButton all return this one sendView
        // instance.
        return sendView;
    }

    /** Callers read editText under the name contentEditText. */
    @NonNull
    public EditText getContentEditText() {
        return editText;
    }

    /** Callers read editText under the name input. */
    @NonNull
    public EditText getInput() {
        return editText;
    }

    /** Callers read sendView, the submit button, under the name submitTextView. */
    @NonNull
    public InputSendCircleButtonNight getSubmitTextView() {
        return sendView;
    }

    /** Callers read sendView, the submit button, under the name submitButton. */
    @NonNull
    public InputSendCircleButtonNight getSubmitButton() {
        return sendView;
    }
}
