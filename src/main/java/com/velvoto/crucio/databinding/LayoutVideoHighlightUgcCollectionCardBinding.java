/*
 * Binds a collection card whose root is a CardFrameLayout from the skywidget library, giving typed
 * access to a cover image and to title and subtitle texts. bind checks four child IDs in order,
 * arrow, cover, subtitle, title, and constructs the binding only after every one is found. The
 * first absent ID is logged by resource name, and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class LayoutVideoHighlightUgcCollectionCardBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootView;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private LayoutVideoHighlightUgcCollectionCardBinding(@NonNull CardFrameLayout rootView,
                                                         @NonNull AppCompatImageView arrowView,
                                                         @NonNull SimpleDraweeView coverView,
                                                         @NonNull TextView subtitleView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes the root of an already inflated card layout. A null result means one of the four
     * required children was not found below it.
     */
    public static LayoutVideoHighlightUgcCollectionCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // arrow_view is looked up first, so its absence stops the bind and is reported ahead
            // of any other missing view.
            id = R.id.arrow_view;
            AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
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

            // The root is cast to CardFrameLayout, so passing a view of another type throws
            // ClassCastException instead of returning null.
            return new LayoutVideoHighlightUgcCollectionCardBinding((CardFrameLayout) rootView, arrowView,
                    coverView, subtitleView, titleView);
        }
        // The resource name in the log comes from whichever ID was being checked when the block
        // was left.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
