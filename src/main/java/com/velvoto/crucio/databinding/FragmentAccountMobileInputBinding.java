/*
 * Binds a mobile-number input step with a ConstraintLayout root: a cancel icon, a done button, an
 * edit field, a top guideline, and title and error texts. bind fetches the six children by id in a
 * fixed order and builds the binding only when none is missing; otherwise it logs the first
 * missing resource name and returns null. The getters re-expose cancelView, editTextView and
 * doneView, with editTextView reachable under two names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAccountMobileInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cancelView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final AppCompatEditText editTextView;

    /**
     * A Guideline, a ConstraintLayout positioning helper, still required by bind.
     */
    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final TextView titleView;

    /**
     * Looked up last, so if only error_text is absent, every other lookup runs before bind returns
     * null.
     */
    @NonNull
    public final TextView errorText;

    private FragmentAccountMobileInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView cancelView, @NonNull AppStyleButton doneView,
            @NonNull AppCompatEditText editTextView, @NonNull Guideline guidelineTop,
            @NonNull TextView titleView, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.doneView = doneView;
        this.editTextView = editTextView;
        this.guidelineTop = guidelineTop;
        this.titleView = titleView;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout; the cast comes after all six lookups, so a missing
     * child produces null and a log line, not ClassCastException.
     */
    public static FragmentAccountMobileInputBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        missingId: {
            id = R.id.cancel_view;
            AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.done_view;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            // An AppCompatEditText is expected here; the unchecked generic cast throws
            // ClassCastException if another view class holds this id.
            AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
              break missingId;
            }

            return new FragmentAccountMobileInputBinding((ConstraintLayout) rootView, cancelView,
                    doneView, editTextView, guidelineTop, titleView, errorText);
        }
        // Example: with done_view missing, cancel_view passes, id holds R.id.done_view and the log
        // ends in id/done_view; later lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // No exception is thrown; callers must check for null.
        return null;
    }

    /** Callers read cancelView under the name cancel. */
    @NonNull
    public AppCompatImageView getCancel() {
        return cancelView;
    }

    /** Callers read editTextView under the name mobileEditText. */
    @NonNull
    public AppCompatEditText getMobileEditText() {
        // The same instance getPhoneInput returns, so listeners or text set through one are seen
        // through the other.
        return editTextView;
    }

    /** Callers read editTextView under the name phoneInput. */
    @NonNull
    public AppCompatEditText getPhoneInput() {
        return editTextView;
    }

    /** Callers read doneView under the name submitButton. */
    @NonNull
    public AppStyleButton getSubmitButton() {
        return doneView;
    }
}
