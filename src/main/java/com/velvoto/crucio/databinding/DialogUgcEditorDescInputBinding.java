/*
 * Binds a text-input dialog layout with a FrameLayout root holding a content frame, a
 * character-count text, the edit field, a send image and a bottom view. bind collects all five by
 * id in order, logging and returning null on the first missing one. getEditText exposes the same
 * EditText as editTextView, so the two names never diverge.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class DialogUgcEditorDescInputBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView editTextCountView;

    @NonNull
    public final EditText editTextView;

    @NonNull
    public final SkyStateImageView sendView;

    /**
     * This field is typed as plain View, so the bind lookup accepts any view class for
     * bottom_layout. Callers must cast it to use subtype methods.
     */
    @NonNull
    public final View bottomLayout;

    private DialogUgcEditorDescInputBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentLayout, @NonNull TextView editTextCountView,
            @NonNull EditText editTextView, @NonNull SkyStateImageView sendView, @NonNull View bottomLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.editTextCountView = editTextCountView;
        this.editTextView = editTextView;
        this.sendView = sendView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcEditorDescInputBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, so content_layout must be a descendant even though its type matches
            // the root. If rootView is not a ViewGroup, every lookup returns null and bind logs
            // content_layout.
            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.edit_text_count_view;
            TextView editTextCountView = ViewBindings.findChildViewById(rootView, id);
            if (editTextCountView == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.send_view;
            SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
            if (sendView == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
              break missingId;
            }

            // The FrameLayout cast throws ClassCastException for any other root layout type. A
            // missing child never reaches this line.
            return new DialogUgcEditorDescInputBinding((FrameLayout) rootView, contentLayout,
                    editTextCountView, editTextView, sendView, bottomLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read editTextView under the name editText. */
    @NonNull
    public EditText getEditText() {
        return editTextView;
    }
}
