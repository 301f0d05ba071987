/*
 * Wraps an inflated dialog layout whose root is a LinearLayout and holds its one required child,
 * the done button, so callers reach it without their own lookups. The static bind method is the
 * only way to create an instance. When the child is absent, bind logs the missing id and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogTicketExpireBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppStyleButton doneView;

    private DialogTicketExpireBinding(@NonNull LinearLayout rootView, @NonNull AppStyleButton doneView) {
        this.rootView = rootView;
        this.doneView = doneView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogTicketExpireBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            id = R.id.done_view;
            // On failure the break leaves id holding R.id.done_view, so the error path after the
            // block can name it in the log.
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            return new DialogTicketExpireBinding((LinearLayout) rootView, doneView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
