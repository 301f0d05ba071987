/*
 * Binds a VIP alert dialog with a LinearLayout root holding cancel and done buttons and a text
 * view. bind checks the ids cancel, done and text_view in that order, returning null after logging
 * the first one missing. Three getters expose the same fields under the names cancelButton,
 * confirmButton and messageView. Each getter returns the field, not a copy.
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

public final class DialogVipAlertBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppStyleButton cancelView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final TextView textView;

    private DialogVipAlertBinding(@NonNull LinearLayout rootView,
            @NonNull AppStyleButton cancelView, @NonNull AppStyleButton doneView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.doneView = doneView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogVipAlertBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            // Example: a layout with done and text_view but no cancel breaks here. The log names
            // cancel, and the other two views are never looked up.
            id = R.id.cancel;
            AppStyleButton cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.done;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // This line is reached only after all three lookups return non-null. The LinearLayout
            // cast throws if the root has another type.
            return new DialogVipAlertBinding((LinearLayout) rootView, cancelView, doneView, textView);
        }
        // getResourceName needs an id known to the app's resources. An unknown id throws rather
        // than producing a name.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read cancelView under the name cancelButton. */
    @NonNull
    public AppStyleButton getCancelButton() {
        return cancelView;
    }

    /** Callers read doneView under the name confirmButton. */
    @NonNull
    public AppStyleButton getConfirmButton() {
        return doneView;
    }

    /** Callers read textView under the name messageView. */
    @NonNull
    public TextView getMessageView() {
        return textView;
    }
}
