/*
 * Binds a mobile captcha step whose root is a ConstraintLayout: a cancel icon, an edit field, a
 * top guideline, next-step and request-captcha buttons, and title and subtitle texts. bind finds
 * all seven children by id in order and constructs the binding only when every one exists. The
 * first missing id is logged by resource name and null is returned. getConfirmButton returns the
 * next-step button under another name.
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

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentAccountMobileCaptchaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cancelView;

    @NonNull
    public final AppCompatEditText editTextView;

    /**
     * A ConstraintLayout Guideline, a positioning helper not drawn on screen, yet still required
     * by bind.
     */
    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final AppStyleButton nextStepView;

    /**
     * A SkyStateButton, a different class from the AppStyleButton in nextStepView.
     */
    @NonNull
    public final SkyStateButton requestCaptchaView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Stores each looked-up view in its same-named field, in bind's order.
     */
    private FragmentAccountMobileCaptchaBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView cancelView, @NonNull AppCompatEditText editTextView,
            @NonNull Guideline guidelineTop, @NonNull AppStyleButton nextStepView,
            @NonNull SkyStateButton requestCaptchaView, @NonNull TextView subtitleView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.editTextView = editTextView;
        this.guidelineTop = guidelineTop;
        this.nextStepView = nextStepView;
        this.requestCaptchaView = requestCaptchaView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout; the cast sits after the lookups, so a missing child is
     * reported as null before a wrong root type throws ClassCastException.
     */
    public static FragmentAccountMobileCaptchaBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        missingId: {
            id = R.id.cancel_view;
            AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.edit_text_view;
            AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            // The guideline is checked like any child: a layout without guideline_top makes bind
            // return null.
            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.next_step_view;
            AppStyleButton nextStepView = ViewBindings.findChildViewById(rootView, id);
            if (nextStepView == null) {
                break missingId;
            }

            id = R.id.request_captcha_view;
            // The unchecked generic cast means a different button class under this id throws
            // ClassCastException here rather than producing null.
            SkyStateButton requestCaptchaView = ViewBindings.findChildViewById(rootView, id);
            if (requestCaptchaView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new FragmentAccountMobileCaptchaBinding((ConstraintLayout) rootView, cancelView,
                    editTextView, guidelineTop, nextStepView, requestCaptchaView, subtitleView,
                    titleView);
        }
        // Example: with title_view the only absent child, six checks pass and the log ends in
        // id/title_view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Callers must null-check before use.
        return null;
    }

    /** Callers read nextStepView under the name confirmButton. */
    @NonNull
    public AppStyleButton getConfirmButton() {
        // Same instance as the public nextStepView field.
        return nextStepView;
    }
}
