/*
 * Binds a dialog layout with a LinearLayout root and five required children: a close image, two
 * CyveNia views, a done button and a loading view. bind looks them up by id in a fixed order and
 * returns a binding holding all of them. Otherwise it logs the first id it cannot find and returns
 * null, so callers must check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class DialogUgcCollectionToBeContinueBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final CyveNia continueView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final CyveNia finishView;

    @NonNull
    public final LoadingView loadingView;

    private DialogUgcCollectionToBeContinueBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView closeView, @NonNull CyveNia continueView,
            @NonNull AppStyleButton doneView, @NonNull CyveNia finishView,
            @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.continueView = continueView;
        this.doneView = doneView;
        this.finishView = finishView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcCollectionToBeContinueBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        // Field names differ from their ids here: closeView comes from R.id.close and doneView
        // from R.id.done, so a layout change must keep those exact ids.
        missingId: {
            id = R.id.close;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.continue_view;
            // The two CyveNia fields come from distinct ids, continue_view and finish_view.
            // Swapping those ids in the layout would swap what the two fields refer to without any
            // error.
            CyveNia continueView = ViewBindings.findChildViewById(rootView, id);
            if (continueView == null) {
                break missingId;
            }

            id = R.id.done;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.finish_view;
            CyveNia finishView = ViewBindings.findChildViewById(rootView, id);
            if (finishView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // This line is reached only when every lookup above returned non-null. The
            // LinearLayout cast throws if the root has another type.
            return new DialogUgcCollectionToBeContinueBinding((LinearLayout) rootView, closeView,
                    continueView, doneView, finishView, loadingView);
        }
        // getResourceName turns the numeric id into its full resource name for the log. It throws
        // Resources.NotFoundException if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
