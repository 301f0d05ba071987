/*
 * Binds an inflated VIP alert dialog layout. bind checks five required children under a
 * LinearLayout root in a fixed order and passes them to the private constructor only when all of
 * them exist. Each field is final and set once, so a binding stays tied to the views found at bind
 * time. getVipButton hands out the same doneView object under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogUgcCharacterVipAlertBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppStyleButton cancelView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatImageView closeButton;

    private DialogUgcCharacterVipAlertBinding(@NonNull LinearLayout rootView,
            @NonNull AppStyleButton cancelView, @NonNull AppStyleButton doneView,
            @NonNull TextView messageView, @NonNull TextView titleView, @NonNull AppCompatImageView closeButton) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.doneView = doneView;
        this.messageView = messageView;
        this.titleView = titleView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcCharacterVipAlertBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        // Each lookup first stores its id, then breaks on null. The only normal exit from the
        // block is the return, so reaching the code after it means the id last stored was not
        // found. Example: if cancel_view and done_view exist but message_view does not, id holds
        // R.id.message_view and that name is logged.
        missingId: {
            id = R.id.cancel_view;
            AppStyleButton cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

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

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout. Any other root type throws
            // ClassCastException here instead of returning null.
            return new DialogUgcCharacterVipAlertBinding((LinearLayout) rootView, cancelView, doneView,
                    messageView, titleView, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read doneView, the confirm button, under the name vipButton. */
    @NonNull
    public AppStyleButton getVipButton() {
        // This is the same object as the field, so settings made through either name affect one
        // button.
        return doneView;
    }
}
