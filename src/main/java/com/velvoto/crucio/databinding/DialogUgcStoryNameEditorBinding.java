/*
 * Binds a story-name editor dialog with a LinearLayout root and five children: cancel and done
 * buttons, a count text, the name EditText and a loading view. bind finds each by id in a fixed
 * order and returns a binding only when all exist. Otherwise it logs the first missing id and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class DialogUgcStoryNameEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * cancelView and doneView share the AppStyleButton type and come from the ids cancel and done.
     */
    @NonNull
    public final AppStyleButton cancelView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final EditText editTextView;

    @NonNull
    public final LoadingView loadingView;

    private DialogUgcStoryNameEditorBinding(@NonNull LinearLayout rootView,
            @NonNull AppStyleButton cancelView, @NonNull TextView countView,
            @NonNull AppStyleButton doneView, @NonNull EditText editTextView,
            @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.countView = countView;
        this.doneView = doneView;
        this.editTextView = editTextView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcStoryNameEditorBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            id = R.id.cancel;
            AppStyleButton cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            // count_view is checked before done, so a layout lacking both reports count_view.
            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.done;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            // edit_text_view is the same id the input-dialog bindings use. Lookups are limited to
            // this rootView, so sharing the id does not cross dialogs.
            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Argument order matters here. cancelView and doneView have the same type, so swapping
            // them compiles and wires each field to the other button.
            return new DialogUgcStoryNameEditorBinding((LinearLayout) rootView, cancelView, countView,
                    doneView, editTextView, loadingView);
        }
        // id holds the id assigned just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
