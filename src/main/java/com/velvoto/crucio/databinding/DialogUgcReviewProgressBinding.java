/*
 * Binds a review-progress dialog laid out in a ConstraintLayout: a close image, an EmptyView, two
 * expediting controls, an image, a RecyclerView, and title and subtitle texts. bind resolves all
 * eight by id in a fixed order, which here is alphabetical. On the first missing child it logs
 * that id's name and returns null; otherwise it returns a binding whose final fields never change.
 * Two getters hand out the expediting controls under button names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogUgcReviewProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final EmptyView emptyView;

    /**
     * expeditingStateView is a SkyStateButton while expeditingView is an AppStyleButton. Their ids
     * differ only by the _state part, so take care to keep each id on the view of the matching
     * class.
     */
    @NonNull
    public final SkyStateButton expeditingStateView;

    @NonNull
    public final AppStyleButton expeditingView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private DialogUgcReviewProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeView, @NonNull EmptyView emptyView,
            @NonNull SkyStateButton expeditingStateView, @NonNull AppStyleButton expeditingView,
            @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
            @NonNull TextView subtitleView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.emptyView = emptyView;
        this.expeditingStateView = expeditingStateView;
        this.expeditingView = expeditingView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static DialogUgcReviewProgressBinding bind(@NonNull View rootView) {
        // On the first missing required child, report its resource name and return null.
        int id;
        missingId: {
            id = R.id.close_view;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            // The result is cast to the declared local type on assignment. A view with the right
            // id but the wrong class therefore throws ClassCastException instead of leading to the
            // null path.
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.expediting_state_view;
            SkyStateButton expeditingStateView = ViewBindings.findChildViewById(rootView, id);
            if (expeditingStateView == null) {
                break missingId;
            }

            id = R.id.expediting_view;
            AppStyleButton expeditingView = ViewBindings.findChildViewById(rootView, id);
            if (expeditingView == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // bind only stores the RecyclerView; it sets no adapter or layout manager.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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

            // The eight arguments follow the constructor's parameter order. subtitleView and
            // titleView share the TextView type, so swapping them would compile and bind each
            // field to the other's view.
            return new DialogUgcReviewProgressBinding((ConstraintLayout) rootView, closeView, emptyView,
                    expeditingStateView, expeditingView, imageView, recyclerView, subtitleView, titleView);
        }
        // Example: if every view but subtitle_view exists, the break at that lookup leaves id as
        // R.id.subtitle_view, and title_view is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read expeditingView under the name expeditingButton. */
    @NonNull
    public AppStyleButton getExpeditingButton() {
        return expeditingView;
    }

    /** Callers read expeditingStateView under the name expeditingStateButton. */
    @NonNull
    public SkyStateButton getExpeditingStateButton() {
        return expeditingStateView;
    }
}
