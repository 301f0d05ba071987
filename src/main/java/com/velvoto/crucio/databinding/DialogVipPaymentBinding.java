/*
 * Wraps a dialog layout whose root is a LinearLayout, giving typed, non-null references to its
 * avatar, close icon, done button, message and state texts, name and privacy views, list and
 * content area. The static bind method looks each child up by resource id in a fixed order. It
 * then either passes all of them to the private constructor, or logs the first missing id and
 * returns null. The getters at the end return the same field objects under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogVipPaymentBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final SkyStateButton doneView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final CyveNia nameView;

    @NonNull
    public final CyveNia privacyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView stateView;

    /**
     * Kept as a plain View, so callers need a cast to use layout-specific methods.
     */
    @NonNull
    public final View contentLayout;

    /**
     * Private, so instances come from bind; each argument is stored unchanged in the same-named
     * field.
     */
    private DialogVipPaymentBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatarView,
            @NonNull AppCompatImageView closeView, @NonNull SkyStateButton doneView,
            @NonNull TextView messageView, @NonNull CyveNia nameView,
            @NonNull CyveNia privacyView, @NonNull RecyclerView recyclerView,
            @NonNull TextView stateView, @NonNull View contentLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.closeView = closeView;
        this.doneView = doneView;
        this.messageView = messageView;
        this.nameView = nameView;
        this.privacyView = privacyView;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Returns null, not an exception, when a required child is absent, so callers must check the
     * result. rootView must be a LinearLayout, but the cast runs only after every lookup succeeds,
     * so a missing child is reported before a wrong root type could throw ClassCastException.
     */
    public static DialogVipPaymentBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        // The block ends in a return, so the logging code after it runs only when a break leaves
        // the block.
        missingId: {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.close_view;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            // Example: with avatar_view present and close_view absent, this check breaks with id
            // still holding R.id.close_view, and the later lookups never run.
            if (closeView == null) {
                break missingId;
            }

            id = R.id.done_view;
            SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.name_view;
            // findChildViewById casts its result to the declared type without checking, so a view
            // of another class under this id throws ClassCastException here instead of yielding
            // null.
            CyveNia nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.privacy_view;
            CyveNia privacyView = ViewBindings.findChildViewById(rootView, id);
            if (privacyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.state_view;
            TextView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
              break missingId;
            }

            // This is reached only after all eight lookups succeed, which is what lets every field
            // be non-null. nameView and privacyView are both CyveNia, so swapping them here
            // would still compile.
            return new DialogVipPaymentBinding((LinearLayout) rootView, avatarView, closeView,
                    doneView, messageView, nameView, privacyView, recyclerView, stateView, contentLayout);
        }
        // getResourceName gives the name in package:type/entry form, so for the example above it
        // ends in id/close_view.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is thrown here; the null returned below is what tells the caller the layout did
        // not match.
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read privacyView under the name agreementView. */
    @NonNull
    public CyveNia getAgreementView() {
        // Hands back the same object as the public privacyView field, so changes made through
        // either name reach one view.
        return privacyView;
    }

    /** Callers read stateView under the name vipStatusView. */
    @NonNull
    public TextView getVipStatusView() {
        return stateView;
    }

    /** Callers read doneView under the name payButton. */
    @NonNull
    public SkyStateButton getPayButton() {
        return doneView;
    }

    /** Callers read messageView (the renewal period tip) under the name renewTipView. */
    @NonNull
    public TextView getRenewTipView() {
        return messageView;
    }
}
