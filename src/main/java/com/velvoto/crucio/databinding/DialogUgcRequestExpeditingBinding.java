/*
 * Binds the expediting dialog's views to final fields through bind, which is the only creator of
 * instances. bind returns null after logging when a required child is missing. Three getters give
 * other names to doneView, receiveView and publishStoryExpeditingTimeView. Each getter returns the
 * field itself, so either name reaches the same view.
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

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Binding for a dialog with a LinearLayout root and five required children: a balance label, a
 * close image, a done button, a time label and a CyveNia.
 */
public final class DialogUgcRequestExpeditingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView balancesView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final TextView publishStoryExpeditingTimeView;

    @NonNull
    public final CyveNia receiveView;

    private DialogUgcRequestExpeditingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView balancesView, @NonNull AppCompatImageView closeView,
            @NonNull AppStyleButton doneView, @NonNull TextView publishStoryExpeditingTimeView,
            @NonNull CyveNia receiveView) {
        this.rootView = rootView;
        this.balancesView = balancesView;
        this.closeView = closeView;
        this.doneView = doneView;
        this.publishStoryExpeditingTimeView = publishStoryExpeditingTimeView;
        this.receiveView = receiveView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcRequestExpeditingBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            // Lookups run in the order balances_view, close, done,
            // publish_story_expediting_time_view, receive, and the first null stops the search.
            // For example, a layout lacking both close and receive logs only close.
            id = R.id.balances_view;
            TextView balancesView = ViewBindings.findChildViewById(rootView, id);
            if (balancesView == null) {
                break missingId;
            }

            // closeView and doneView come from the ids close and done, not close_view or
            // done_view.
            id = R.id.close;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.done;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.publish_story_expediting_time_view;
            TextView publishStoryExpeditingTimeView = ViewBindings.findChildViewById(rootView, id);
            if (publishStoryExpeditingTimeView == null) {
                break missingId;
            }

            id = R.id.receive;
            CyveNia receiveView = ViewBindings.findChildViewById(rootView, id);
            if (receiveView == null) {
                break missingId;
            }

            // All five lookups succeeded. The cast to LinearLayout throws, rather than returning
            // null, if the root has another type.
            return new DialogUgcRequestExpeditingBinding((LinearLayout) rootView, balancesView, closeView,
                    doneView, publishStoryExpeditingTimeView, receiveView);
        }
        // id is still the last one assigned before the break, which is the missing child's id.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read receiveView under the name receiveButton. */
    @NonNull
    public CyveNia getReceiveButton() {
        return receiveView;
    }

    /** Callers read doneView under the name doneButton. */
    @NonNull
    public AppStyleButton getDoneButton() {
        // This returns the field rather than a copy, so listeners set through this getter apply to
        // doneView.
        return doneView;
    }

    /** Callers read publishStoryExpeditingTimeView under the name publishTimeView. */
    @NonNull
    public TextView getPublishTimeView() {
        // The shorter name points at the same TextView, so text set through getPublishTimeView
        // shows in publishStoryExpeditingTimeView.
        return publishStoryExpeditingTimeView;
    }
}
