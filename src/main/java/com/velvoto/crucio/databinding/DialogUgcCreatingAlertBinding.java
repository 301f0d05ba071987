/*
 * Binds a simple alert dialog layout: a LinearLayout root with a done button and a message text.
 * bind finds both by id, done first, and returns null after logging the first one missing.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogUgcCreatingAlertBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final TextView messageView;

    private DialogUgcCreatingAlertBinding(@NonNull LinearLayout rootView,
            @NonNull AppStyleButton doneView, @NonNull TextView messageView) {
        this.rootView = rootView;
        this.doneView = doneView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcCreatingAlertBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            // The ids are done and message, not done_view and message_view as in some other dialog
            // bindings here, so these layouts are not interchangeable.
            id = R.id.done;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // Both children were found. The cast requires the root to be a LinearLayout.
            return new DialogUgcCreatingAlertBinding((LinearLayout) rootView, doneView, messageView);
        }
        // id still holds the id of the lookup that broke out. For example, if done was present and
        // message was not, the log names message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
