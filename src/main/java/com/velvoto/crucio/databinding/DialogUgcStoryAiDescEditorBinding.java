/*
 * Binds an AI description editor dialog with a ConstraintLayout root, keeping a close image, a
 * count text, the description EditText, a done button and a loading view in final fields. bind
 * looks children up one id at a time. At the first absent child it logs that resource name and
 * returns null, so a partly filled binding is never returned.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class DialogUgcStoryAiDescEditorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final TextView descCountView;

    /**
     * This field is filled from id desc_view, so the field name and the layout id differ.
     */
    @NonNull
    public final EditText descEditText;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final LoadingView loadingView;

    private DialogUgcStoryAiDescEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeView, @NonNull TextView descCountView,
            @NonNull EditText descEditText, @NonNull AppStyleButton doneView,
            @NonNull LoadingView loadingView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.descCountView = descCountView;
        this.descEditText = descEditText;
        this.doneView = doneView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcStoryAiDescEditorBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            // findChildViewById looks among the descendants of rootView only. A root that is not a
            // ViewGroup fails this first lookup, so close_view is the name logged.
            id = R.id.close_view;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.desc_count_view;
            TextView descCountView = ViewBindings.findChildViewById(rootView, id);
            if (descCountView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            EditText descEditText = ViewBindings.findChildViewById(rootView, id);
            if (descEditText == null) {
                break missingId;
            }

            // done_view and close_view here use the _view suffix, unlike the done and close ids in
            // some other dialogs, so layouts cannot be swapped between these bindings.
            id = R.id.done_view;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            // loading_view is required like the others. A layout without it makes bind return null
            // even when the done button and editor exist.
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new DialogUgcStoryAiDescEditorBinding((ConstraintLayout) rootView, closeView,
                    descCountView, descEditText, doneView, loadingView, titleView);
        }
        // Logging happens before the null return, so a failed bind leaves a trace with the full
        // resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
