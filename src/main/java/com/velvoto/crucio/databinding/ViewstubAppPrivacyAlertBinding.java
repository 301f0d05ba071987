/*
 * Binds a privacy alert layout rooted at a ConstraintLayout, with cancel and done AppStyleButtons
 * and message, subtitle and title texts. bind, given the root of that layout, resolves the five
 * children by ID in a fixed order and passes them, with the cast root, to the private constructor.
 * The first ID not found is logged by resource name, and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ViewstubAppPrivacyAlertBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.cancel_view, not a cancel_button ID, so the field name and the layout ID
     * differ.
     */
    @NonNull
    public final AppStyleButton cancelButton;

    /**
     * Found under R.id.done_view, so renaming that ID in the layout must be matched in bind.
     */
    @NonNull
    public final AppStyleButton doneButton;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private ViewstubAppPrivacyAlertBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull AppStyleButton cancelButton, @NonNull AppStyleButton doneButton,
                                           @NonNull TextView messageView, @NonNull TextView subtitleView,
                                           @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Expects the already inflated root of the alert layout. The lookups search the views below
     * it, and the result is null if any of the five is absent.
     */
    public static ViewstubAppPrivacyAlertBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block by break skips the constructor. The order cancel, done,
        // message, subtitle, title decides which missing ID gets reported: with cancel_view
        // present and done_view absent, the log names done_view.
        missingId: {
            id = R.id.cancel_view;
            AppStyleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.done_view;
            AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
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

            // The cast throws ClassCastException if the root is not a ConstraintLayout, a failure
            // that does not take the null path.
            return new ViewstubAppPrivacyAlertBinding((ConstraintLayout) rootView, cancelButton, doneButton,
                    messageView, subtitleView, titleView);
        }
        // getResourceName produces the package:type/entry form of the failing ID for the message,
        // and it throws Resources.NotFoundException if no resource has that ID.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Null is the only failure signal here, so callers need to check it before touching any
        // field.
        return null;
    }
}
