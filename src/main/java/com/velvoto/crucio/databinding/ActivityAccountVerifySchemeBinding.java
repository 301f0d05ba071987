/*
 * Binds the account verification screen: bind looks up seven children of a ConstraintLayout root
 * by ID and wraps them in one object, and three getters expose three of them under other names.
 * Lookups stop at the first missing child; its resource name goes to Logger2.error and null is
 * returned, so a caller gets either a full binding or none.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ActivityAccountVerifySchemeBinding implements ViewBinding {
    public final AppStyleButton cancelButton;
    public final AppCompatImageView closeButton;
    public final CardLinearLayout contentLayout;
    public final AppStyleButton doneButton;
    public final LoadingView loadingView;
    public final ConstraintLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * bind passes the same root as both layout arguments, and rootView holds it.
     */
    private ActivityAccountVerifySchemeBinding(ConstraintLayout constraintLayout, AppStyleButton appStyleButton, AppCompatImageView appCompatImageView, CardLinearLayout cardLinearLayout, AppStyleButton appStyleButton2, LoadingView loadingView2, ConstraintLayout constraintLayout2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.cancelButton = appStyleButton;
        this.closeButton = appCompatImageView;
        this.contentLayout = cardLinearLayout;
        this.doneButton = appStyleButton2;
        this.loadingView = loadingView2;
        this.subtitleView = textView;
        this.titleView = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityAccountVerifySchemeBinding bind(View view) {
        // Each ID is stored in i just before its lookup, so when one fails i names that view for
        // the report after the chain. The order is cancel, close, content_layout, done,
        // loading_view, subtitle, title.
        int i = R.id.cancel;
        AppStyleButton appStyleButton = (AppStyleButton) ViewBindings.findChildViewById(view, R.id.cancel);
        if (appStyleButton != null) {
            i = R.id.close;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.close);
            if (appCompatImageView != null) {
                i = R.id.content_layout;
                CardLinearLayout cardLinearLayout = (CardLinearLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
                if (cardLinearLayout != null) {
                    i = R.id.done;
                    AppStyleButton appStyleButton2 = (AppStyleButton) ViewBindings.findChildViewById(view, R.id.done);
                    if (appStyleButton2 != null) {
                        i = R.id.loading_view;
                        LoadingView loadingView2 = (LoadingView) ViewBindings.findChildViewById(view, R.id.loading_view);
                        if (loadingView2 != null) {
                            // The root is cast only after the first five children are found, so a
                            // root that is not a ConstraintLayout throws ClassCastException here,
                            // while an earlier missing child still returns null.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            i = R.id.subtitle;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                            if (textView != null) {
                                i = R.id.title;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                if (textView2 != null) {
                                    // Reached only when all seven lookups succeed; a view added to
                                    // the binding needs one more nested check before this line,
                                    // with i set first.
                                    return new ActivityAccountVerifySchemeBinding(constraintLayout, appStyleButton, appCompatImageView, cardLinearLayout, appStyleButton2, loadingView2, constraintLayout, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i always holds a layout ID here, because every lookup that can fail is preceded by
        // setting it.
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /** Callers read closeButton under the name closeView. */
    public AppCompatImageView getCloseView() {
        return closeButton;
    }

    /** Callers read cancelButton under the name cancelView. */
    public AppStyleButton getCancelView() {
        return cancelButton;
    }

    /** Callers read doneButton under the name verifyView. */
    @NonNull
    public AppStyleButton getVerifyView() {
        return doneButton;
    }
}
