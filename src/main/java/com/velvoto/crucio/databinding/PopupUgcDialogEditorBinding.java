/*
 * Builds a binding for a dialog-editor popup by inflating its layout, whose root is a
 * CardLinearLayout holding four AppCompatTextViews: delete, edit, insert after and insert before.
 * inflate creates the view tree itself, then resolves the four children by ID in that order. If
 * all are present, it hands them, with the cast root, to the private constructor. If one is
 * missing, it logs that ID's resource name and returns null, and the inflated views are discarded.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class PopupUgcDialogEditorBinding implements ViewBinding {
    @NonNull
    public final CardLinearLayout rootView;

    @NonNull
    public final AppCompatTextView deleteView;

    @NonNull
    public final AppCompatTextView editorView;

    @NonNull
    public final AppCompatTextView insertAfterView;

    @NonNull
    public final AppCompatTextView insertBeforeView;

    private PopupUgcDialogEditorBinding(@NonNull CardLinearLayout rootView,
                                        @NonNull AppCompatTextView deleteView, @NonNull AppCompatTextView editorView,
                                        @NonNull AppCompatTextView insertAfterView,
                                        @NonNull AppCompatTextView insertBeforeView) {
        this.rootView = rootView;
        this.deleteView = deleteView;
        this.editorView = editorView;
        this.insertAfterView = insertAfterView;
        this.insertBeforeView = insertBeforeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the bind methods in this package, this one needs only a LayoutInflater and returns a
     * fresh view tree each call. A null result means the inflated layout lacked one of the four
     * IDs.
     */
    public static PopupUgcDialogEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false means the root's layout_ attributes are not turned
        // into LayoutParams and the view is not added to any parent, so the caller must attach
        // rootView itself.
        View rootView = inflater.inflate(R.layout.popup_ugc_dialog_editor, null, false);
        int id;
        missingId: {
            // delete_view is checked first, so it is the ID reported if the whole set is absent.
            // The order goes delete, editor, insert after, insert before.
            id = R.id.delete_view;
            AppCompatTextView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.editor_view;
            AppCompatTextView editorView = ViewBindings.findChildViewById(rootView, id);
            if (editorView == null) {
                break missingId;
            }

            id = R.id.insert_after_view;
            AppCompatTextView insertAfterView = ViewBindings.findChildViewById(rootView, id);
            if (insertAfterView == null) {
                break missingId;
            }

            id = R.id.insert_before_view;
            AppCompatTextView insertBeforeView = ViewBindings.findChildViewById(rootView, id);
            if (insertBeforeView == null) {
                break missingId;
            }

            // The cast to CardLinearLayout throws ClassCastException if the inflated root is a
            // different type.
            return new PopupUgcDialogEditorBinding((CardLinearLayout) rootView, deleteView, editorView,
                    insertAfterView, insertBeforeView);
        }
        // The ID left in id names the first view not found, which makes the log point at that
        // exact child.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
