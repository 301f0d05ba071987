/*
 * Binds a ConstraintLayout-rooted layout by looking up seven required children in a fixed order
 * and passing them all to the private constructor, which keeps the root plus the cover, title and
 * count views. The name view, ticket image, waiting button and guide view must exist for binding
 * to succeed but are not retained. A missing child stops the search at that point, so only the
 * first absent id is ever reported, through Logger2.error, and the caller then gets null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import unnamed.Logger2;
import com.velvoto.crucio.R;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;

public final class IncludePayCollectionMonthTicketInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView countView;

    /**
     * Parameter order is name, ticket image, waiting button and guide, then the three retained
     * views; bind passes its locals in exactly this order.
     */
    private IncludePayCollectionMonthTicketInfoBinding(@NonNull ConstraintLayout rootView_,
                                                       @NonNull TextView nameView_,
                                                       @NonNull SimpleDraweeView ticketImageView_,
                                                       @NonNull LeaderBoardRankButton waitingView_,
                                                       @NonNull TextView waitingViewGuide_, @NonNull SimpleDraweeView coverView, @NonNull TextView titleView, @NonNull TextView countView) {
        rootView = rootView_;
        this.coverView = coverView;
        this.titleView = titleView;
        this.countView = countView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Binds a view inflated from this layout; when a required child is missing, logs it and returns
     * null.
     */
    public static IncludePayCollectionMonthTicketInfoBinding bind(@NonNull View view) {
        // The return type carries no @NonNull, which matches the null result on the failure path.
        int id;
        // Labeled block: break missingId exits it with id still holding the failing lookup's id,
        // skipping the constructor call.
        missingId: {
            // The four lookups before cover_view only prove presence; their results reach the
            // constructor but no field.
            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(view, id);
            if (nameView == null) {
                break missingId;
            }
            id = R.id.ticket_image_view;
            SimpleDraweeView ticketImageView = ViewBindings.findChildViewById(view, id);
            if (ticketImageView == null) {
                break missingId;
            }
            id = R.id.waiting_view;
            LeaderBoardRankButton waitingView = ViewBindings.findChildViewById(view, id);
            if (waitingView == null) {
                break missingId;
            }
            id = R.id.waiting_view_guide;
            TextView waitingViewGuide = ViewBindings.findChildViewById(view, id);
            if (waitingViewGuide == null) {
                break missingId;
            }
            id = R.id.cover_view;
            // Unchecked generic cast: a view of another type at cover_view throws
            // ClassCastException here rather than returning null.
            SimpleDraweeView coverView = ViewBindings.findChildViewById(view, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(view, id);
            if (countView == null) {
                break missingId;
            }

            // The cast of view to ConstraintLayout runs only after every child was found, so a
            // root of another type throws here.
            return new IncludePayCollectionMonthTicketInfoBinding((ConstraintLayout) view, nameView, ticketImageView, waitingView, waitingViewGuide, coverView, titleView, countView);
        }
        // For example, if title_view is absent, the five lookups before it succeeded, the logged
        // name ends in id/title_view, and count_view is never searched.
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Unlike the bindings in this package that throw, this one hands the caller null, which
        // must be checked before any field is read.
        return null;
    }
}
