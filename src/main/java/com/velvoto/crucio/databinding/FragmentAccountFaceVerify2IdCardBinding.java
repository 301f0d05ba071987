/*
 * Binds an ID-card entry screen whose root is a FrameLayout: a toolbar, name and number edit
 * fields with their title texts, a message text and a done button. bind fetches each child by id
 * in order and builds the binding only when all seven are found; otherwise it logs the first
 * missing id and returns null. Several getters expose the same fields under other names, with
 * nameEdit and numberEdit each reachable through two of them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAccountFaceVerify2IdCardBinding implements ViewBinding {
    /**
     * The same object that getRoot and getContainer return.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final AppCompatEditText nameEdit;

    @NonNull
    public final AppCompatEditText numberEdit;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Called from bind with the looked-up views, in bind's lookup order.
     */
    private FragmentAccountFaceVerify2IdCardBinding(@NonNull FrameLayout rootView,
            @NonNull AppStyleButton doneView, @NonNull TextView messageView,
            @NonNull AppCompatEditText nameEdit, @NonNull TextView nameTitleView,
            @NonNull AppCompatEditText numberEdit, @NonNull TextView numberTitleView,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.doneView = doneView;
        this.messageView = messageView;
        this.nameEdit = nameEdit;
        this.numberEdit = numberEdit;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a FrameLayout, or the cast at the end throws
     * ClassCastException; that cast runs only after every lookup succeeds. A null result means a
     * required child was missing.
     */
    public static FragmentAccountFaceVerify2IdCardBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        missingId: {
            id = R.id.done_view;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.name_edit;
            AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }

            // name_title is still required: if it is absent, bind returns null even when both edit
            // fields exist.
            id = R.id.name_title;
            TextView nameTitleView = ViewBindings.findChildViewById(rootView, id);
            if (nameTitleView == null) {
                break missingId;
            }

            id = R.id.number_edit;
            AppCompatEditText numberEdit = ViewBindings.findChildViewById(rootView, id);
            if (numberEdit == null) {
                break missingId;
            }

            id = R.id.number_title;
            TextView numberTitleView = ViewBindings.findChildViewById(rootView, id);
            if (numberTitleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentAccountFaceVerify2IdCardBinding((FrameLayout) rootView, doneView,
                    messageView, nameEdit, nameTitleView, numberEdit, numberTitleView, toolbar);
        }
        // Example: if only toolbar is absent, all six earlier checks pass, id holds R.id.toolbar,
        // and the logged name ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Callers must null-check; no exception signals the missing view.
        return null;
    }

    /** Callers read nameEdit under the name nameEditText. */
    @NonNull
    public AppCompatEditText getNameEditText() {
        // Returns the field itself, so text typed into it reads the same through getNameEditText,
        // getNameInput or nameEdit.
        return nameEdit;
    }

    /** Callers read numberEdit under the name idNumberEditText. */
    @NonNull
    public AppCompatEditText getIdNumberEditText() {
        return numberEdit;
    }

    /** Callers read rootView under the name container. */
    @NonNull
    public FrameLayout getContainer() {
        return rootView;
    }

    /** Callers read nameEdit under the name nameInput. */
    @NonNull
    public AppCompatEditText getNameInput() {
        // Second alias for nameEdit; both getters return one instance.
        return nameEdit;
    }

    /** Callers read numberEdit under the name idNumberInput. */
    @NonNull
    public AppCompatEditText getIdNumberInput() {
        // Second alias for numberEdit, matching getIdNumberEditText.
        return numberEdit;
    }

    /** Callers read messageView under the name privacyText. */
    @NonNull
    public TextView getPrivacyText() {
        return messageView;
    }

    /** Callers read doneView under the name submitButton. */
    @NonNull
    public AppStyleButton getSubmitButton() {
        return doneView;
    }
}
